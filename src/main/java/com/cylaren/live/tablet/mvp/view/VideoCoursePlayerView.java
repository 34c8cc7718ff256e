/*
 * Receives results from VideoCoursePlayerPresenter: the play-log bean, then the log id produced by
 * addPlayLog.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.PlayLogInfoBean;

public interface VideoCoursePlayerView extends BaseView {
    void getPlayLogInfoSuccess(PlayLogInfoBean infoBean);

    void addLogSuccess(int logId);

}
