/*
 * Holds a course's or a package's detail: current and source price, sale and package fields, live
 * and sign-up times as strings, and purchase, favourite and linked-live flags. Its knowledge
 * points come as CourseKpointListBean entries, and a package's member courses as
 * CourseCatalogueBean entries, each with its own point list. courseDescString is the only field
 * with a setter.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * Detail of a course or course package; courseDescString is filled in on the client.
 */
public class CourseDetailBean {

    private int courseId;
    private String courseName;
    private String logo;
    private double currentPrice;
    private double sourcePrice;
    private String sellType;
    private int packageType;
    private int isavaliable;
    private String liveBeginTime;
    private String liveEndTime;
    private String signEndTime;
    private String context;
    private boolean purchase;
    private boolean collection;
    private boolean relationLiveCourse;
    /**
     * The course's own knowledge points.
     */
    private List<CourseKpointListBean> courseKpointList;
    /**
     * The member courses, each with its own point list.
     */
    private List<CourseCatalogueBean> courseList;
    private String courseDescString;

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

    public int getIsavaliable() {
        return isavaliable;
    }

    public String getLiveBeginTime() {
        return liveBeginTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public String getSignEndTime() {
        return signEndTime;
    }

    public String getContext() {
        return context;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public boolean isCollection() {
        return collection;
    }

    public boolean isRelationLiveCourse() {
        return relationLiveCourse;
    }

    public List<CourseKpointListBean> getCourseKpointList() {
        return courseKpointList;
    }

    public List<CourseCatalogueBean> getCourseList() {
        return courseList;
    }

    public String getCourseDescString() {
        return courseDescString;
    }

    /**
     * This is the only field that can change after the object is built.
     */
    public void setCourseDescString(String courseDescString) {
        this.courseDescString = courseDescString;
    }
}
