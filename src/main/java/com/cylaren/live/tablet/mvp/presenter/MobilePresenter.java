/*
 * Verifies a mobile number in two steps: first requesting a verification code for the number, then
 * confirming the number with that code. Both steps trim their input and check it locally before
 * any request. The first failed check shows a toast and returns, so at most one message appears
 * and no request is sent. The code request only shows a toast on failure, while the confirm step
 * reports both outcomes to the view through onSuccess and onError.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.mvp.view.MobileView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;
import com.cylaren.live.tablet.utils.VerifyUtil;

public class MobilePresenter extends BasePresenter<MobileView> {


    // 获取验证码按钮
    private View code_view;

    /**
     * 获取验证码
     *
     * @param str_phone：手机号
     */
    public void gainCode(String str_phone, View view) {
        // The button is stored before validation, so it is replaced even when the number is
        // rejected below.
        code_view = view;
        // Checks run on the trimmed number. A value of "  " fails as empty, and a non-empty value
        // must pass VerifyUtil.isMobileNO before a code is requested.
        if (TextUtils.isEmpty(str_phone.trim())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!VerifyUtil.isMobileNO(str_phone.trim())) {
            ToastUtils.showShort("手机号格式错误");
            return;
        }
        // The trimmed number is sent, so surrounding spaces typed by the user never reach the
        // server.
        addSubscribe(RestApi.getInstance().create(AccountService.class).getPhoneVerifyCode(str_phone.trim())
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<Object>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                                                         @Override
                                                         public void onNext(Object o) {
                                                             // The response payload is ignored; the view is only
                                                             // told that the code was sent.
                                                             getView().getCodeSuccess();
                                                         }

                                                         @Override
                                                         public void onFail(Throwable e) {
                                                             // The failure text comes from the throwable when it
                                                             // has a non-empty message, otherwise from the string
                                                             // resource. It is shown as a toast rather than sent
                                                             // to the view.
                                                             String message = mActivity.getString(R.string.request_failure_try_again);
                                                             if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                                                 message = e.getMessage();
                                                             }
                                                             ToastUtils.showShort(message);
                                                         }
                                                     }, mActivity, true, "请求中..."
                        )
                ));
    }


    /**
     * 确认修改
     *
     * @param str_mobile：手机
     * @param str_code：验证码
     */
    public void confirm(String str_mobile, String str_code) {
        // Checks run in this order: phone empty, phone format, code empty. For example, a valid
        // number with a blank code passes the first two checks and the toast asks for the code.
        if (TextUtils.isEmpty(str_mobile.trim())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!VerifyUtil.isMobileNO(str_mobile.trim())) {
            ToastUtils.showShort("手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(str_code.trim())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        // Both values are sent trimmed, along with a fixed third argument of 1.
        addSubscribe(RestApi.getInstance().create(AccountService.class).confirmPhoneVerifyCode(str_mobile.trim(), str_code.trim(), 1)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<Object>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                                                         @Override
                                                         public void onNext(Object o) {
                                                             // The response payload is ignored; success alone is
                                                             // signalled.
                                                             getView().onSuccess();
                                                         }

                                                         @Override
                                                         public void onFail(Throwable e) {
                                                             // Unlike gainCode, the failure text goes to the
                                                             // view's onError instead of a toast.
                                                             String message = mActivity.getString(R.string.request_failure_try_again);
                                                             if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                                                 message = e.getMessage();
                                                             }
                                                             getView().onError(message);
                                                         }
                                                     }, mActivity, true, "请求中..."
                        )
                ));
    }
}
