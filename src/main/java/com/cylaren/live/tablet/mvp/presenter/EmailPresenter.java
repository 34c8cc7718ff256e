/*
 * Validates an email address locally and, only if it passes, asks the account service to bind it,
 * reporting success or a failure message to the EmailView.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.mvp.view.EmailView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;
import com.cylaren.live.tablet.utils.VerifyUtil;

public class EmailPresenter extends BasePresenter<EmailView> {
    private boolean iscorrect;

    /**
     * 验证电子邮箱
     */
    public void confim(String email) {
        // Empty or badly formatted input stops here with a toast and sends no request, and isEmpty
        // also covers null.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort(mActivity, "邮箱不能为空");
            return;
        }
        // The format check is delegated to VerifyUtil.isEmail, and its result is also kept in the
        // iscorrect field.
        iscorrect = VerifyUtil.isEmail(email);
        if (!iscorrect) {
            ToastUtils.showShort("请输入格式正确的邮箱");
            return;
        }

        //发送邮箱进行绑定
        addSubscribe(RestApi.getInstance()
            .create(AccountService.class)
            .bindEmail(email)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseFunc<Object>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {

                @Override
                public void onNext(Object result) {
                    getView().bindEmailSuccess();
                }

                @Override
                public void onFail(Throwable e) {
                    // Falls back to the localized retry message when the error is null or has no
                    // text; otherwise the server or exception message is shown as is.
                    String message = mActivity.getString(R.string.request_failure_try_again);
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        message = e.getMessage();
                    }
                    getView().bindEmailFailure(message);
                }
            }, mActivity, true, "请求中...")));
    }
}
