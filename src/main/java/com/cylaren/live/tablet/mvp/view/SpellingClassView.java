/*
 * Callbacks delivering subject beans for the spelling-class screen, or a failure message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.SubjectBean;

import java.util.List;

public interface SpellingClassView extends BaseView {
    void onSubjectSuccess(List<SubjectBean> beans);

    void onSubjectFailed(String m);
}
