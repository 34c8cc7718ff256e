/*
 * Lists the logged-in user's favourite courses ten per page through CollectPresenter, with
 * pull-to-refresh and pull-up paging. lazyLoad resets to page 1 and is the reload path for first
 * show, refresh, empty-layout taps, a deletion, any CollectEvent and a subjectId account event.
 * pageIndex is shared state: onLoadmore advances it, and the callbacks read it to decide whether
 * to replace or append the list. It also decides whether an error brings up the network error
 * layout.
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
import com.cylaren.live.tablet.adapter.CollectAdapter;
import com.cylaren.live.tablet.bean.CollectBean;
import com.cylaren.live.tablet.event.CollectEvent;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.CollectPresenter;
import com.cylaren.live.tablet.mvp.view.CollectView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：分页列表，点开课程详情，取消收藏；详情页收藏状态变化时重新加载
 */
public class MineCollectFragment extends BaseMVPFragment<CollectView, CollectPresenter> implements CollectView, OnRefreshLoadmoreListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerCollect;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Final and passed to the adapter; it is always changed in place, and adapter positions index
     * it directly.
     */
    private final List<CollectBean.FavoriteListBean> mData = new ArrayList<>();
    private CollectAdapter collectAdapter;
    /**
     * The 1-based page last requested; the callbacks check it to tell a fresh load from an
     * appended page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public static MineCollectFragment newInstance() {
        return new MineCollectFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_collect;
    }

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        collectAdapter = new CollectAdapter(mContext, mData);
        recyclerCollect.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerCollect.setAdapter(collectAdapter);
        collectAdapter.setOnCollectListener(new CollectAdapter.OnCollectListener() {
            @Override
            public void mainListener(int position) {
                CollectBean.FavoriteListBean bean = mData.get(position);
                IntentController.toCourseDetail(mContext, bean.getSellType(), bean.getCourseId(), false);
            }

            @Override
            public void cancelListener(int position) {
                mPresenter.delCollection(String.valueOf(mData.get(position).getCourseId()));
            }
        });
        swipeToLoadLayout.setOnRefreshLoadmoreListener(this);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty layout restarts at page 1 and checks login again.
                lazyLoad();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        isFirst = false;
        pageIndex = 1;
        // Without a login no request is sent and the login prompt is shown.
        if (!SPManager.autoLogin(mContext)) {
            emptyLayout.setErrorType(EmptyLayout.NO_LOGIN);
            return;
        }
        mPresenter.upDataCollect(pageIndex, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        lazyLoad();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advanced before the request, so the callbacks see the new page and append; after page 1,
        // a pull-up requests page 2 with size 10.
        pageIndex++;
        mPresenter.upDataCollect(pageIndex, pageSize);
    }

    @Override
    public void upDataSuccess(CollectBean collectBean) {
        // Both indicators are ended, since either one may be running.
        swipeToLoadLayout.finishRefresh();
        swipeToLoadLayout.finishLoadmore();
        List<CollectBean.FavoriteListBean> list = collectBean.getFavoriteList();
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            mData.clear();
        }
        if (list != null) {
            mData.addAll(list);
        }
        // A null page or one shorter than pageSize marks the end: 7 items on page 2 stops further
        // pull-up, while exactly 10 keeps it open.
        swipeToLoadLayout.setLoadmoreFinished(list == null || list.size() < pageSize);
        collectAdapter.notifyDataSetChanged();
        // An empty list shows the no-data layout; otherwise any earlier state is hidden.
        emptyLayout.setErrorType(mData.isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onError(String msg) {
        swipeToLoadLayout.finishRefresh();
        swipeToLoadLayout.finishLoadmore();
        ToastUtils.showShort(msg);
        // Only a failed first page brings up the network error layout; a failed later page keeps
        // the rows already shown.
        if (pageIndex == 1) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void delSuccess() {
        // Reloads from page 1 rather than removing the row locally, so positions stay aligned with
        // the server's list.
        lazyLoad();
    }

    @Override
    public void delError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        // Any favourite change elsewhere reloads from page 1; the event's flag is not read.
        lazyLoad();
    }

    /**
     * 登录后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateAccountEvent accountEvent) {
        // Only an account event named subjectId reloads the list; other names are ignored.
        if (accountEvent.getName().equals("subjectId")) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base cleanup; registration happened in onInit.
        EventBus.getDefault().unregister(this);
    }
}
