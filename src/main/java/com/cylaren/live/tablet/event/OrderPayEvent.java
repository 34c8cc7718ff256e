/*
 * Event carrying whether an order payment succeeded, fixed at construction and read through
 * isSuccess.
 */
package com.cylaren.live.tablet.event;

/**
 * Desc  订单支付结果事件
 */
public class OrderPayEvent {
    private boolean success;

    public OrderPayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
