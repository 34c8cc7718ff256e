/*
 * Handles sign-in for a LoginView: password login, SMS code request and code login, plus a check
 * for a newer app version. The login calls post JSON bodies through CourseService, unwrap them
 * with ResponseNewFunc, route errors through ExceptionFunc and report through
 * LoginProgressSubscriber. The version check and code request use MProgressSubscriber instead.
 * Failures reach the view as a message, falling back to a localized retry string.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.func.ExceptionFunc;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.AppUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.bean.VersionInfoBean;
import com.cylaren.live.tablet.mvp.view.LoginView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.LoginProgressSubscriber;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登录相关
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Asks AccountService for version info with the argument 1 and offers an update only when the
     * server is newer, while failures are only printed.
     */
    public void checkVerion() {
        addSubscribe(RestApi.getInstance().create(AccountService.class)
            .queryVersion(1)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseFunc<VersionInfoBean>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<VersionInfoBean>() {
                @Override
                public void onNext(VersionInfoBean versionInfoBean) {
                    int versionCode = AppUtils.getAppVersionCode(App.getInstance());
                    VersionInfoBean.InfoBean infoBean = versionInfoBean.getVersionInfo();
                    // An update needs a strictly larger server number and a non-empty target URL:
                    // server 12 against installed 11 prompts, while 11 against 11, or a blank URL,
                    // does nothing.
                    if (infoBean.getVersionNumber() > versionCode && !TextUtils.isEmpty(infoBean.getTargetUrl())) {//服务器版本大于当前版本
                        getView().updateVersion(infoBean.getVersionInfo(), infoBean.getTargetUrl());
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    e.printStackTrace();
                }
            }, mActivity, false)));
    }

    /**
     * @param username 用户名
     * @param password 密码
     */
    public void login(final String username, String password) {

        // Credentials go into the JSON body as the userName and password strings, and username is
        // final so the success listener can stamp it onto the returned user.
        Map map = new HashMap();
        map.put("userName", username);
        map.put("password", password);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // onErrorResumeNext comes after the unwrap step, so errors raised by the request and by
        // ResponseNewFunc are both handed to ExceptionFunc.
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
            .login(body)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseNewFunc<UserBean>())
            .onErrorResumeNext(new ExceptionFunc<UserBean>())
            .subscribe(new LoginProgressSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                @Override
                public void onNext(UserBean serverUser) {
                    // The returned user gets the typed username as its account before the view
                    // sees it, which code login does not do.
                    serverUser.setAccount(username);
                    getView().loginSuccess(serverUser);
                }

                @Override
                public void onFail(Throwable e) {
                    String message = mActivity.getString(R.string.request_failure_try_again);
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        message = e.getMessage();
                    }
                    getView().loginFailure(message);
                }
            }, mActivity, true, "正在登录...")));
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void getVerifyCode(String phone) {
        Map map = new HashMap();
        // The body is just the phone string, and a successful reply carries no data, so the view
        // only gets a bare getCodeSuccess.
        map.put("phone", phone);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
            .getSendVerify(body)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseNewFunc<Object>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {

                @Override
                public void onNext(Object result) {
                    getView().getCodeSuccess();
                }

                @Override
                public void onFail(Throwable e) {
                    // Uses the same fallback as login: the exception text when present, else the
                    // localized retry string.
                    String message = mActivity.getString(R.string.request_failure_try_again);
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        message = e.getMessage();
                    }
                    getView().getCodeFailure(message);
                }
            }, mActivity, true)));
    }

    /**
     * 手机验证码登录
     */
    public void loginCode(String phone, String code) {
        // Phone and code are sent together as strings, and the reply is unwrapped and error-mapped
        // exactly like password login.
        Map map = new HashMap();
        map.put("phone", phone);
        map.put("code", code);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
            .loginCode(body)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseNewFunc<UserBean>())
            .onErrorResumeNext(new ExceptionFunc<UserBean>())
            .subscribe(new LoginProgressSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                @Override
                public void onNext(UserBean serverUser) {
                    getView().loginSuccess(serverUser);
                }

                @Override
                public void onFail(Throwable e) {
                    String message = mActivity.getString(R.string.request_failure_try_again);
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        message = e.getMessage();
                    }
                    getView().loginFailure(message);
                }
            }, mActivity, true, "正在登录...")));
    }

    /**
     * True when the screen size class from the configuration is large or bigger, found by masking
     * screenLayout with SCREENLAYOUT_SIZE_MASK and comparing against SCREENLAYOUT_SIZE_LARGE.
     */
    private boolean isPad() {
        return (App.getInstance().getResources().getConfiguration().screenLayout &
            Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
