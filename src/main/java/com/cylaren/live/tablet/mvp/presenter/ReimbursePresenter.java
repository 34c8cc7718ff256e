/*
 * Asks the server to drop a course by id with a reason through AccountService, using the create
 * client and ResponseFunc unwrapping, and passes the resulting ReimburseBean or an error text to
 * the ReimburseView.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.ReimburseBean;
import com.cylaren.live.tablet.mvp.view.ReimburseView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

public class ReimbursePresenter extends BasePresenter<ReimburseView> {

    /**
     * 退课
     */
    public void dropOut(int id, String reason) {
        // A null reason becomes an empty string before the call, so dropCourse is never given null
        // for it.
        if (reason == null) {
            reason = "";
        }
        // Unlike the other requests here, this subscriber gets a fourth, text argument after
        // mActivity and true.
        addSubscribe(RestApi.getInstance().create(AccountService.class).dropCourse(id, reason)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<ReimburseBean>() {
                    @Override
                    public void onNext(ReimburseBean reimburseBean) {
                        getView().dropSuccess(reimburseBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Uses the generic retry text unless the exception has a non-empty
                        // message.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().dropError(message);
                    }
                }, mActivity, true, "请求中...")));
    }
}
