/*
 * Shows the login form for the Fzx task list and drives a LoginPresenter with what the user types.
 * On init, the user-name field is preset from SPManager's stored user, and the presenter is asked
 * (getFzx) for a saved password, which comes back through onPswSuccess. A single TextWatcher on
 * both fields keeps the two icons and the login button enabled only while their fields have text.
 * Pressing login sends both strings to the presenter. On loginSuccess the name and bean are saved,
 * "login_success" is posted on EventBus and FzxTaskActivity is started; onFailed shows a toast.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.LoginBean;
import com.cylaren.live.tablet.fzx.ui.presenter.LoginPresenter;
import com.cylaren.live.tablet.fzx.ui.view.LoginView;
import com.cylaren.live.tablet.fzx.util.SPUtils;
import com.cylaren.live.tablet.manager.SPManager;

import org.greenrobot.eventbus.EventBus;

//辅助线
public class FzxLoginFragment extends BaseMVPFragment<LoginView, LoginPresenter> implements LoginView, TextWatcher, View.OnLayoutChangeListener {


    /**
     * The bound views are assigned by FzxLoginFragment_ViewBinding from the inflated layout, and
     * its unbind sets them back to null.
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.user_num_icon)
    Button userNumIcon;
    @BindView(R.id.user_num_edit)
    EditText userNumEdit;
    @BindView(R.id.psw_icon)
    Button pswIcon;
    @BindView(R.id.psw_edit)
    EditText pswEdit;
    @BindView(R.id.login_btn)
    Button loginBtn;

    @BindView(R.id.activity_login)
    RelativeLayout rootLayout;

    private int keyHeight = 0;

    /**
     * Builds the fragment with no arguments bundle, so all starting values come from SPManager and
     * the presenter during onInit.
     */
    public static FzxLoginFragment newInstance() {
        return new FzxLoginFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fzxlogin;
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        // initView has to run first, because initData's setText only reaches onTextChanged once
        // the watchers are registered; that is what updates the icons and login button for the
        // preset name.
        initView();
        initData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    protected void initView() {
        rootLayout.addOnLayoutChangeListener(this);
        userNumEdit.addTextChangedListener(this);
        pswEdit.addTextChangedListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom <= keyHeight)) {
        } else if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
        }

    }

    @OnClick({R.id.login_btn, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The text is read when the button is clicked, and onTextChanged keeps this button
            // disabled while either field is empty.
            case R.id.login_btn:
                //获取对应的学生账号和密码
                String userName = userNumEdit.getText().toString();
                String passWord = pswEdit.getText().toString();
                //login
                mPresenter.login(userName, passWord);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so every change re-checks both texts, not only the field
        // that changed.
        Editable userNameEditable = userNumEdit.getText();
        Editable passWordEditable = pswEdit.getText();
        // Starts true and is cleared by either empty field. For name "s01" with an empty password,
        // the name icon is enabled, the password icon disabled and login disabled.
        boolean isChanged = true;
        if (TextUtils.isEmpty(userNameEditable)) {
            userNumIcon.setEnabled(false);
            isChanged = false;
        } else {
            userNumIcon.setEnabled(true);
        }
        if (TextUtils.isEmpty(passWordEditable)) {
            pswIcon.setEnabled(false);
            isChanged = false;
        } else {
            pswIcon.setEnabled(true);
        }
        loginBtn.setEnabled(isChanged);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    protected void initData() {
        //预设用户名
        userNumEdit.setText(SPManager.getUser().getUserName());
        //获取辅助线密码
        mPresenter.getFzx();
    }


    @Override
    public void loginSuccess(LoginBean bean) {

        // Takes the field's current text at success time, not the string that was sent to login.
        Editable editable = userNumEdit.getText();

        SPUtils.put(mContext, "login_user_name", editable);

        SPUtils.saveLoginBean(bean);

        // Posted only after the name and bean have been handed to SPUtils, then the task screen is
        // opened.
        EventBus.getDefault().post("login_success");

        startActivity(new Intent(mContext, FzxTaskActivity.class));
    }

    public static final String ACCOUNT = "account";
    public static final String PASS_WORD = "passWord";

    public FzxLoginFragment() {
    }

    @Override
    public void onPswSuccess(String fzxpw) {
        // Filling the field runs the watcher, so this can enable the login button once a user name
        // is also present.
        pswEdit.setText(fzxpw);
    }

    @Override
    public void onFailed() {
        // Shown when the password lookup or login reports failure, asking for the password and
        // pointing to customer service if it is forgotten.
        ToastUtils.showShort("请输入辅助线密码\n如忘记请联系客服");
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }


}
