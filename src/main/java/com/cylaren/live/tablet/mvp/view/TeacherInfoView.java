/*
 * Callbacks delivering a teacher's course list, taken from TeacherCourseBean, or a failure
 * message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.TeacherCourseBean;

import java.util.List;

public interface TeacherInfoView extends BaseView{
    void getInfoSuccess(List<TeacherCourseBean.TeacherCourseList> bean) ;
    void getInfoFailed(String m);
}
