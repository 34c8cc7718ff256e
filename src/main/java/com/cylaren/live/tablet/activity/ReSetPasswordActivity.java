/*
 * Collects a new password and its confirmation and passes both, trimmed, to the presenter's
 * confirm. On success it shows a toast, opens the login screen and closes this one; on failure it
 * only shows the message.
 */
package com.cylaren.live.tablet.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.mvp.presenter.ChangePwdPresenter;
import com.cylaren.live.tablet.mvp.view.ChangePwdView;
import com.cylaren.live.tablet.widget.PwdEditText;

/**
 * 重置密码：验证码确认后（token 已保存）输入两次新密码
 */
public class ReSetPasswordActivity extends BaseMVPActivity<ChangePwdView, ChangePwdPresenter> implements ChangePwdView {

    @BindView(R.id.et_new_password)
    PwdEditText etNewPassword;
    @BindView(R.id.et_password_certain)
    PwdEditText etPasswordCertain;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked(View view) {
        onBackPressed();
    }

    @OnClick(R.id.btn_certain)
    public void onViewClicked(View view) {
        // Both values are trimmed before sending, so " abc " and "abc" count as the same password;
        // nothing is checked here before the call.
        mPresenter.confirm(etNewPassword.getText().toString().trim(), etPasswordCertain.getText().toString().trim());
    }

    @Override
    public void changeSuccess() {
        ToastUtils.showShort("密码修改成功，请登录");
        // Calling finish after opening login removes this screen from the back stack.
        IntentController.toLogin(mContext);
        finish();
    }

    @Override
    public void changeFailure(String msg) {
        ToastUtils.showShort(msg);
    }
}
