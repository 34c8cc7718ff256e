/*
 * Runs two login forms on one screen, one for account and password and one for phone and code.
 * showCodeLogin switches between them and records the active mode in isCodeLogin, which login
 * reads. Input is checked locally before the presenter is called, and the presenter answers
 * through the LoginView callbacks. On success the token, the user, the grade data and the last
 * account are saved, an UpdateAccountEvent is posted and the screen closes.
 */
package com.cylaren.live.tablet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.LoginPresenter;
import com.cylaren.live.tablet.mvp.view.LoginView;
import com.cylaren.live.tablet.utils.CountDownTimerUtils;
import com.cylaren.live.tablet.utils.VerifyUtil;
import com.cylaren.live.tablet.widget.ClearEditText;
import com.cylaren.live.tablet.widget.PwdEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：账号密码登录或手机验证码登录
 */
public class LoginActivity extends BaseMVPActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * 快速登录入口：打开时直接显示验证码登录
     */
    public static final String IS_QUICK = "isQuick";

    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.et_password)
    PwdEditText etPassword;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    /**
     * Drives btnGetCode through a 60-second countdown that ticks every second; it is started
     * before a code is requested and stopped if that request fails.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private boolean isCodeLogin;
    /**
     * Holds the account submitted with the last login attempt, so loginSuccess saves exactly that
     * value as the last login account.
     */
    private String account;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        countDownTimerUtils = new CountDownTimerUtils(btnGetCode, 60 * 1000, 1000);
        // RegisterActivity keeps the phone number as the last login account.
        String last = SPManager.getLastLoginAccount();
        etAccount.setText(last);
        // The saved account fills the phone field only when it is a valid mobile number, so a
        // plain username never lands there.
        if (VerifyUtil.isMobileNO(last)) {
            etPhone.setText(last);
        }
        // Without the IS_QUICK extra, the password form is shown.
        showCodeLogin(getIntent().getBooleanExtra(IS_QUICK, false));
        mPresenter.checkVerion();
    }

    @OnClick({R.id.iv_back, R.id.tv_pwd_login, R.id.tv_code_login, R.id.btn_get_code, R.id.btn_login,
            R.id.tv_forget, R.id.tv_register})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_pwd_login:
                showCodeLogin(false);
                break;
            case R.id.tv_code_login:
                showCodeLogin(true);
                break;
            case R.id.btn_get_code:
                getVerifyCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(mContext, RetrievePasswordActivity.class));
                break;
            case R.id.tv_register:
                IntentController.toRegister(mContext);
                break;
        }
    }

    /**
     * The two forms exclude each other: one is GONE while the other is VISIBLE, and the label of
     * the active tab takes the primary colour.
     */
    private void showCodeLogin(boolean codeLogin) {
        isCodeLogin = codeLogin;
        llPwd.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        llCode.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        tvPwdLogin.setTextColor(ContextCompat.getColor(mContext, codeLogin ? R.color.textMinor : R.color.colorPrimary));
        tvCodeLogin.setTextColor(ContextCompat.getColor(mContext, codeLogin ? R.color.colorPrimary : R.color.textMinor));
    }

    private void getVerifyCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空");
        } else if (!VerifyUtil.isMobileNO(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
        } else {
            // The countdown starts before the request is sent; getCodeFailure stops it again if
            // sending fails.
            countDownTimerUtils.start();
            mPresenter.getVerifyCode(phone);
        }
    }

    private void login() {
        // Checks run in order and stop at the first empty field. For example, a blank phone in
        // code mode shows only the phone message, even if the code is also blank.
        if (isCodeLogin) {
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("手机号不能为空");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("验证码不能为空");
            } else {
                account = phone;
                mPresenter.loginCode(phone, code);
            }
        } else {
            String name = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("账号不能为空");
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("密码不能为空");
            } else {
                account = name;
                mPresenter.login(name, password);
            }
        }
    }

    @Override
    public void loginSuccess(UserBean user) {
        SPManager.saveToken(user.getToken());
        SPManager.saveUser(user);
        // 学段年级按账号保存：课程广场和学校课程各读一份
        if (user.getSubjectId() > 0 && user.getGrade() > 0) {
            SPManager.saveSection(user.getSubjectId(), user.getSubjectName());
            SPManager.saveGrade(user.getGrade(), user.getGradeName());
            SPManager.saveSchoolSection(user.getSubjectId(), user.getSubjectName());
            SPManager.saveSchoolGrade(user.getGrade(), user.getGradeName());
        }
        SPManager.changeLogin(mContext, true);
        SPManager.saveLastLoginAccount(account);
        EventBus.getDefault().post(new UpdateAccountEvent("subjectId"));
        ToastUtils.showShort("登录成功");
        finish();
    }

    @Override
    public void loginFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.showShort("验证码发送成功");
    }

    @Override
    public void getCodeFailure(String msg) {
        // The timer is stopped, and then its onFinish is run directly, so the end-of-countdown
        // step happens now instead of after 60 seconds.
        countDownTimerUtils.cancel();
        countDownTimerUtils.onFinish();
        ToastUtils.showShort(msg);
    }

    @Override
    public void updateVersion(String version, final String app_address) {
        // Choosing update opens app_address with ACTION_VIEW; the cancel button only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + version)
                .setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_address)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
