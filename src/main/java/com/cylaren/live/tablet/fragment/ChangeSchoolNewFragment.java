/*
 * Lets the user edit the school name. The current value comes from the arguments and is prefilled
 * into the field. On confirm, the trimmed text goes to UpdateAccountPresenter under the key
 * "schoolName". On success the returned user replaces the saved one, an UpdateAccountEvent tagged
 * "schoolName" is posted and the fragment closes; on failure the message is shown and the screen
 * stays open.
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

public class ChangeSchoolNewFragment extends BaseMVPFragment<UpdateAccountView, UpdateAccountPresenter> implements UpdateAccountView {
    /**
     * The bundle key "schoolName"; it must match newInstance and onInit.
     */
    public static final String KEY_SCHOOLNAME = "schoolName";//学校名称
    public static final int NAME_MAX_LENGTH = 8;//学校名称长度限制8字符
    //学校名称
    @BindView(R.id.et_name)
    EditText etName;
    //标题栏
    @BindView(R.id.title)
    TitleBar titleBar;
    //学校名称
    private String schoolName;

    /**
     * The value may be null or empty, in which case onInit leaves the field blank.
     */
    public static ChangeSchoolNewFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString(KEY_SCHOOLNAME, name);
        ChangeSchoolNewFragment fragment = new ChangeSchoolNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_change_school;
    }

    @Override
    protected UpdateAccountPresenter createPresenter() {
        return new UpdateAccountPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Arguments exist only when the fragment is built through newInstance; the cursor is
        // placed after the last character so editing continues at the end.
        schoolName = getArguments().getString(KEY_SCHOOLNAME);
        if (!TextUtils.isEmpty(schoolName)) {
            etName.setText(schoolName);
            etName.setSelection(schoolName.length());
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
        // Whitespace-only input trims to an empty string and is rejected with a toast, so no
        // request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("学校不能为空");
            return;
        }
        mPresenter.updateAccount("schoolName", name);
    }

    @Override
    public void updateAccountSuccess(UserBean userBean) {
        // The user is saved before the event is posted, so subscribers reading SPManager already
        // see the new school name.
        SPManager.saveUser(userBean);
        EventBus.getDefault().post(new UpdateAccountEvent("schoolName"));
        onBackPressed();
    }

    @Override
    public void updateAccountFailure(String msg) {
        ToastUtils.showShort(msg);
    }
}
