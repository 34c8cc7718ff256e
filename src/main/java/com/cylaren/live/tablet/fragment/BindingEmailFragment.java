/*
 * Screen for binding or changing the email address. onInit prefills the field from the argument.
 * The confirm click trims the input and validates it, empty first and then format through
 * VerifyUtil. It then takes one of two paths. When the stored user has no school name, the email
 * travels in an UpdateAccountEvent and the screen closes without a request. Otherwise
 * EmailPresenter.confim is called, and its success callback writes the trimmed field text into the
 * stored user, posts BindEvent and closes.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.event.BindEvent;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.EmailPresenter;
import com.cylaren.live.tablet.mvp.view.EmailView;
import com.cylaren.live.tablet.utils.VerifyUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定邮箱
 */
public class BindingEmailFragment extends BaseMVPFragment<EmailView, EmailPresenter> implements EmailView {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.bt_email_affirm)
    Button btEmailAffirm;


    public static final String KEY_EMAIL = "email";
    private String email;

    public static BindingEmailFragment newInstance(String email){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL,email);
        BindingEmailFragment fragment = new BindingEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void onInit(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Like the account screen, this assumes newInstance was used, since null arguments would
        // throw here.
        email = arguments.getString(KEY_EMAIL);
        if(!TextUtils.isEmpty(email)){
            etEmail.setText(email);
            // The cursor moves to the end of the prefilled text so typing continues after it.
            etEmail.setSelection(email.length());
        }
    }
    @OnClick(R.id.bt_email_affirm)
    public void onViewClicked() {
        String email = etEmail.getText().toString().trim();
        if(TextUtils.isEmpty(email)){
            ToastUtils.showShort("邮箱不能为空");
        }else if(!VerifyUtil.isEmail(email)){
            ToastUtils.showShort("请输入正确的邮箱账号");
        }else if(TextUtils.isEmpty(SPManager.getUser().getSchoolName())){//学校为空时通过事件提交邮箱
            EventBus.getDefault().post(new UpdateAccountEvent("email",email,""));
            onBackPressed();
        }else {
            mPresenter.confim(email);
        }

    }

    @Override
    protected EmailPresenter createPresenter() {
        return new EmailPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bindemail;
    }

    @Override
    public void bindEmailSuccess() {
        UserBean user = SPManager.getUser();
        // The email comes from the input again, not from a kept copy, and the cached user object
        // is then saved whole.
        user.setEmail(etEmail.getText().toString().trim());
        SPManager.saveUser(user);
        EventBus.getDefault().post(new BindEvent());
        ToastUtils.showShort("邮箱修改成功");
        onBackPressed();
    }

    @Override
    public void bindEmailFailure(String msg) {
        ToastUtils.showShort(msg);
    }
}
