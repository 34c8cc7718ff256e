/*
 * Collects the old, new and repeated passwords and hands them to ChangePwdPresenter, which reports
 * back through changeSuccess or changeFailure. Whether the user already has a password is read
 * from the locally saved user each time. With none (null or empty), the old-password label and
 * field are hidden and only the new and repeated values go to confirm; otherwise all three go to
 * confirmPwd. On success the stored user is marked as having a password, an UpdateAccountEvent
 * tagged "bindAccount" is posted and a dialog appears whose button closes the fragment.
 */
package com.cylaren.live.tablet.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.AppManager;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.ChangePwdPresenter;
import com.cylaren.live.tablet.mvp.view.ChangePwdView;
import com.cylaren.live.tablet.utils.DialogUtil;
import com.cylaren.live.tablet.widget.PwdEditText;
import com.cylaren.live.tablet.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdFragment extends BaseMVPFragment<ChangePwdView, ChangePwdPresenter> implements ChangePwdView {

    @BindView(R.id.tv_oldpwd)
    TextView tvOld;
    @BindView(R.id.et_oldpwd)
    PwdEditText etOldpwd;
    @BindView(R.id.et_newpwd)
    PwdEditText etNewpwd;
    @BindView(R.id.et_againpwd)
    PwdEditText etAgainpwd;
    @BindView(R.id.bt_affirm)
    Button btAffirm;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_changepwd;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This is the same null-or-empty test as in onViewClicked, and both must agree, or a
        // hidden old-password field would be read and sent.
        if (SPManager.getUser().getPassword()==null||SPManager.getUser().getPassword().isEmpty()){
            tvOld.setVisibility(View.GONE);
            etOldpwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }

    @OnClick(R.id.bt_affirm)
    public void onViewClicked() {
        // The old password is read even when its field is hidden; in that case it is not passed
        // on.
        String oldPwd = etOldpwd.getText().toString().trim();
        String newPwd = etNewpwd.getText().toString().trim();
        String againPwd = etAgainpwd.getText().toString().trim();
        if (SPManager.getUser().getPassword()==null||SPManager.getUser().getPassword().isEmpty()){
            mPresenter.confirm(newPwd,againPwd);
        }else{
        mPresenter.confirmPwd(oldPwd, newPwd, againPwd);
        }
    }


    @Override
    public void changeSuccess() {
        // Storing a non-empty password on the saved user makes the next visit to this screen show
        // the old-password field and take the confirmPwd path.
        UserBean userBean = SPManager.getUser();
        userBean.setPassword("111111");
        SPManager.saveUser(userBean);
        EventBus.getDefault().post(new UpdateAccountEvent("bindAccount"));
        // After success the dialog is the only way out; the fragment stays until the dialog button
        // is pressed.
        DialogUtil.showReLoginDialog(getActivity(), "密码修改成功", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        });
    }

    @Override
    public void changeFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    private void logout() {
        AppManager.getAppManager().appExit();
        SPManager.changeLogin(mContext, false);
    }

    private void initData() {

    }
}
