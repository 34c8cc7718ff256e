/*
 * Callbacks for loading one course's detail bean, or a message when that fails.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.CourseDetailBean;

public interface CourseDetailView extends BaseView {
    void getCourseDetailSuccess(CourseDetailBean courseDetailBean);

    void getCourseDetailFailure(String msg);

}
