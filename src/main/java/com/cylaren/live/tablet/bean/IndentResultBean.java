/*
 * Wraps one page of orders as a list of IndentBean; the list is null if never set.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * One page of orders.
 */
public class IndentResultBean {

    private List<IndentBean> orderList;

    public List<IndentBean> getOrderList() {
        return orderList;
    }
}
