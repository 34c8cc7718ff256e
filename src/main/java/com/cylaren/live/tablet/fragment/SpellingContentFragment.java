/*
 * Loads course pages into a four-column grid. lazyLoad, pull to refresh and a tap on the empty
 * view request page 1, and push up requests the next page. getCourseData builds the query from the
 * arguments and saved settings. The presenter answers in getDataCourse or onFailed, which share
 * pageIndex to decide whether to replace or append and whether to roll a page back.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.RecommendAdapter;
import com.cylaren.live.tablet.bean.CourseList;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.presenter.SpellingContentPresenter;
import com.cylaren.live.tablet.mvp.view.SpellingContentView;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Course list of one subject tab of the course square (section and grade from the user's choice),
 * or, opened from search ("to_in_search"), the courses whose name or teacher matches the search
 * text. Pull to refresh, push up for the next page.
 */
public class SpellingContentFragment extends BaseMVPFragment<SpellingContentView, SpellingContentPresenter>
        implements SpellingContentView, OnRefreshLoadmoreListener {
    /**
     * Passed as the from argument to switch the query from section and grade to the search text.
     */
    public static final String FROM_SEARCH = "to_in_search";
    private static final String KEY_SUBJECT_ID = "subjectId";
    private static final String KEY_SEARCH_STR = "searchStr";
    private static final String KEY_FROM = "from";

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private String subjectId;
    private String searchStr;
    private String from;
    /**
     * One-based page number; set to 1 by every fresh load, raised by push up and lowered again
     * when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as the size and compared with the answer's length to detect the last page.
     */
    private int pageSize = 12;
    private List<CourseList> courseLists = new ArrayList<>();
    private RecommendAdapter courseAdapter;

    public static SpellingContentFragment newInstance(String subjectId, String searchStr, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SUBJECT_ID, subjectId);
        bundle.putString(KEY_SEARCH_STR, searchStr);
        bundle.putString(KEY_FROM, from);
        SpellingContentFragment fragment = new SpellingContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SpellingContentPresenter createPresenter() {
        return new SpellingContentPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_spelling_content;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            subjectId = arguments.getString(KEY_SUBJECT_ID);
            searchStr = arguments.getString(KEY_SEARCH_STR);
            from = arguments.getString(KEY_FROM);
        }
        refreshLayout.setOnRefreshLoadmoreListener(this);
        rvCourse.setLayoutManager(new GridLayoutManager(mContext, 4));
        courseAdapter = new RecommendAdapter(mContext, courseLists);
        rvCourse.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes courseLists, the same list the adapter shows.
                CourseList course = courseLists.get(position);
                IntentController.toCourseDetail(mContext, course.getSellType(), course.getCourseId(), false);
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error view reloads from the first page.
                pageIndex = 1;
                getCourseData();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        isFirst = false;
        pageIndex = 1;
        getCourseData();
    }

    private void getCourseData() {
        Map<String, String> map = new HashMap<>();
        // Search mode sends courseName, with "" when no text was passed. Otherwise it sends
        // classId from the saved section, and grade only when the saved grade is above 0; a grade
        // of 0 omits the key.
        if (FROM_SEARCH.equals(from)) {
            map.put("courseName", searchStr == null ? "" : searchStr);
        } else {
            map.put("classId", String.valueOf(SPManager.getSectionId()));
            if (SPManager.getgradeId() > 0) {
                map.put("grade", String.valueOf(SPManager.getgradeId()));
            }
        }
        // The subject filter applies in both modes when a subject id was given.
        if (!TextUtils.isEmpty(subjectId)) {
            map.put("subjectId", subjectId);
        }
        map.put("index", String.valueOf(pageIndex));
        map.put("size", String.valueOf(pageSize));
        mPresenter.getCourse(map);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getCourseData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Raised before the request; onFailed lowers it again so the next push up asks for the
        // same page.
        pageIndex++;
        getCourseData();
    }

    @Override
    public void getDataCourse(List<CourseList> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Page 1 replaces the list and later pages append. With a pageSize of 12, an answer of 12
        // keeps push up on, while 7 or a null list ends it.
        if (pageIndex == 1) {
            courseLists.clear();
        }
        if (list != null) {
            courseLists.addAll(list);
        }
        // A short page is the last one.
        refreshLayout.setLoadmoreFinished(list == null || list.size() < pageSize);
        courseAdapter.notifyDataSetChanged();
        // The empty view shows no data only when nothing is listed, even after a later page.
        emptyLayout.setErrorType(courseLists.isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onFailed(String msg) {
        refreshLayout.finishRefresh();
        // Passing false ends the push up as failed.
        refreshLayout.finishLoadmore(false);
        if (pageIndex == 1) {
            // A failed first load shows the network error only when nothing is listed, so an old
            // list stays on screen.
            if (courseLists.isEmpty()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        } else {
            // The page that failed is asked for again by the next push up.
            pageIndex--;
        }
        ToastUtils.showShort(msg);
    }
}
