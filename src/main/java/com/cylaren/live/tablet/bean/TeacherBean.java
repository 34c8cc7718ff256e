/*
 * Wraps a page of teachers one level deep: teacherInfo holds the list of TeacherListBean. Either
 * the holder or the list can be null.
 */
package com.cylaren.live.tablet.bean;

import java.util.List;

/**
 * One page of teachers.
 */
public class TeacherBean {

    private TeacherInfoBean teacherInfo;

    public TeacherInfoBean getTeacherInfo() {
        return teacherInfo;
    }

    public static class TeacherInfoBean {

        private List<TeacherListBean> teacherList;

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }
    }
}
