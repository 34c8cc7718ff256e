/*
 * Drives a two-step phone check for password retrieval: getVerifyCode asks AccountService to send
 * a code, and confirmVerifyCode checks the code the user entered. Both use the create client with
 * ResponseFunc unwrapping and report to RetrievePwdView. A confirmed code counts as success only
 * when the reply is a map holding a string token, and that token is stored through SPManager
 * before the view is told.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.exception.ApiException;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.view.RetrievePwdView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.Map;

public class RetrievePwdPresenter extends BasePresenter<RetrievePwdView> {

    /**
     * 请求验证码
     */
    public void getVerifyCode(String phone) {
        // The phone number goes as a plain argument rather than as a JSON body.
        addSubscribe(RestApi.getInstance().create(AccountService.class).getVerifyCode(phone)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        getView().getCodeSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().getCodeFailure(message);
                    }
                }, mActivity, true)));
    }

    /**
     * 验证验证码
     */
    public void confirmVerifyCode(String phone, String code) {
        addSubscribe(RestApi.getInstance().create(AccountService.class).confirmVerifyCode(phone, code)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The reply arrives untyped, so it is checked as a Map before reading;
                        // e.g. {"token":"abc"} saves "abc" and reports success, while a reply
                        // without a token falls through.
                        if (data instanceof Map) {
                            String token = (String) ((Map) data).get("token");
                            if (token != null) {
                                // Saving comes before confirmCodeSuccess, so the view is told only
                                // after saveToken has returned.
                                SPManager.saveToken(token);
                                getView().confirmCodeSuccess();
                                return;
                            }
                        }
                        // A reply that is not a map or has no token is routed into onFail with an
                        // ApiException of code 10010, so the view gets confirmCodeFailure just as
                        // for any other error.
                        onFail(new ApiException(new Throwable(), 10010));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Default retry text unless the exception carries a non-empty message.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().confirmCodeFailure(message);
                    }
                }, mActivity, true)));
    }
}
