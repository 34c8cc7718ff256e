package com.cylaren.live.tablet.bean;

/**
 * A recommended course card.
 */
public class RecmdInfoBean {

    private int courseId;
    private String courseName;
    private String logo;
    private String sellType;
    private int packageType;
    private long liveBeginTime;
    private long liveEndTime;
    private String state;
    private double currentPrice;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLogo() {
        return logo;
    }

    public String getSellType() {
        return sellType;
    }

    public int getPackageType() {
        return packageType;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public String getState() {
        return state;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }
}
