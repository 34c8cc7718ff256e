/*
 * Runs the password-recovery screen: the user enters a phone number, requests a verification code,
 * then submits the phone and code. Each step is checked locally before it goes to
 * RetrievePwdPresenter. The presenter answers through the RetrievePwdView callbacks, which show
 * toasts, stop the countdown when a send fails, or open the reset-password screen when the code is
 * accepted. One CountDownTimerUtils tied to the get-code button is built in onInit, then started,
 * cancelled and finished from several places.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.mvp.presenter.RetrievePwdPresenter;
import com.cylaren.live.tablet.mvp.view.RetrievePwdView;
import com.cylaren.live.tablet.utils.CountDownTimerUtils;

public class RetrievePasswordActivity extends BaseMVPActivity<RetrievePwdView, RetrievePwdPresenter>
        implements RetrievePwdView {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void setStatusBar() {
        //隐藏状态栏  全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected RetrievePwdPresenter createPresenter() {
        return new RetrievePwdPresenter();
    }


    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initView() {

        // Created once for the get-code button with 60000 and 1000. It must exist before any click
        // reaches getVerifyCode, or before onPause or getCodeFailure runs, since all of them call
        // it.
        countDownTimerUtils = new CountDownTimerUtils(btnGetCode, 60000, 1000);

    }



    @OnClick({R.id.btn_get_code, R.id.iv_back, R.id.btn_certain, R.id.tv_find})
    public void onViewClicked(View view) {
        // Ids outside this switch are ignored; tv_find leads to the register screen, not to
        // another recovery step.
        switch (view.getId()) {
            case R.id.btn_get_code:
                getVerifyCode();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_certain:
                confirmVerifyCode();
                break;
            case R.id.tv_find:
                IntentController.toRegister(mContext);
                break;
        }
    }

    /**
     * 提交手机号和验证码
     */
    private void confirmVerifyCode() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The phone is checked first, so with both fields empty only the phone toast shows; unlike
        // getVerifyCode, there is no length check here.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("验证码不能为空");
            return;
        }
        mPresenter.confirmVerifyCode(phone,code);

    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }else if (phone.length() != 11){
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        mPresenter.getVerifyCode(phone);

        // Started as soon as the request is issued, not on getCodeSuccess; getCodeFailure cancels
        // and finishes it if the send fails.
        countDownTimerUtils.start();
    }

    @Override
    public void onPause() {
        // Cancelling and then calling onFinish directly ends the countdown at once when the screen
        // is left, without waiting out the remaining time.
        countDownTimerUtils.cancel();
        countDownTimerUtils.onFinish();
        super.onPause();
    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.showShort("验证码发送成功");
    }

    @Override
    public void getCodeFailure(String msg) {
        ToastUtils.showShort(msg);
        countDownTimerUtils.cancel();
        countDownTimerUtils.onFinish();
    }

    @Override
    public void confirmCodeSuccess() {
        IntentController.toResetPassword(mContext);
    }

    @Override
    public void confirmCodeFailure(String msg) {
        ToastUtils.showShort(msg);

    }


    private void initData() {

    }
}
