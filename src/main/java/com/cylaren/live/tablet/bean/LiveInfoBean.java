/*
 * Holds a live course card: its logo, course name, a separate name field and its current price,
 * all read-only.
 */
package com.cylaren.live.tablet.bean;

/**
 * A live course card.
 */
public class LiveInfoBean {

    private String courseLogo;
    private String courseName;
    private String name;
    private double currentPrice;

    public String getCourseLogo() {
        return courseLogo;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getName() {
        return name;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }
}
