/*
 * Shows a banner carousel and a four-column grid of recommended courses for the stored section and
 * grade, both fetched through HomePresenter. loadData requests both, and it runs on the first lazy
 * load, on pull-to-refresh and on a tap on the empty layout. The presenter answers through the
 * HomeView callbacks, which fill courseLists and bannerList. The click listeners index those lists
 * by position to open the course detail. Banner auto-play is paused and restarted with the
 * fragment's pause and resume.
 */
package com.cylaren.live.tablet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.utils.image.ImageLoaderUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.RecommendAdapter;
import com.cylaren.live.tablet.bean.BannerInfoBean;
import com.cylaren.live.tablet.bean.CourseList;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.HomePresenter;
import com.cylaren.live.tablet.mvp.view.HomeView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.bannerview.MZBannerView;
import com.cylaren.live.tablet.widget.bannerview.holder.MZHolderCreator;
import com.cylaren.live.tablet.widget.bannerview.holder.MZViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精品课：banner and the recommended courses of the chosen section and grade. A banner or a course
 * opens the course detail.
 */
public class HomeFragment extends BaseMVPFragment<HomeView, HomePresenter>
        implements HomeView, OnRefreshListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.fv_banner)
    MZBannerView fvBanner;
    @BindView(R.id.rv_course)
    RecyclerView rvCourseRec;

    /**
     * Passed to RecommendAdapter and indexed by the item click listener; getDataCourse refills it
     * in place before notifying the adapter.
     */
    private List<CourseList> courseLists = new ArrayList<>();
    /**
     * Indexed by the banner click listener; getBannerData replaces it with the list the pages were
     * built from, so positions match.
     */
    private List<BannerInfoBean> bannerList = new ArrayList<>();
    private RecommendAdapter recommendAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // Only the first page is ever requested, so pull-up loading is turned off.
        refreshLayout.setEnableLoadmore(false);
        // Four cards per row; loadData asks for 12 courses, which fill three rows.
        rvCourseRec.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The grid does not handle nested scrolling itself, so scrolling is left to its parent.
        rvCourseRec.setNestedScrollingEnabled(false);
        recommendAdapter = new RecommendAdapter(mContext, courseLists);
        rvCourseRec.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes courseLists directly, so the list must stay in step with
                // what the adapter shows.
                CourseList course = courseLists.get(position);
                IntentController.toCourseDetail(mContext, course.getSellType(), course.getCourseId(), false);
            }
        });
        fvBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                BannerInfoBean banner = bannerList.get(position);
                // A banner without a course is only a picture.
                if (banner.getCourseId() > 0) {
                    IntentController.toCourseDetail(mContext, banner.getSellType(), banner.getCourseId(), false);
                }
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        isFirst = false;
        loadData();
    }

    /**
     * Sends two independent requests, whose answers come back separately through getBannerData and
     * getDataCourse.
     */
    private void loadData() {
        mPresenter.getBanner();
        Map<String, String> map = new HashMap<>();
        // classId takes the stored section id, and grade is added only when the stored grade is
        // above zero, so a stored 0 sends no grade key.
        map.put("classId", String.valueOf(SPManager.getSectionId()));
        if (SPManager.getgradeId() > 0) {
            map.put("grade", String.valueOf(SPManager.getgradeId()));
        }
        // Always page 1 with 12 items; this screen has no paging.
        map.put("index", "1");
        map.put("size", "12");
        mPresenter.getCourse(map);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void getDataCourse(List<CourseList> list) {
        // Ends the refresh spinner whether or not this load was started by a pull.
        refreshLayout.finishRefresh();
        // Clearing and refilling keeps the same list object that the adapter and the click
        // listener use; a null list leaves the grid empty.
        courseLists.clear();
        if (list != null) {
            courseLists.addAll(list);
        }
        recommendAdapter.notifyDataSetChanged();
        // An empty result shows the no-data layout; otherwise any earlier error or empty state is
        // hidden.
        if (courseLists.isEmpty()) {
            getCourseEmpty();
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public void getDataFailure(String msg) {
        refreshLayout.finishRefresh();
        // With nothing shown yet the page offers a retry; otherwise the old list stays.
        if (courseLists.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void getCourseEmpty() {
        emptyLayout.setErrorType(EmptyLayout.NODATA);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getBannerData(List<BannerInfoBean> data) {
        // Kept so that a banner click position maps onto the same list the pages were built from.
        bannerList = data;
        fvBanner.setPages(data, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Auto-play starts once pages exist; onResume restarts it only when bannerList is not
        // empty.
        fvBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-play while the fragment is paused.
        fvBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!bannerList.isEmpty()) {
            fvBanner.start();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; each page is one ImageView cropped to fill
     * it.
     */
    private static class BannerViewHolder implements MZViewHolder<BannerInfoBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return mImageView;
        }

        @Override
        public void onBind(Context context, int position, BannerInfoBean data) {
            // Loads the banner image URL into the view built in createView, which must run before
            // onBind.
            ImageLoaderUtils.load(context, data.getImageUrl(), mImageView);
        }
    }
}
