/*
 * Lists the logged-in user's coupons in one request through CouponPresenter, with pull-to-refresh
 * and no paging. lazyLoad runs on first show, on refresh, on a tap on the empty layout and on a
 * subjectId account event. Without a login it shows the login prompt and ends the refresh itself.
 * Otherwise listOnSuccess or onError ends the spinner and sets the empty layout.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.CouponAdapter;
import com.cylaren.live.tablet.bean.CouponBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.CouponPresenter;
import com.cylaren.live.tablet.mvp.view.CouponView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MineCouponFragment extends BaseMVPFragment<CouponView, CouponPresenter> implements CouponView {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerCoupon;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Passed to the adapter and refilled in place by listOnSuccess.
     */
    private final List<CouponBean> mData = new ArrayList<>();
    private CouponAdapter couponAdapter;

    public static MineCouponFragment newInstance() {
        return new MineCouponFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_coupon;
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        couponAdapter = new CouponAdapter(mContext, mData);
        recyclerCoupon.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerCoupon.setAdapter(couponAdapter);
        // The whole list arrives in one request, so pull-up loading is off.
        swipeToLoadLayout.setEnableLoadmore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lazyLoad();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        isFirst = false;
        if (!SPManager.autoLogin(mContext)) {
            emptyLayout.setErrorType(EmptyLayout.NO_LOGIN);
            // The spinner is ended here because no presenter callback will arrive to end it.
            swipeToLoadLayout.finishRefresh();
            return;
        }
        mPresenter.getListCoupon();
    }

    @Override
    public void listOnSuccess(List<CouponBean> beans) {
        swipeToLoadLayout.finishRefresh();
        // Each success replaces the whole list, and a null list counts as empty.
        mData.clear();
        if (beans != null) {
            mData.addAll(beans);
        }
        couponAdapter.notifyDataSetChanged();
        // No coupons shows the no-data layout; otherwise any earlier error or login prompt is
        // hidden.
        emptyLayout.setErrorType(mData.isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onError(String e) {
        swipeToLoadLayout.finishRefresh();
        ToastUtils.showShort(e);
        // Any failure sets the network error layout, even when rows are already shown.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /**
     * 登录后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateAccountEvent accountEvent) {
        // Only an account event named subjectId reloads the coupons; other names are ignored.
        if (accountEvent.getName().equals("subjectId")) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onInit.
        EventBus.getDefault().unregister(this);
    }
}
