/*
 * Shows a paged grid of teachers that the user can pull to refresh or scroll to load more. onInit
 * first sizes the grid and the page from the screen's aspect ratio, then asks TeacherListPresenter
 * for page 1. Refresh, load-more and a tap on the empty layout all call getTeacherList again,
 * using the shared pageIndex. The presenter answers through getTeacherListSuccess or onError,
 * which read pageIndex to choose between replacing, appending or stepping back, and then close
 * whichever refresh or load-more indicator is running.
 */
package com.cylaren.live.tablet.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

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
import com.cylaren.live.tablet.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取老师的列表
 * - @获取更多
 */
public class TeacherListActivity extends BaseMVPActivity<TeacherListView, TeacherListPresenter> implements TeacherListView,
        OnRefreshLoadmoreListener, BaseRcvAdapter.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    /**
     * Not bound by annotation; initView takes it from the title bar's iv_right view.
     */
    ImageView ivSearch;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    private TeacherListAdapter mAdapter;
    /**
     * The adapter is built on this list, and onItemClick indexes into it, so rows change only
     * here, followed by notifyDataSetChanged.
     */
    private List<TeacherListBean> mList = new ArrayList<>();

    private int pageIndex = 1;
    /**
     * Replaced in initView before the first request, so the 15 never reaches the presenter.
     */
    private int pageSize = 15;
    private boolean isWideScreen;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teacher_list;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // initView must run before initData so that pageSize, the adapter and the listeners are
        // ready when the first page arrives.
        initView();
        initData();
    }

    private void initData() {
        mPresenter.getTeacherList(null, pageIndex, pageSize);
    }

    /**
     * 初始化数据布局
     */
    private void initView() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // The 1.0 factor forces floating division, since int division would give 1 for 1920x1200.
        // That size gives 1.6, which is wide: 6 columns and 24 per page. 2048x1536 gives 1.33,
        // which is narrow: 5 columns and 20 per page.
        isWideScreen = (1.0 * point.x / point.y >= 1.59);
        //宽屏展示24个，窄屏展示20个
        pageSize = isWideScreen ? 24 : 20;
        ivSearch = (ImageView) mTitleBar.getView(R.id.iv_right);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentController.toSearchTeacher(mContext);
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                initData();
            }
        });

        // The column count matches pageSize, so both layouts load four full rows per page.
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

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page index is advanced before the request; onError rolls it back, so a failed
        // load-more asks for that page again on the next attempt.
        pageIndex++;
        mPresenter.getTeacherList(null, pageIndex, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes getTeacherListSuccess replace the rows instead of appending
        // to them.
        pageIndex = 1;
        mPresenter.getTeacherList(null, pageIndex, pageSize);
    }

    @Override
    public void getTeacherListSuccess(List<TeacherListBean> list) {
        // An empty page leaves mList unchanged; only on page 1 does it also show the no-data
        // state.
        if (list == null || list.isEmpty()) {
            if (pageIndex == 1) {
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
            }
        } else {
            // Page 1 replaces the current rows, and any later page is appended after them.
            if (pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(list);
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mAdapter.notifyDataSetChanged();
        }
        // Called whether or not rows arrived, so the running indicator is always stopped.
        goneSwipView(true);
    }

    @Override
    public void onError(String s) {
        // A first-page failure clears the list; a later page's failure keeps the rows and steps
        // back to the page before it.
        if (pageIndex == 1) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            pageIndex--;
        }
        goneSwipView(false);

    }


    @Override
    public void onItemClick(View v, int position) {
        // Position maps straight into mList because the adapter shows that same list.
        IntentController.toTeacherInfo(mContext, mList.get(position));
    }


    /**
     * 刷新或加载更多动作结束
     */
    private void goneSwipView(boolean isSuccess) {
        // Each check matters because refresh and load-more are finished by different calls.
        // Passing isSuccess lets the load-more footer show whether the load failed.
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.finishRefresh();
        if (mRefreshLayout.isLoading())
            mRefreshLayout.finishLoadmore(isSuccess);
    }
}
