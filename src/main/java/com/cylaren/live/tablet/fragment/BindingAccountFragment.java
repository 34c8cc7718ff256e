/*
 * Screen for setting the account name. The confirm click trims the typed text, rejects it when
 * empty, and otherwise hands it to UpdateAccountPresenter under the field name bindAccount. The
 * presenter answers through updateAccountSuccess or updateAccountFailure. On success the returned
 * user is stored, its subject and grade are saved separately, BindEvent and an UpdateAccountEvent
 * for subjectId are posted, and the screen closes. On failure the presenter's message is shown and
 * the screen stays open.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.cylaren.live.tablet.mvp.presenter.UpdateAccountPresenter;
import com.cylaren.live.tablet.mvp.view.UpdateAccountView;
import com.cylaren.live.tablet.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定账户名
 */
public class BindingAccountFragment extends BaseMVPFragment<UpdateAccountView, UpdateAccountPresenter> implements UpdateAccountView {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.bt_email_affirm)
    Button btEmailAffirm;
    @BindView(R.id.title)
    TitleBar titleBar;

    public static final String KEY_ACCOUNT = "bindAccount";
    private String account;

    /**
     * The account is passed through arguments, which survive fragment recreation; onInit reads it
     * back under KEY_ACCOUNT.
     */
    public static BindingAccountFragment newInstance(String account){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCOUNT,account);
        BindingAccountFragment fragment = new BindingAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void onInit(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Requires creation through newInstance: without arguments getArguments returns null and
        // this line throws.
        account = arguments.getString(KEY_ACCOUNT);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @OnClick(R.id.bt_email_affirm)
    public void onViewClicked() {
        // This local shadows the account field, so only what the user typed is submitted.
        String account = etEmail.getText().toString().trim();
        // Because of the trim, whitespace-only input also counts as empty here, so no request is
        // sent.
        if(TextUtils.isEmpty(account)){
            ToastUtils.showShort("请输入绑定账号,账号不能为空");
        }else {
            // KEY_ACCOUNT holds "bindAccount", so it serves as the field name sent with the update.
            mPresenter.updateAccount(KEY_ACCOUNT,account);
        }
    }

    @Override
    protected UpdateAccountPresenter createPresenter() {
        return new UpdateAccountPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bindeaccount;
    }

    @Override
    public void updateAccountSuccess(UserBean bean) {
        // The user is saved before either event is posted, so a subscriber that reads the stored
        // user during delivery sees the new values.
        SPManager.saveUser(bean);
        EventBus.getDefault().post(new BindEvent());
        // Only the subject id comes from the response, and the second argument is stored as an
        // empty string.
        SPManager.saveSchoolSection(bean.getSubjectId(),"");
        SPManager.saveSchoolGrade(bean.getGrade(),bean.getGradeName());
        EventBus.getDefault().post(new UpdateAccountEvent("subjectId"));
        // Closes only on success. Failure leaves the screen open with the typed text intact.
        onBackPressed();
    }

    @Override
    public void updateAccountFailure(String msg) {
        ToastUtils.showShort(msg);
    }
}
