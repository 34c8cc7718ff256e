/*
 * Lets the user edit the student name. The current name comes in through the fragment arguments
 * and is prefilled into the text field. On confirm, the trimmed text goes to
 * UpdateAccountPresenter under the field key "name", and the presenter answers through the
 * UpdateAccountView callbacks. On success the returned user is saved locally, an
 * UpdateAccountEvent tagged "name" is posted and the fragment closes itself; on failure only the
 * message is shown.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.UpdateAccountPresenter;
import com.cylaren.live.tablet.mvp.view.UpdateAccountView;
import com.cylaren.live.tablet.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ChangeNameFragment extends BaseMVPFragment<UpdateAccountView, UpdateAccountPresenter> implements UpdateAccountView {
    public static final String KEY_STUDENTNAME = "studentName";//姓名
    public static final int NAME_MAX_LENGTH = 20;//姓名长度限制20字符
    //姓名
    @BindView(R.id.et_name)
    EditText etName;
    //标题栏
    @BindView(R.id.title)
    TitleBar titleBar;
    //学生姓名
    private String studentName;

    /**
     * Pass the current name; a null or empty value leaves the field blank in onInit.
     */
    public static ChangeNameFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString(KEY_STUDENTNAME, name);
        ChangeNameFragment fragment = new ChangeNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_change_name;
    }

    @Override
    protected UpdateAccountPresenter createPresenter() {
        return new UpdateAccountPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment is built through newInstance;
        // setSelection puts the cursor after the last character so typing appends to the name.
        studentName = getArguments().getString(KEY_STUDENTNAME);
        if (!TextUtils.isEmpty(studentName)) {
            etName.setText(studentName);
            etName.setSelection(studentName.length());
        }
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_certain)
    public void onViewClicked() {
        String name = etName.getText().toString().trim();
        // Trimming comes first, so input of only spaces such as "   " counts as empty and is
        // rejected before any request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("姓名不能为空");
            return;
        }
        mPresenter.updateAccount("name", name);
    }

    @Override
    public void updateAccountSuccess(UserBean userBean) {
        // The user is saved before the event is posted, so subscribers that read SPManager already
        // see the new name.
        SPManager.saveUser(userBean);
        EventBus.getDefault().post(new UpdateAccountEvent("name"));
        onBackPressed();
    }

    @Override
    public void updateAccountFailure(String msg) {
        ToastUtils.showShort(msg);
    }
}
