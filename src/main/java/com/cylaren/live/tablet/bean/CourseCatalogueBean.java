package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * One course inside a course package, with its knowledge points.
 */
public class CourseCatalogueBean {

    private String courseName;
    private String subjectName;
    /**
     * Knowledge points of this one course; null when the response omits the list, since nothing
     * here initializes it.
     */
    private List<CourseKpointListBean> courseKpointList;

    public String getCourseName() {
        return courseName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public List<CourseKpointListBean> getCourseKpointList() {
        return courseKpointList;
    }
}
