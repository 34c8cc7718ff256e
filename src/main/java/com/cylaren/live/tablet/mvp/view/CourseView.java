/*
 * Callbacks for course, subject and grade lists, with argument-free callbacks for each empty or
 * failed case.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.CourseList;
import com.cylaren.live.tablet.bean.GradeJson;
import com.cylaren.live.tablet.bean.SubjectBean;

import java.util.List;

public interface CourseView extends BaseView {
    void getCourseSuccess(List<CourseList> courseList);

    /**
     * No message reaches the view here, so each of these cases needs its own screen state.
     */
    void getToLoginEmpty();

    void getTobFailedEmpty();

    void getTocFailedEmpty();

    void getSubjectEmpty();

    void getSubjectSuccess(List<SubjectBean> subjectList);

    void onGradeEmpty();

    void onGradeSuccess(List<GradeJson> grades);
}
