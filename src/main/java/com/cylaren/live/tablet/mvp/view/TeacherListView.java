/*
 * Callbacks delivering the teacher list, or an error message as a string.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.TeacherListBean;

import java.util.List;

public interface TeacherListView extends BaseView{
    void getTeacherListSuccess(List<TeacherListBean> beanList);
    void onError(String e);
}
