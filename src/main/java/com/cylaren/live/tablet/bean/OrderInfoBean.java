/*
 * Holds the order returned on submit. Its id and payment type sit in a nested OrderBean, which
 * stays null if unset.
 */
package com.cylaren.live.tablet.bean;

/**
 * The order created on submit.
 */
public class OrderInfoBean {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {

        private int orderId;
        private String payType;

        public int getOrderId() {
            return orderId;
        }

        public String getPayType() {
            return payType;
        }
    }
}
