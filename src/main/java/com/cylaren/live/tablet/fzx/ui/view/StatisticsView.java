/*
 * Receives StatisticsPresenter results: the list and the score on success, or one error message
 * for either request.
 */
package com.cylaren.live.tablet.fzx.ui.view;

import com.cylaren.live.tablet.fzx.bean.StatisticsListVo;
import com.cylaren.live.tablet.fzx.bean.StatisticsScoreVo;
import com.cylaren.live.tablet.fzx.ui.base.BaseView;

public interface StatisticsView extends BaseView {
    void getStatisticsListSuccess(StatisticsListVo data);

    void getStatisticsScoreSuccess(StatisticsScoreVo data);

    void networkError(String msg);

}
