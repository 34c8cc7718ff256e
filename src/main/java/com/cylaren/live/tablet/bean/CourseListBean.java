/*
 * Holds one course card with its subject names, state and a list of TeacherListBean entries. Unset
 * fields stay null, 0 or 0.0.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * A course card with its teachers; times are in milliseconds.
 */
public class CourseListBean {

    private String logo;
    private String courseName;
    private double currentPrice;
    private String sellType;
    private String subjectNames;
    /**
     * Uses the same TeacherListBean type as TeacherBean, so teacher entries from both have the
     * same fields.
     */
    private List<TeacherListBean> teacherList;
    private String state;
    /**
     * Longs are 0 when unset, so check for 0 before formatting a time.
     */
    private long liveBeginTime;
    private long liveEndTime;

    public String getLogo() {
        return logo;
    }

    public String getCourseName() {
        return courseName;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public String getSellType() {
        return sellType;
    }

    public String getSubjectNames() {
        return subjectNames;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public String getState() {
        return state;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }
}
