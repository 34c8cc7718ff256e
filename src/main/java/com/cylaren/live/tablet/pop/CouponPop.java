/*
 * Shows a list of coupons in a focusable popup with a from-bottom animation. showAtViewCenter
 * stores the item listener and centres the popup on a view. The overridden showAtLocation sets
 * background alpha to 0.8 before showing, and onDismiss sets it back to 1. Picking a coupon passes
 * the chosen CouponBean to the listener, if one is set, and then closes the popup; the cancel
 * button also closes it.
 */
package com.cylaren.live.tablet.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.CouponAdapter;
import com.cylaren.live.tablet.bean.CouponBean;
import com.cylaren.live.tablet.utils.PopUtils;

import java.util.List;

public class CouponPop extends PopupWindow implements PopupWindow.OnDismissListener {
    private OnItemClickedListener mListener;
    private Context mContext;
    private List<CouponBean> mCoupons;
    @BindView(R.id.rv_coupon)
    RecyclerView mRecyclerView;
    private CouponAdapter mAdapter;

    public interface OnItemClickedListener {
        void clickItem(CouponBean bean);
    }

    public CouponPop(Context context, List<CouponBean> coupons) {
        // Both sizes are WRAP_CONTENT, so the height-then-width order of the other constructor
        // does not matter here.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, coupons);
    }

    /**
     * The parameters take height before width. The coupon list is shared with the adapter and is
     * used to look up tapped items.
     */
    public CouponPop(Context context, int h, int w, List<CouponBean> coupons) {
        mContext = context;
        mCoupons = coupons;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_coupon, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setHeight(h);
        setWidth(w);
        // The popup listens to its own dismissal, so the alpha is reset whichever way it closes.
        setOnDismissListener(this);
        setAnimationStyle(R.style.PopFromBottomAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CouponAdapter(mContext, mCoupons);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (mListener != null) {
                    // The position indexes mCoupons, the same list the adapter shows.
                    mListener.clickItem(mCoupons.get(position));
                }
                // Calls onDismiss directly, which resets the alpha and closes the window.
                onDismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Every show path, including showAtViewCenter, lowers the alpha first.
        PopUtils.backgroundAlpha(mContext, 0.8f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void showAtViewCenter(View view, OnItemClickedListener listener) {
        mListener = listener;
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        PopUtils.backgroundAlpha(mContext, 1f);
        super.dismiss();
    }

    /**
     * Reached through the binding's debounced listener on tv_cancel.
     */
    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

}
