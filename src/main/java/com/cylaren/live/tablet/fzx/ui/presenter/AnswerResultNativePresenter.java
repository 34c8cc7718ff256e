/*
 * Loads the answer result for a finished exam using the caller's params, parses each question's
 * exam text, and passes the data to AnswerResultNativeView. The request runs on the io scheduler
 * and returns on the main thread; it is not kept in subscriptions.
 */
package com.cylaren.live.tablet.fzx.ui.presenter;

import com.cylaren.live.tablet.fzx.api.func.ApiException;
import com.cylaren.live.tablet.fzx.api.func.StatusFunc;
import com.cylaren.live.tablet.fzx.api.module.StatusVo;
import com.cylaren.live.tablet.fzx.api.network.NetWorkService;
import com.cylaren.live.tablet.fzx.api.network.Network;
import com.cylaren.live.tablet.fzx.api.subscriber.ProgressSubscriber;
import com.cylaren.live.tablet.fzx.api.subscriber.SubscriberListener;
import com.cylaren.live.tablet.fzx.bean.AnswerListBean;
import com.cylaren.live.tablet.fzx.bean.AnswerResultInfoBean;
import com.cylaren.live.tablet.fzx.ui.base.BaseActivity;
import com.cylaren.live.tablet.fzx.ui.base.BasePresenter;
import com.cylaren.live.tablet.fzx.ui.view.AnswerResultNativeView;
import com.cylaren.live.tablet.fzx.util.GsonUtil;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerResultNativePresenter extends BasePresenter<AnswerResultNativeView, BaseActivity> {

    public void loadExamInfo(Map<String, String> params) {
        Network
                .createTokenService(NetWorkService.AnswerNativeService.class)
                .loadExamInfo(params)
                .map(new StatusFunc<AnswerResultInfoBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberListener<AnswerResultInfoBean>() {
                    @Override
                    public void onNext(AnswerResultInfoBean listBean) {
                        // A response without data is routed to this listener's own onError with a
                        // NullPointerException, which ends in the generic request-failed message.
                        if (listBean.getData()==null){
                            onError(new NullPointerException("bean.data is null"));
                            return;
                        }
                        initData(listBean.getData());
                        mView.loadExamInfoSuccess(listBean.getData());
                    }
                    // Unlike the answer screen's preparation, only text items (type 3) are
                    // skipped, so resource items also need parsable exam text. Template 16
                    // sub-questions get their examBean but stay inside getExamList instead of
                    // being inserted into the list.
                    private void initData(AnswerResultInfoBean.AnswerResultDataBean data) {
                        List<AnswerListBean.AnswerDataBean> datas = data.getExamAnswerList();
                        if (datas == null) {
                            return;
                        }
                        for (int i = 0; i < datas.size(); i++) {
                            AnswerListBean.AnswerDataBean bean = datas.get(i);
                            // text items carry no exam text
                            if (bean.getType() == 3) {
                                continue;
                            }
                            AnswerListBean.ExamTextBean examBean = GsonUtil.fromJson(bean.getExamText(), AnswerListBean.ExamTextBean.class);
                            if (examBean == null) {
                                // Any entry whose examText parses to null aborts the whole load
                                // with a RuntimeException.
                                throw new RuntimeException("加载数据失败, 没有试题信息");
                            }
                            bean.setExamBean(examBean);
                            if (bean.getExamTemplateId() != 16) {
                                continue;
                            }
                            for (AnswerListBean.AnswerDataBean subExam : bean.getExamList()) {
                                AnswerListBean.ExamTextBean subExamBean = GsonUtil.fromJson(subExam.getExamText(), AnswerListBean.ExamTextBean.class);
                                if (subExamBean == null) {
                                    throw new RuntimeException("加载数据失败, 没有试题信息");
                                }
                                subExam.setExamBean(subExamBean);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The trace is printed before the mView check, so it appears even when the
                        // view is gone. A server status message, when present, replaces the
                        // generic text.
                        e.printStackTrace();
                        if (mView == null) return;
                        if (e instanceof ApiException) {
                            StatusVo status = ((ApiException) e).getStatus();
                            if (status != null && status.getMsg() != null) {
                                mView.loadExamInfoFailed(status.getMsg());
                                return;

                            }
                            mView.loadExamInfoFailed("请求失败");
                        } else {
                            mView.loadExamInfoFailed("请求失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, true, false, false, ""));
    }

}
