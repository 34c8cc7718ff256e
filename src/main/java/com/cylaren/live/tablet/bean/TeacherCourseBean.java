/*
 * Holds one teacher's courses. Each TeacherCourseList has the same card fields as CourseListBean,
 * plus a course id. Its teachers, however, are TeacherList entries that hold only a name, not
 * TeacherListBean.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * The courses of one teacher.
 */
public class TeacherCourseBean {

    private List<TeacherCourseList> courseList;

    public List<TeacherCourseList> getCourseList() {
        return courseList;
    }

    public static class TeacherCourseList {

        private int courseId;
        private String logo;
        private String courseName;
        private double currentPrice;
        private String sellType;
        private String subjectNames;
        private List<TeacherList> teacherList;
        private String state;
        /**
         * Live times are longs, as in CourseListBean, and are 0 when unset.
         */
        private long liveBeginTime;
        private long liveEndTime;

        public int getCourseId() {
            return courseId;
        }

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

        public List<TeacherList> getTeacherList() {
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

    /**
     * A name-only teacher entry like CourseIncludeBean.EduTeacherListBean. It is a separate type,
     * though, so neither can be used in place of the other.
     */
    public static class TeacherList {

        private String name;

        public String getName() {
            return name;
        }
    }
}
