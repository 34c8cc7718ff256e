/*
 * Holds one of the user's courses for display: id, name, type, logo, study progress, the most
 * recent lesson name, a time string, live state and a kpoint id.
 */
package com.cylaren.live.tablet.bean;

/**
 * A course of the user, with study progress.
 */
public class MineList {

    private int courseId;
    private String courseName;
    private String courseType;
    private String logo;
    /**
     * Progress is a double whose scale this class does not fix, so check what it holds before
     * showing it as a percentage.
     */
    private double progress;
    private String recentCourseName;
    /**
     * The time is free text here, not a long.
     */
    private String time;
    private String liveStates;
    private int kpointId;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getLogo() {
        return logo;
    }

    public double getProgress() {
        return progress;
    }

    public String getRecentCourseName() {
        return recentCourseName;
    }

    public String getTime() {
        return time;
    }

    public String getLiveStates() {
        return liveStates;
    }

    public int getKpointId() {
        return kpointId;
    }
}
