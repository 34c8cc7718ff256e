package com.cylaren.live.tablet.bean;

/**
 * A coupon the user can apply to an order.
 */
public class CouponBean {

    private String title;
    private String couponCode;
    /**
     * A double; CouponAdapter prints it with two decimals.
     */
    private double amount;

    public String getTitle() {
        return title;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public double getAmount() {
        return amount;
    }
}
