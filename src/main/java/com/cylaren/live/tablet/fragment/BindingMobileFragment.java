/*
 * Screen for binding a mobile number through a two-step code flow. One TextWatcher on both inputs
 * keeps the buttons in step: get-code is enabled when the mobile field is non-empty, and confirm
 * is enabled when both fields are. A get-code tap runs checkPhone and then
 * MobilePresenter.gainCode. On getCodeSuccess the button is disabled for a 60-second countdown. A
 * confirm tap hides the keyboard, runs checkPhone again and calls confirm with the trimmed code.
 * onSuccess copies the number into the cached user, saves it, posts BindEvent and closes. Errors
 * show the presenter's message.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.KeyboardUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.event.BindEvent;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.MobilePresenter;
import com.cylaren.live.tablet.mvp.view.MobileView;
import com.cylaren.live.tablet.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */

public class BindingMobileFragment extends BaseMVPFragment<MobileView, MobilePresenter> implements MobileView, View.OnClickListener {


    @BindView(R.id.tv_mobile)
    EditText mMobile;
    @BindView(R.id.tv_code)
    EditText mCode;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.tv_getcode)
    TextView tv_getCode;

    @BindView(R.id.title)
    TitleBar titleBar;

    /**
     * Shared by both inputs, so any edit in either field recomputes both buttons' enabled states.
     */
    private TextWatcher mWatcher;
    /**
     * Loaded in initData and reloaded in checkPhone if still null. onSuccess uses it directly to
     * store the new number.
     */
    private UserBean userBean;

    public static BindingMobileFragment newInstance() {
        return new BindingMobileFragment();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_bindmobile;
    }
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // initData runs first so the cached user exists before any click can reach checkPhone.
        initData();
        intView();
    }

    private void initData() {
        userBean = SPManager.getUser();
    }

    private void intView() {
        tv_getCode.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read no matter which one changed, because the same watcher
                // serves both. Buttons keep their layout-defined state until the first edit.
                String mobile = mMobile.getText().toString().trim();
                String code = mCode.getText().toString().trim();
                tv_getCode.setEnabled(!TextUtils.isEmpty(mobile));
                // Example: mobile "13800000000" with an empty code enables get-code but leaves
                // confirm disabled.
                bt_confirm.setEnabled(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mMobile.addTextChangedListener(mWatcher);
        mCode.addTextChangedListener(mWatcher);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onClick(View v) {
        String mobile = mMobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_getcode:
                // The check fails only for an empty value or for the same number already bound; the
                // format is not checked here.
                if (!checkPhone(mobile)) {
                    return;
                }
                mPresenter.gainCode(mobile, tv_getCode);
                break;
            case R.id.bt_confirm:
                // The keyboard is hidden before validation, so even a rejected tap dismisses it.
                KeyboardUtils.hideSoftInput(getActivity());
                if (!checkPhone(mobile)) {
                    return;
                }
                String code = mCode.getText().toString().trim();
                // The code itself is not checked here. Confirm is only enabled when it is
                // non-empty, which the watcher enforces.
                mPresenter.confirm(mobile, code);
        }
    }


    private boolean checkPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (userBean == null) {
            userBean = SPManager.getUser();
        }
        // The new number is compared with the stored one only for a user marked as already bound.
        // An unbound user may submit any non-empty number.
        if (userBean.isBundlingState()) {
            if (TextUtils.equals(userBean.getMobile(), mobile)) {
                ToastUtils.showShort("新手机号不能与原手机号相同");
                return false;
            }
        }
        return true;
    }

    @Override
    public void getCodeSuccess() {
        // Disabling right away blocks a second request during the countdown. onFinish re-enables
        // the button.
        tv_getCode.setEnabled(false);
        // Runs 60000 ms in total and ticks every 1000 ms. For example, 42500 ms left gives 42500 /
        // 1000 = 42, and the label shows "42秒后重发".
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer outlives the view, and unbind nulls tv_getCode, so each callback
                // checks for null before touching it.
                if (tv_getCode != null) {
                    tv_getCode.setText(String.format("%1$s秒后重发", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (tv_getCode != null) {
                    tv_getCode.setText("重新获取");
                    tv_getCode.setEnabled(true);
                }
            }
        };
        timer.start();
    }

    @Override
    protected MobilePresenter createPresenter() {
        return new MobilePresenter();
    }


    @Override
    public void onSuccess() {
        // The number is read from the field at callback time and written into the cached userBean
        // before saving.
        String mobile = mMobile.getText().toString().trim();
        userBean.setMobile(mobile);
        SPManager.saveUser(userBean);
        EventBus.getDefault().post(new BindEvent());
        ToastUtils.showShort("绑定成功");
        onBackPressed();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showShort(msg);
    }


}
