/*
 * Sends a video lesson's study progress and play logs to the server and fetches the data a log
 * needs, passing results to a VideoCoursePlayerView. Each request is built from RestApi, run on
 * TransformUtils' default schedulers, mapped with ResponseFunc, retried with
 * RetryWhenNetworkException and registered through addSubscribe. addPlayLog needs the bean that
 * getPlayLogInfo delivers through getPlayLogInfoSuccess, and does nothing without it. No method
 * here tells the view about a failure.
 */
package com.cylaren.live.tablet.mvp.presenter;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.exception.RetryWhenNetworkException;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.bean.PlayLogInfoBean;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.view.VideoCoursePlayerView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.LogService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;
import com.cylaren.live.tablet.utils.PriceUtil;

public class VideoCoursePlayerPresenter extends BasePresenter<VideoCoursePlayerView> {
    /**
     * Sends progress for one lesson point; the reply is dropped, so the view gets no callback on
     * success or on failure.
     */
    public void upStudy(int kpointId, int progress) {
        addSubscribe(RestApi.getInstance().create(CourseService.class)
                .upStudySchedule(kpointId, progress)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new MProgressSubscriber(new SubscriberOnNextListener<Object>() {

                    @Override
                    public void onNext(Object object) {
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                }, mActivity, false)));
    }

    /**
     * Reports a lesson point as fully studied.
     */
    public void reportPlayed(int kpointId) {
        upStudy(kpointId, 100);
    }

    public void getPlayLogInfo(int kpointId) {
        addSubscribe(RestApi.getInstance().create(CourseService.class)
                .getPlayLogInfo(kpointId)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new MProgressSubscriber(new SubscriberOnNextListener<PlayLogInfoBean>() {
                    @Override
                    public void onNext(PlayLogInfoBean o) {
                        // Hands the server's bean to the view, which has to keep it to pass to a
                        // later addPlayLog call.
                        getView().getPlayLogInfoSuccess(o);
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                }, mActivity, false)));
    }

    public void addPlayLog(int id, int playType, PlayLogInfoBean infoBean) {
        UserBean user = SPManager.getUser();
        // With no bean or no stored user the method returns before any request, and the view never
        // gets addLogSuccess.
        if (infoBean == null || user == null) return;
        // The log fields come from the bean and the stored user, and the client type comes from
        // PriceUtil.
        addSubscribe(RestApi.getInstance().create(LogService.class)
                .addPlayLog(id, infoBean.getKpointId(), playType, PriceUtil.getClientType(), infoBean.getKpointName(), user.getUserId(), user.getUserName(), infoBean.getCourseId(), infoBean.getCourseName(), infoBean.getTeacherId(), infoBean.getTeacherName(), infoBean.getSubjectId(), infoBean.getSubjectName(), infoBean.getGradeId(), infoBean.getLevelId(), infoBean.getLevelName())
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new MProgressSubscriber(new SubscriberOnNextListener<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        // A nonzero id yields 0 for the view, otherwise the server's number: id 0
                        // with a reply of 57 gives 57, while id 12 gives 0.
                        Integer logId = (id != 0) ? 0 : o;
                        getView().addLogSuccess(logId);
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                }, mActivity, false)));
    }
}
