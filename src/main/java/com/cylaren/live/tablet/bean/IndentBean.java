/*
 * Holds one order: its ids, a state string, three millisecond timestamps, a payment type, a total
 * and the course lines bought. Each line is a TrxorderDetailListBean with the course's id, name,
 * image, price, sell type and package type.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * An order with its course lines; times are in milliseconds.
 */
public class IndentBean {

    private int orderId;
    private String orderNo;
    private String states;
    /**
     * A time that was never set stays 0, which is the epoch itself rather than "absent". Check for
     * 0 before formatting payTime or refundTime.
     */
    private long createTime;
    private long payTime;
    private long refundTime;
    private String payType;
    /**
     * sumMoney is a double, so round it when displaying.
     */
    private double sumMoney;
    private List<TrxorderDetailListBean> trxorderDetailList;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStates() {
        return states;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public String getPayType() {
        return payType;
    }

    public double getSumMoney() {
        return sumMoney;
    }

    public List<TrxorderDetailListBean> getTrxorderDetailList() {
        return trxorderDetailList;
    }

    public static class TrxorderDetailListBean {

        private int courseId;
        private String courseName;
        private String courseImgUrl;
        /**
         * The getter keeps this field's spelling, so callers must use getCurrentPirce.
         */
        private double currentPirce;
        private String sellType;
        private int packageType;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseImgUrl() {
            return courseImgUrl;
        }

        public double getCurrentPirce() {
            return currentPirce;
        }

        public String getSellType() {
            return sellType;
        }

        public int getPackageType() {
            return packageType;
        }
    }
}
