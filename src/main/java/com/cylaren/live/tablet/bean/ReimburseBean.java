/*
 * Holds the answer to a refund request: canRefund as a string, not a boolean, and a message.
 */
package com.cylaren.live.tablet.bean;

/**
 * Answer to a refund request.
 */
public class ReimburseBean {

    private String canRefund;
    private String msg;

    public String getCanRefund() {
        return canRefund;
    }

    public String getMsg() {
        return msg;
    }
}
