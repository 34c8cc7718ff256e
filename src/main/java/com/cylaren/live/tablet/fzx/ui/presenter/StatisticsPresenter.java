/*
 * Loads a student's statistics score and statistics list for StatisticsView. Each method builds a
 * string parameter map, calls AnswerService from Network.createTokenService and unwraps the reply
 * with StatusFunc. Results and errors are delivered on the main thread. An error becomes a view
 * message: the ApiException status text when present, otherwise a fixed fallback string. Both
 * methods write the single subscribe field and add each new subscription to subscriptions.
 */
package com.cylaren.live.tablet.fzx.ui.presenter;

import com.cylaren.live.tablet.fzx.api.func.ApiException;
import com.cylaren.live.tablet.fzx.api.func.StatusFunc;
import com.cylaren.live.tablet.fzx.api.module.StatusVo;
import com.cylaren.live.tablet.fzx.api.network.NetWorkService;
import com.cylaren.live.tablet.fzx.api.network.Network;
import com.cylaren.live.tablet.fzx.api.subscriber.ProgressSubscriber;
import com.cylaren.live.tablet.fzx.api.subscriber.SubscriberListener;
import com.cylaren.live.tablet.fzx.bean.StatisticsListVo;
import com.cylaren.live.tablet.fzx.bean.StatisticsScoreVo;
import com.cylaren.live.tablet.fzx.ui.base.BaseActivity;
import com.cylaren.live.tablet.fzx.ui.base.BasePresenter;
import com.cylaren.live.tablet.fzx.ui.view.StatisticsView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsPresenter extends BasePresenter<StatisticsView, BaseActivity> {
    /**
     * Shared by both request methods, so it references whichever request started last. Earlier
     * subscriptions stay reachable only through subscriptions.
     */
    private Subscription subscribe;

    public void getStatisticScore(String taskId, String studentId) {
        // Cleanup runs only when the previous subscription already reports itself unsubscribed; it
        // is then dropped from subscriptions. A request still in flight is neither cancelled nor
        // removed here.
        if (subscribe != null && subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
            subscriptions.remove(subscribe);
        }

        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("studentId", studentId);

        // The reassignment overwrites the previous reference before the new subscription is added
        // to subscriptions at the end of the method.
        subscribe = Network.createTokenService(NetWorkService.AnswerService.class)
                .getStatisticScore(map)
                .map(new StatusFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<StatisticsScoreVo>(new SubscriberListener<StatisticsScoreVo>() {
                    @Override
                    public void onNext(StatisticsScoreVo statisticsScoreVo) {
                        // With no view attached the result is dropped silently instead of
                        // dereferencing null.
                        if (mView == null) {
                            return;
                        }
                        mView.getStatisticsScoreSuccess(statisticsScoreVo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // Message precedence: an ApiException whose status and msg are both
                        // non-null shows the server text. Every other case, including a plain
                        // network error or a missing status, shows the fallback.
                        if (e instanceof ApiException) {
                            StatusVo statusVo = ((ApiException) e).getStatus();
                            if (statusVo != null && statusVo.getMsg() != null) {
                                mView.networkError(statusVo.getMsg());
                            } else {
                                mView.networkError("数据获取失败");
                            }
                        } else {
                            mView.networkError("数据获取失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, false, true, false, ""));


        // Adds the request to the presenter's other subscriptions.
        subscriptions.add(subscribe);
    }


    /**
     * Follows the same flow as getStatisticScore with lesson-task keys and a list result. Its
     * null-view guard and error-message rules are identical.
     */
    public void getStatisticsList(String lessonTaskId, String lessonTaskStudentId) {
        // Because the field is shared, this check can also remove a finished score request, not
        // only an earlier list request.
        if (subscribe != null && subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
            subscriptions.remove(subscribe);
        }

        Map<String, String> map = new HashMap<>();
        map.put("lessonTaskId", lessonTaskId);
        map.put("lessonTaskStudentId", lessonTaskStudentId);

        // The map keys lessonTaskId and lessonTaskStudentId are the only parameters this request
        // sends.
        subscribe = Network.createTokenService(NetWorkService.AnswerService.class)
                .getStatisticList(map)
                .map(new StatusFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<StatisticsListVo>(new SubscriberListener<StatisticsListVo>() {
                    @Override
                    public void onNext(StatisticsListVo statisticsListVo) {
                        if (mView == null) {
                            return;
                        }
                        mView.getStatisticsListSuccess(statisticsListVo);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        if (e instanceof ApiException) {
                            StatusVo statusVo = ((ApiException) e).getStatus();
                            if (statusVo != null && statusVo.getMsg() != null) {
                                mView.networkError(statusVo.getMsg());
                            } else {
                                mView.networkError("数据获取失败");
                            }
                        } else {
                            mView.networkError("数据获取失败");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, false, true, false, ""));

        // Registered like the score request, so both kinds of request accumulate in the same
        // subscriptions collection.
        subscriptions.add(subscribe);
    }


}
