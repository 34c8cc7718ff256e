/*
 * Holds one course card for the lists: id, name, logo, current and source price, sell type,
 * package type, live window and teacher name. All of these are exposed only through getters.
 */
package com.cylaren.live.tablet.bean;

/**
 * A course card in the course lists.
 */
public class CourseList {

    private int courseId;
    private String courseName;
    private String logo;
    /**
     * Prices are doubles, so exact cent values may not be representable; round when comparing or
     * formatting.
     */
    private double currentPrice;
    private double sourcePrice;
    private String sellType;
    private int packageType;
    /**
     * Live times are strings here, not the millisecond longs that CourseListBean uses.
     */
    private String liveBeginTime;
    private String liveEndTime;
    private String teacherName;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLogo() {
        return logo;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public double getSourcePrice() {
        return sourcePrice;
    }

    public String getSellType() {
        return sellType;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getLiveBeginTime() {
        return liveBeginTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
