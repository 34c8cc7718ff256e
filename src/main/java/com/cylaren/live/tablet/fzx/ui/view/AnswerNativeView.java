/*
 * Callbacks an answering screen receives: timed one-minute submissions, full submission failures,
 * the answer list, server time and generic network errors, each with its message.
 */
package com.cylaren.live.tablet.fzx.ui.view;

import com.cylaren.live.tablet.fzx.bean.AnswerListBean;
import com.cylaren.live.tablet.fzx.bean.ServerTimeVo;
import com.cylaren.live.tablet.fzx.ui.base.BaseView;

import java.util.List;

public interface AnswerNativeView extends BaseView {

    void submitAnswerOneMinFailure(String msg, boolean isServerHandle);

    void submitAnswerOneMinSuccess();

    void getAnswerListSuccess(List<AnswerListBean.AnswerDataBean> data);

    void networkError(String msg);

    void submitAnswerFailure(String msg);

    void getServerTimeSuccess(ServerTimeVo s);
}
