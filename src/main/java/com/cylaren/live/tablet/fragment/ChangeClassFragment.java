/*
 * Screen for changing the student's class name. onInit fills the field from the argument, and the
 * confirm click trims the text, rejects it when empty, and sends it through UpdateAccountPresenter
 * under the field name classes. On success the returned user replaces the stored one, an
 * UpdateAccountEvent for classes is posted, and the screen closes. Unlike the account screen, no
 * BindEvent is posted here. A failure only shows the presenter's message.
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

/**
 * 修改班级
 */
public class ChangeClassFragment extends BaseMVPFragment<UpdateAccountView, UpdateAccountPresenter> implements UpdateAccountView {
    /**
     * The key is also the field name sent to updateAccount.
     */
    public static final String KEY_CLASSES = "classes";//学生的班级名称
    public static final int NAME_MAX_LENGTH = 8;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.title)
    TitleBar titleBar;

    private String className;

    public static ChangeClassFragment newInstance(String className) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASSES, className);
        ChangeClassFragment fragment = new ChangeClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected UpdateAccountPresenter createPresenter() {
        return new UpdateAccountPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Assumes newInstance supplied arguments; a null or empty name simply leaves the field
        // blank.
        className = arguments.getString(KEY_CLASSES);
        if (!TextUtils.isEmpty(className)) {
            etName.setText(className);
            // Setting the selection to the text length places the cursor after the existing name.
            etName.setSelection(className.length());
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
        // This local shadows the field, so the request always carries the edited text rather than
        // the original argument.
        String className = etName.getText().toString().trim();
        if (TextUtils.isEmpty(className)) {
            ToastUtils.showShort("班级不能为空");
        } else {
            mPresenter.updateAccount(KEY_CLASSES, className);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_change_class;
    }

    @Override
    public void updateAccountSuccess(UserBean bean) {
        // The user is saved before posting, so a subscriber reading the stored user during
        // delivery sees the new class.
        SPManager.saveUser(bean);
        EventBus.getDefault().post(new UpdateAccountEvent("classes"));
        onBackPressed();

    }

    @Override
    public void updateAccountFailure(String msg) {
        ToastUtils.showShort(msg);
    }


}
