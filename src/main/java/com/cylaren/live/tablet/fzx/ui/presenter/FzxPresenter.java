/*
 * Fetches the task list with the caller's params and forwards it to FzxTaskView, running the
 * request on the io scheduler and delivering the result on the main thread.
 */
package com.cylaren.live.tablet.fzx.ui.presenter;

import com.cylaren.live.tablet.fzx.api.func.ApiException;
import com.cylaren.live.tablet.fzx.api.func.StatusFunc;
import com.cylaren.live.tablet.fzx.api.module.StatusVo;
import com.cylaren.live.tablet.fzx.api.network.NetWorkService;
import com.cylaren.live.tablet.fzx.api.network.Network;
import com.cylaren.live.tablet.fzx.api.subscriber.ProgressSubscriber;
import com.cylaren.live.tablet.fzx.api.subscriber.SubscriberListener;
import com.cylaren.live.tablet.fzx.bean.TaskListVo;
import com.cylaren.live.tablet.fzx.ui.activity.FzxTaskActivity;
import com.cylaren.live.tablet.fzx.ui.base.BasePresenter;
import com.cylaren.live.tablet.fzx.ui.view.FzxTaskView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FzxPresenter extends BasePresenter<FzxTaskView, FzxTaskActivity> {


    /**
     * params go to getTasks unchanged, the response passes through StatusFunc before reaching
     * onNext, and the call is not added to subscriptions.
     */
    public void getTasks(Map<String, String> params) {
        Network
                .createTokenService(NetWorkService.TaskService.class)
                .getTasks(params)
                .map(new StatusFunc<TaskListVo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberListener<TaskListVo>() {
                    @Override
                    public void onNext(TaskListVo o) {
                        // Both callbacks return quietly when mView is null, so a response that
                        // arrives after the view is gone is dropped.
                        if (mView == null) return;
                        mView.getTaskListSuccess(o);
                    }

                    // The server's message is read and discarded; the screen only learns that the
                    // request failed.
                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        if (e instanceof ApiException) {
                            StatusVo status = ((ApiException) e).getStatus();
                            if (status != null) {
                                status.getMsg();
                            }
                        }
                        // Every failure, whether from the server or the network, ends in the same
                        // argument-less getTaskListFailure.
                        mView.getTaskListFailure();
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, false, true, false, ""));

    }

}
