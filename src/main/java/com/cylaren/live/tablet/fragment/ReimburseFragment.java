/*
 * Refund request screen. It reads an order id from its arguments and shows the confirm button only
 * while the reason field has text. On confirm it passes the order id and the trimmed reason to the
 * presenter's dropOut. The presenter answers through dropSuccess or dropError. A success whose
 * canRefund equals "true" in any letter case shows a toast and closes the screen; otherwise the
 * returned message is shown.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.ReimburseBean;
import com.cylaren.live.tablet.mvp.presenter.ReimbursePresenter;
import com.cylaren.live.tablet.mvp.view.ReimburseView;
import com.cylaren.live.tablet.widget.TitleBar;

/**
 * Description : 申请退款
 */

public class ReimburseFragment extends BaseMVPFragment<ReimburseView, ReimbursePresenter> implements ReimburseView {

    /**
     * Argument key written by newInstance and read by onInit. Both must use it, or orderId falls
     * back to -1.
     */
    public static final String KEY_ORDERID = "orderId";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    private int orderId;

    public static ReimburseFragment newInstance(int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ORDERID, orderId);
        ReimburseFragment reimburseFragment = new ReimburseFragment();
        reimburseFragment.setArguments(bundle);
        return reimburseFragment;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Gives -1 when the bundle has no entry under KEY_ORDERID.
        orderId = getArguments().getInt(KEY_ORDERID, -1);
        initView();
        initData();
    }

    private void initView() {
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the button, so nothing can be submitted by tapping it. Text
                // made only of spaces still shows the button, and onViewClicked rejects that case
                // after trimming.
                btConfirm.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_reimburse;
    }

    @OnClick(R.id.bt_confirm)
    public void onViewClicked(View view) {
        // Trimming turns a reason of only spaces, such as "   ", into an empty string. That string
        // is refused with a toast before any request is made.
        String reason = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShort("请填写退款理由");
            return;
        }
        mPresenter.dropOut(orderId,reason);
    }

    @Override
    protected ReimbursePresenter createPresenter() {
        return new ReimbursePresenter();
    }

    @Override
    public void dropSuccess(ReimburseBean reimburseBean) {
        // Calling equalsIgnoreCase on the constant means a null canRefund counts as not
        // refundable, and that branch shows getMsg instead.
        if ("true".equalsIgnoreCase(reimburseBean.getCanRefund())) {
            ToastUtils.showShort("已申请成功，请耐心等待");
            onBackPressed();
        } else {
            ToastUtils.showShort(reimburseBean.getMsg());
        }
    }

    @Override
    public void dropError(String msg) {
        ToastUtils.showShort(msg);
    }
}
