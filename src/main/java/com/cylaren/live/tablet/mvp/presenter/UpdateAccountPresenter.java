/*
 * Updates one account field by sending a single key/value pair to getChangeInfo, the endpoint
 * SelectSubjectPresenter also uses. The request goes through the createNew client and is unwrapped
 * by ResponseNewFunc, and the returned UserBean or an error text is handed to UpdateAccountView.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.mvp.view.UpdateAccountView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UpdateAccountPresenter extends BasePresenter<UpdateAccountView> {

    public void updateAccount(String key, String value) {
        Map<String, Object> data = new HashMap<>();
        // Only the given key is sent, e.g. key "name" with value "A" gives {"name":"A"}; no other
        // field is part of the request.
        data.put(key, value);
        String json = new Gson().toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getChangeInfo(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean data) {
                        // The returned user is only passed to the view; unlike in
                        // SelectSubjectPresenter, it is not saved to SPManager here.
                        getView().updateAccountSuccess(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Generic retry text unless the exception has a non-empty message.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().updateAccountFailure(message);
                    }
                }, mActivity, true)));
    }
}
