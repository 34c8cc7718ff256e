/*
 * Shows the current user's tasks as a two-column grid, loaded one page of 10 rows at a time
 * through FzxPresenter. pageIndex and status are shared by every path that asks for data. Refresh,
 * resume and toggling the filter box reset to page 1, load more moves to the next page, and each
 * path then calls getTasks. The presenter answers through getTaskListSuccess or
 * getTaskListFailure. Page 1 replaces mData while later pages append to it, and both answers stop
 * the refresh and load-more indicators.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.bean.TaskListVo;
import com.cylaren.live.tablet.fzx.ui.adapter.FzxTaskAdapter;
import com.cylaren.live.tablet.fzx.ui.base.MBaseActivity;
import com.cylaren.live.tablet.fzx.ui.presenter.FzxPresenter;
import com.cylaren.live.tablet.fzx.ui.view.FzxTaskView;
import com.cylaren.live.tablet.fzx.util.UserController;
import com.cylaren.live.tablet.utils.SpacesItemThreeDecoration;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FzxTaskActivity extends MBaseActivity<FzxPresenter> implements FzxTaskView, OnRefreshLoadmoreListener {

    @BindView(R.id.quit)
    RelativeLayout quit;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerCollect;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.iv_only_show_error)
    CheckBox ivOnlyShowError;
    @BindView(R.id.kong_rl)
    RelativeLayout kong;

    /**
     * The same list object is given to the adapter once and only changed in place afterwards, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private List<TaskListVo.DataBean> mData = new ArrayList<>();
    private FzxTaskAdapter fzxTaskAdapter;

    /**
     * A 1-based page number sent as "page". It is lowered again when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Starts at 0 and becomes 2 when the box is checked or 1 when it is unchecked. Only 2 adds a
     * "status" parameter, so 0 and 1 send identical requests.
     */
    private int status = 0;

    @Override
    public void initPresenter() {
        // getTasks dereferences mPresenter, so this must have run before initData or any refresh.
        mPresenter = new FzxPresenter();
        mPresenter.attachView(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view and ButterKnife.bind must precede initView, which uses the bound views.
        setContentView(R.layout.activity_task);
        int color = Color.rgb(66, 145, 255);
        StatusBarUtil.setColor(this, color, 1);
        ButterKnife.bind(this);
        initView();
        initData();
        ivOnlyShowError.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A filter change restarts at page 1 so the response replaces the rows shown under
                // the old filter.
                pageIndex = 1;
                if (isChecked) {
                    status = 2;
                } else {
                    status = 1;
                }
                getTasks();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1, whose result replaces the rows, so pages loaded before leaving
        // are not added twice.
        pageIndex = 1;
        getTasks();
    }

    @OnClick({R.id.quit})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView() {
        fzxTaskAdapter = new FzxTaskAdapter(this, mData);

        recyclerCollect.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // Two columns per row; the decoration gets a spacing value of 8.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerCollect.setLayoutManager(gridLayoutManager);
        recyclerCollect.addItemDecoration(new SpacesItemThreeDecoration(8));

        recyclerCollect.setAdapter(fzxTaskAdapter);
        // This activity handles both pull-to-refresh and load more, through onRefresh and
        // onLoadmore.
        swipeToLoadLayout.setOnRefreshLoadmoreListener(this);
    }


    @Override
    protected void initData() {
        getTasks();
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances before requesting: with pages 1 and 2 shown, this asks for page 3 and its rows
        // are appended.
        pageIndex++;
        getTasks();
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        getTasks();
    }


    @Override
    public void getTaskListSuccess(TaskListVo bean) {
        if (bean != null) {
            kong.setVisibility(View.GONE);
            // Page 1 replaces the old rows and later pages add to them, for example 10 rows plus a
            // second page of 10 gives 20.
            if (pageIndex == 1) mData.clear();
            mData.addAll(bean.getData());
            fzxTaskAdapter.notifyDataSetChanged();
        } else {
            // A null response shows the empty placeholder; on page 1 it marks no data, while on
            // later pages it toasts that the end was reached.
            kong.setVisibility(View.VISIBLE);
            if (pageIndex == 1) {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                ToastUtils.showShort("没有更多,到底了");
            }
        }
        // Runs on both outcomes so neither spinner stays visible.
        goneSwipView();
    }

    @Override
    public void getTaskListFailure() {
        // A failed later page goes back, so the next load more asks for it again.
        if (pageIndex > 1) pageIndex--;
        goneSwipView();
    }


    private void getTasks() {
        // For page 3 with the box checked, this sends userStudentId, status "2", page "3" and rows
        // "10".
        Map<String, String> params = new HashMap<>();
        params.put("userStudentId", UserController.getUserId());
        if (status == 2) params.put("status", "2");
        params.put("page", String.valueOf(pageIndex));
        params.put("rows", String.valueOf(pageSize));
        mPresenter.getTasks(params);
    }

    //停止刷新
    private void goneSwipView() {
        // Only the indicator that is actually running is finished, since the same method ends both
        // refreshes and load-mores.
        if (swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.finishRefresh();
        if (swipeToLoadLayout.isLoading())
            swipeToLoadLayout.finishLoadmore();
    }


}
