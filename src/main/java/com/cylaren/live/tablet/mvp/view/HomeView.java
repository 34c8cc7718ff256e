/*
 * Callbacks for the home screen: the course list, banner data, an empty course list, or a failure
 * message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.BannerInfoBean;
import com.cylaren.live.tablet.bean.CourseList;

import java.util.List;

public interface HomeView extends BaseView {
    void getDataCourse(List<CourseList> list);

    void getDataFailure(String msg);

    void getCourseEmpty();

    void getBannerData(List<BannerInfoBean> data);
}
