/*
 * Callbacks delivering course lists for the spelling-content screen, or a failure message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.CourseList;

import java.util.List;

public interface SpellingContentView extends BaseView {
    void getDataCourse(List<CourseList> courseLists);

    void onFailed(String m);
}
