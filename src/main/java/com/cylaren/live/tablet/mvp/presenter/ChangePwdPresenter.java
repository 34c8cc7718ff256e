/*
 * Validates password input locally and sends a change request only when every rule passes; the
 * first rule that fails shows a toast and stops the flow. There are two flows: setting a password
 * with a confirmation (confirm) and changing it with the old password (confirmPwd). Each flow has
 * its own verifyPwd and modifyPwd overload. Both request methods report to ChangePwdView the same
 * way: changeSuccess on success, or changeFailure with the error message, falling back to the
 * localized retry text.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.mvp.view.ChangePwdView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;
import com.cylaren.live.tablet.utils.PasswordUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePwdPresenter extends BasePresenter<ChangePwdView> {

    /**
     * Entry point for the flow without an old password. The request is sent only if the
     * two-argument verifyPwd returns true.
     */
    public void confirm(String pwd, String confirmPwd) {
        if (verifyPwd(pwd, confirmPwd)) {
            modifyPwd(pwd, confirmPwd);
        }
    }

    /**
     * Entry point for the old-password flow, which uses the three-argument overloads.
     */
    public void confirmPwd(String oldPwd, String newPwd, String confirmPwd) {
        if (verifyPwd(oldPwd, newPwd, confirmPwd)) {
            modifyPwd(oldPwd, newPwd, confirmPwd);
        }
    }

    /**
     * Checks run in this order: empty password, empty confirmation, mismatch, then format. Because
     * mismatch comes before format, "abc" versus "abd" shows the mismatch toast and not the format
     * toast.
     */
    private boolean verifyPwd(String pwd, String confirmPwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showShort("请输入确认密码");
            return false;
        }

        if (!pwd.equals(confirmPwd)) {
            ToastUtils.showShort("新密码和确认密码不一致");
            return false;
        }

        // isInvalid returning true means pwd fails the 6-16 letters and digits rule named in the toast.
        if (PasswordUtils.isInvalid(pwd)) {
            ToastUtils.showShort("请输入6-16位数字和字母组合");
            return false;
        }

        return true;
    }

    /**
     * Posts the password and its confirmation to changePwd. The response body is ignored, and any
     * successful emission calls changeSuccess.
     */
    private void modifyPwd(String pwd, String confirmPwd) {
        addSubscribe(RestApi.getInstance()
                .create(AccountService.class)
                .changePwd(pwd, confirmPwd)
                .compose(TransformUtils.<Object>defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getView().changeSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().changeFailure(message);
                    }
                }, mActivity, true, "请求中...")));
    }

    /**
     * Here the format check comes before the match check, the reverse of the two-argument
     * overload. So "abc" versus "abd" shows the 6-16 format toast. The old password is only
     * checked for being non-empty.
     */
    private boolean verifyPwd(String oldPwd, String newPwd, String confirmPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort("请输入原密码！");
            return false;
        }

        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showShort("请输入确认密码");
            return false;
        }

        if (PasswordUtils.isInvalid(newPwd)) {
            ToastUtils.showShort("请输入6-16位数字和字母组合");
            return false;
        }

        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showShort("新密码和确认密码不一致");
            return false;
        }

        return true;
    }

    /**
     * Posts all three values to changeOldPwd and reports back the same way as the two-argument
     * modifyPwd.
     */
    private void modifyPwd(String oldPwd, String newPwd, String confirmPwd) {
        addSubscribe(RestApi.getInstance()
                .create(AccountService.class)
                .changeOldPwd(oldPwd, newPwd, confirmPwd)
                .compose(TransformUtils.<Object>defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getView().changeSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().changeFailure(message);
                    }
                }, mActivity, true, "请求中...")));
    }

    /**
     * Matches 6 to 14 characters of letters and digits only, with the two lookaheads rejecting
     * all-digit and all-letter strings. For example, "123456" fails the first lookahead, "abcdef"
     * fails the second, "abc123" matches, and a 15-character mix fails on length.
     */
    private boolean pwdMatcher(String pwd) {
        Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,14}$");
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

}
