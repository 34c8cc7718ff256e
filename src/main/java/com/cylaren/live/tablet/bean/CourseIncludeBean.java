/*
 * Holds a course's detail with its list of teachers. Both fields are read only through getters and
 * stay null if never assigned.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * Course detail together with its teachers.
 */
public class CourseIncludeBean {

    private CourseDetailBean eduCourse;
    private List<EduTeacherListBean> eduTeacherList;

    public CourseDetailBean getEduCourse() {
        return eduCourse;
    }

    public List<EduTeacherListBean> getEduTeacherList() {
        return eduTeacherList;
    }

    /**
     * Nested holder for one teacher entry, which keeps only the name.
     */
    public static class EduTeacherListBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
