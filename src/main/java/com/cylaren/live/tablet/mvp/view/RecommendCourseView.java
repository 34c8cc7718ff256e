/*
 * Callbacks for recommended course rows; unlike its neighbours, it does not extend BaseView.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.live.tablet.bean.RecommendCourse;

import java.util.List;

public interface RecommendCourseView {
    void getRecommendCourse(List<RecommendCourse.RowsBean> rowsBeans);
    void getRecommendFail(String msg);
}
