/*
 * Shows a paged grid of teachers that match a search name passed in the intent, and switches
 * between the list, a no-data view and a network-error view. onInit reads the name, builds the
 * grid and asks the presenter for page 1. Pull-to-refresh and the empty-view tap reset pageIndex
 * to 1, and load-more raises it. The success and error callbacks then read that same pageIndex to
 * decide whether to replace or append rows, and both stop the spinner. pageIndex and mList are
 * shared between the listeners and the callbacks, so each callback is taken as the answer for the
 * current pageIndex.
 */
package com.cylaren.live.tablet.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ScreenUtil;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.TeacherListAdapter;
import com.cylaren.live.tablet.bean.TeacherListBean;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.mvp.presenter.TeacherListPresenter;
import com.cylaren.live.tablet.mvp.view.TeacherListView;
import com.cylaren.live.tablet.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTeacherResultActivity extends BaseMVPActivity<TeacherListView, TeacherListPresenter>
        implements TeacherListView, OnRefreshLoadmoreListener, BaseRcvAdapter.OnItemClickListener {

    private boolean isWideScreen;

    public static final String SEARCH_NAME = "searchName";
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private String searchName;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_teacher_result;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        searchName = getIntent().getStringExtra(SEARCH_NAME);
        initView();
        initData();
    }


    private void initData() {
        mPresenter.getTeacherList(searchName, pageIndex, pageSize);
    }

    private void initView() {
        Point point = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(point);
        double w = point.x;
        double h = point.y;
        // w and h are doubles, so this is a real ratio. For example, 1920x1200 gives 1.6, which is
        // wide and gets 6 columns, while 1024x768 gives about 1.33 and gets 5.
        isWideScreen = (w * 1.0 / h) >= 1.59;
        // Tapping the no-data or error view retries from the first page.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                initData();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, isWideScreen ? 6 : 5);
        layoutManager.offsetChildrenVertical(ScreenUtil.dp2px(mContext, 20));
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TeacherListAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected TeacherListPresenter createPresenter() {
        return new TeacherListPresenter();
    }

    //***********************************列表控件************************//
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * The adapter is built over this list, and each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<TeacherListBean> mList = new ArrayList<>();
    private TeacherListAdapter mAdapter;
    /**
     * Pages are counted from 1. Refresh and retry reset it, load-more increments it, and a failed
     * later page steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        pageIndex++;
        mPresenter.getTeacherList(searchName, pageIndex, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        mPresenter.getTeacherList(searchName, pageIndex, pageSize);
    }

    @Override
    public void getTeacherListSuccess(List<TeacherListBean> dataBeanlist) {
        // An empty answer only shows the no-data view when it is for page 1, and it leaves the
        // rows untouched.
        if (dataBeanlist == null || dataBeanlist.isEmpty()) {
            if (this.pageIndex == 1) {
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
            }
        } else {
            // Page 1 replaces the rows, and any later page appends to them.
            if (this.pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(dataBeanlist);
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mAdapter.notifyDataSetChanged();
        }
        // Passing true ends the load-more spinner as a success.
        goneSwipView(true);
    }

    @Override
    public void onError(String message) {
        // A failure on a later page keeps the rows already loaded, and the next load-more asks for
        // that page again. Only a first-page failure clears them.
        if (this.pageIndex == 1) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            pageIndex--;
        }
        goneSwipView(false);
    }

    @Override
    public void onItemClick(View convertView, int position) {
        // The position indexes mList directly, so the adapter's rows must stay in mList order.
        IntentController.toTeacherInfo(mContext, mList.get(position));
    }

    /**
     * Whichever spinner is running gets stopped. Only load-more reports success, and it is false
     * after an error.
     */
    private void goneSwipView(boolean success) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore(success);
        }
    }

    /**
     * Both the back icon and the search text call onBackPressed, so tapping the search text leaves
     * this result screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_search:
                onBackPressed();
                break;
        }
    }
}
