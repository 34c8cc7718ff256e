/*
 * Sends two JSON requests through the createNew CourseService client and reports each result to
 * the RegisterView: one asks for a verification code for a phone number, the other submits a
 * password-retrieval form. Both follow one path. A map is serialized with Gson and wrapped as a
 * UTF-8 JSON RequestBody. The call is composed with TransformUtils.defaultSchedulers and unwrapped
 * by ResponseNewFunc, and the subscription is handed to addSubscribe. On failure each method shows
 * the exception's message, or the generic retry string when there is none.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.mvp.view.RegisterView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    public void getVerifyCode(String phone) {
        Map<String, Object> data = new HashMap<>();
        // The body is a one-key JSON object, e.g. phone "123" becomes {"phone":"123"}.
        data.put("phone", phone);
        String json = new Gson().toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getSendVerify(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    // The payload is ignored; only the fact of success reaches the view.
                    @Override
                    public void onNext(Object data) {
                        getView().getCodeSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Falls back to the localized retry text unless the exception carries a
                        // non-empty message, so a null exception and an empty message both yield
                        // the default.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().getCodeFailure(message);
                    }
                }, mActivity, true)));
    }


    /**
     * Sends the caller's map as it is, so its keys must already match what getRetrievePassword
     * expects; success is reported through registerSuccess, not through a retrieval-specific
     * callback.
     */
    public void retrievePassword(Map<String, String> data) {
        String json = new Gson().toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
                .getRetrievePassword(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        getView().registerSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().registerFailure(message);
                    }
                }, mActivity, true)));
    }

}
