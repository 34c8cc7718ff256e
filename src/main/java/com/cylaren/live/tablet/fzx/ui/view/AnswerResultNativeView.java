/*
 * Result-screen callbacks: the exam result data on success, or a failure message.
 */
package com.cylaren.live.tablet.fzx.ui.view;

import com.cylaren.live.tablet.fzx.bean.AnswerResultInfoBean;
import com.cylaren.live.tablet.fzx.ui.base.BaseView;

public interface AnswerResultNativeView extends BaseView {

    void loadExamInfoFailed(String msg);

    void loadExamInfoSuccess(AnswerResultInfoBean.AnswerResultDataBean answerResultDataBean);
}
