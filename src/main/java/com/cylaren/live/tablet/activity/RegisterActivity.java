/*
 * Collects account, phone, verification code and password for sign-up and passes them to the
 * presenter. The code button checks the phone, starts a countdown on itself and requests a code; a
 * failed request ends the countdown early. The confirm button sends the four trimmed fields once
 * none is empty. On success the phone number is saved as the last login account before the app
 * moves to login.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.RegisterPresenter;
import com.cylaren.live.tablet.mvp.view.RegisterView;
import com.cylaren.live.tablet.utils.CountDownTimerUtils;
import com.cylaren.live.tablet.utils.VerifyUtil;
import com.cylaren.live.tablet.widget.ClearEditText;
import com.cylaren.live.tablet.widget.PwdEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * function: 注册
 */
public class RegisterActivity extends BaseMVPActivity<RegisterView, RegisterPresenter> implements RegisterView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_password)
    PwdEditText etPassword;

    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // 60 * 1000 ms in all with a tick every 1000 ms, bound to btnGetCode; created once and
        // restarted for each code request.
        countDownTimerUtils = new CountDownTimerUtils(btnGetCode, 60 * 1000, 1000);
    }

    @OnClick({R.id.btn_certain, R.id.btn_get_code, R.id.iv_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_get_code:
                getVerifyCode();
                break;
            case R.id.btn_certain:
                register();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
        } else if (!VerifyUtil.isMobileNO(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
        } else {
            // The countdown starts before the request so the button reacts at once; getCodeFailure
            // ends it if the request fails.
            countDownTimerUtils.start();
            mPresenter.getVerifyCode(phone);
        }
    }

    /**
     * 注册
     */
    private void register() {
        String account = etAccount.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // Checks run in field order and only the first empty field is reported; the phone format
        // is checked only in getVerifyCode.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("账号不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("account", account);
            params.put("phone", phone);
            params.put("code", code);
            params.put("password", password);
            mPresenter.retrievePassword(params);
        }
    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.showShort("验证码发送成功");
    }

    @Override
    public void getCodeFailure(String msg) {
        // Stops the countdown begun in getVerifyCode and runs its finish step straight away rather
        // than when the 60 seconds end.
        countDownTimerUtils.cancel();
        countDownTimerUtils.onFinish();
        ToastUtils.showShort(msg);
    }

    @Override
    public void registerSuccess() {
        // The phone field, not the account field, is stored as the last login account, and it is
        // read again here, so any edit made after submitting is what gets saved.
        SPManager.saveLastLoginAccount(etPhone.getText().toString().trim());
        ToastUtils.showShort("注册成功，请登录");
        IntentController.toLogin(mContext);
    }

    @Override
    public void registerFailure(String msg) {
        ToastUtils.showShort(msg);
    }

}
