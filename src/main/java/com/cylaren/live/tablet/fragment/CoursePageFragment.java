/*
 * Shows one page of the user's course lists in a refreshable RecyclerView, chosen by the state
 * string passed through newInstance. The state decides which adapter initView attaches, which
 * presenter call initData makes, and which list onItemClick reads. Refresh, a tap on the empty
 * layout and several EventBus events all go through lazyLoad back to page 1, while load-more
 * advances pageIndex. The presenter answers through the MineCourseView callbacks, which fill the
 * backing list, switch the empty layout and stop the refresh indicators.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.MineCourseAdapter;
import com.cylaren.live.tablet.adapter.MineRecentlyCourseAdapter;
import com.cylaren.live.tablet.adapter.MineTodyCourseAdapter;
import com.cylaren.live.tablet.bean.MineList;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;
import com.cylaren.live.tablet.event.MineCourseEvent;
import com.cylaren.live.tablet.event.OrderPayEvent;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.mvp.presenter.MineCoursePresenter;
import com.cylaren.live.tablet.mvp.view.MineCourseView;
import com.cylaren.live.tablet.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursePageFragment extends BaseMVPFragment<MineCourseView, MineCoursePresenter> implements MineCourseView, BaseRcvAdapter.OnItemClickListener, OnRefreshLoadmoreListener {
    /**
     * Argument key under which newInstance stores the state and onCreate reads it back.
     */
    public static final String ARGS_TYPE = "args_page";
    /**
     * The four state values. Each switch in the class handles exactly these, and any other value
     * gets no adapter, no request and no click handling.
     */
    public static final String TYPE_TODY = "301";
    public static final String TYPE_RECENTLY = "302";
    public static final String TYPE_COURSE = "303";
    public static final String TYPE_COURSE_OVER = "304";

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private String state;
    /**
     * Backing list for both TYPE_COURSE and TYPE_COURSE_OVER; a fragment holds only one state, so
     * the two never share it at once.
     */
    private List<MineList> mDataMyCourse = new ArrayList<>();
    private List<MineList> mDataRecentlyCourse = new ArrayList<>();
    private List<MineList> mDataTodyCourse = new ArrayList<>();
    private MineTodyCourseAdapter todyCourseAdapter;
    private MineRecentlyCourseAdapter recentlyCourseAdapter;
    private MineCourseAdapter mineCourseAdapter;
    /**
     * Page number sent as index, starting at 1. lazyLoad resets it and onLoadmore raises it.
     * pageSize is both the requested size and the threshold that ends paging.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the three @Subscribe methods receive events only
        // between creation and destruction.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // Without arguments state stays null, and the switches on it would throw
            // NullPointerException, so instances are expected to come from newInstance.
            state = getArguments().getString(ARGS_TYPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderPayEvent(OrderPayEvent orderPayEvent) {
        // Only a successful payment reloads, starting again from page 1.
        if (orderPayEvent.isSuccess()) {
            lazyLoad();
        }
    }

    public static CoursePageFragment newInstance(String state) {

        Bundle args = new Bundle();
        args.putString(ARGS_TYPE, state);

        CoursePageFragment fragment = new CoursePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_page;
    }

    @Override
    protected MineCoursePresenter createPresenter() {
        return new MineCoursePresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void lazyLoad() {
        // Resetting pageIndex first makes the success callbacks treat the answer as page 1,
        // clearing the old rows before adding the new ones.
        pageIndex = 1;
        initData();
        // isFirst is inherited from the base class and is cleared once a load has been started.
        isFirst = false;
    }

    /**
     * 获取参数
     */
    private Map<String, String> getParms() {
        Map<String, String> parms = new HashMap<>();
        // Only the two course states send sellType and type; today and recently send just index
        // and size. Example: the second page of TYPE_COURSE yields sellType=ALL, type=2, index=2,
        // size=10.
        if (state.equals(TYPE_COURSE) || state.equals(TYPE_COURSE_OVER)) {
            parms.put("sellType", "ALL");
            if (state.equals(TYPE_COURSE)) {
                parms.put("type", "2");
            } else if (state.equals(TYPE_COURSE_OVER)) {
                parms.put("type", "1");
            }
        }
        parms.put("index", String.valueOf(pageIndex));
        parms.put("size", String.valueOf(pageSize));
        return parms;
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Nothing is requested when autoLogin reports no logged-in user.
        if (!SPManager.autoLogin(mContext)) {
            return;
        }
        switch (state) {
            case TYPE_TODY:
                mPresenter.getTodyCourse(getParms());
                break;
            case TYPE_RECENTLY:
                mPresenter.getRecentlyCourse(getParms());
                break;
            case TYPE_COURSE:
                // The number passed here matches the type value in the parameters and the number
                // initView gives the adapter for the same state.
                mPresenter.getCourse(getParms(), 2);
                break;
            case TYPE_COURSE_OVER:
                mPresenter.getCourse(getParms(), 1);
                break;
            default:
                break;
        }
    }

    /**
     * 加载页面
     */
    private void initView() {
        switch (state) {
            case TYPE_TODY:
                // The adapter is given the field list itself, so clear or addAll on it followed by
                // notifyDataSetChanged is what updates the rows.
                todyCourseAdapter = new MineTodyCourseAdapter(mContext, mDataTodyCourse);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(todyCourseAdapter);
                todyCourseAdapter.setListener(new MineTodyCourseAdapter.LivePlayerListener() {
                    @Override
                    public void ontoDetailLive(String liveStates, String kpointId, String courseId) {
                        // Only the live and replay states start playback; any other type is ignored.
                        switch (liveStates) {
                            case CourseCons.LiveStatus.LIVE_LIVING_NEW:
                                //直播
                                mPresenter.getLivingInfo(kpointId);
                                break;
                            case CourseCons.LiveStatus.LIVE_REPLAY_NEW:
                                //录播
                                mPresenter.getReplayInfo(kpointId, courseId);
                                break;
                        }
                    }
                });
                todyCourseAdapter.setOnItemClickListener(this);
                break;
            case TYPE_RECENTLY:
                recentlyCourseAdapter = new MineRecentlyCourseAdapter(mContext, mDataRecentlyCourse);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(recentlyCourseAdapter);
                recentlyCourseAdapter.setOnItemClickListener(this);
                break;
            case TYPE_COURSE:
                mineCourseAdapter = new MineCourseAdapter(mContext, mDataMyCourse, 2);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(mineCourseAdapter);
                mineCourseAdapter.setOnItemClickListener(this);
                break;
            case TYPE_COURSE_OVER:
                // TYPE_COURSE_OVER gets no item click listener, and onItemClick also ignores this
                // state, so its rows open nothing.
                mineCourseAdapter = new MineCourseAdapter(mContext, mDataMyCourse, 1);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(mineCourseAdapter);
                break;
            default:
                break;
        }
        // Refresh and load-more gestures, and a tap on the empty or error layout, all come back to
        // this fragment.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lazyLoad();
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (state) {
            case TYPE_TODY:
                // position indexes the list the attached adapter was built with. Today's items
                // always pass the fixed type COURSE, while the other states pass each item's own
                // course type.
                MineList mineList = mDataTodyCourse.get(position);
                IntentController.toCourseDetail(mContext, "COURSE", mineList.getCourseId(), true);
                break;
            case TYPE_RECENTLY:
                MineList recentlyCourse = mDataRecentlyCourse.get(position);
                IntentController.toCourseDetail(mContext, recentlyCourse.getCourseType(), recentlyCourse.getCourseId(), true);
                break;
            case TYPE_COURSE:
                MineList myCourse = mDataMyCourse.get(position);
                IntentController.toCourseDetail(mContext, myCourse.getCourseType(), myCourse.getCourseId(), true);
                break;
            case TYPE_COURSE_OVER:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // pageIndex is raised before the request; listCourseError rolls it back, so after a
        // failed load-more the next attempt asks for the same page again.
        pageIndex++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads from page 1.
        lazyLoad();
    }

    @Override
    public void listTodyCourseSuccess(List<MineList> mineList) {
        // Indicators are stopped first, so every path out, including the early return, ends the
        // spinner.
        clearLoingState();
        // An empty first page shows the no-data state and returns early, so load-more is
        // not marked finished.
        if (pageIndex == 1) {
            mDataTodyCourse.clear();
            if (mineList.size() == 0) {
                todyCourseAdapter.notifyDataSetChanged();
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                return;
            }
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Example with pageSize 10: 7 rows mean this was the last page and load-more is turned
        // off; exactly 10 rows keep it on, and the next page may then come back through
        // listCourseEmpty.
        refreshLayout.setLoadmoreFinished(mineList.size() < pageSize);
        // Rows are appended, so later pages extend the list, while page 1 replaces it because of
        // the clear above.
        mDataTodyCourse.addAll(mineList);
        todyCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void listRecentlyCourseSuccess(List<MineList> mineList) {
        // Same flow as listTodyCourseSuccess, applied to the recently list and its adapter.
        clearLoingState();
        if (pageIndex == 1) {
            mDataRecentlyCourse.clear();
            if (mineList.size() == 0) {
                recentlyCourseAdapter.notifyDataSetChanged();
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                return;
            }
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        refreshLayout.setLoadmoreFinished(mineList.size() < pageSize);
        mDataRecentlyCourse.addAll(mineList);
        recentlyCourseAdapter.notifyDataSetChanged();

    }

    @Override
    public void listCourseSuccess(List<MineList> mineList, int courseType) {
        // Both course states share mDataMyCourse and mineCourseAdapter, so the same page handling
        // serves either one.
        clearLoingState();
        if (pageIndex == 1) {
            mDataMyCourse.clear();
            if (mineList.size() == 0) {
                mineCourseAdapter.notifyDataSetChanged();
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                return;
            }
        }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        refreshLayout.setLoadmoreFinished(mineList.size() < pageSize);
        mDataMyCourse.addAll(mineList);
        mineCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void listCourseEmpty() {
        // If the first page is empty, the no-data state is shown. On a later page the rows already
        // loaded stay visible and paging stops.
        if (pageIndex == 1) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            refreshLayout.setLoadmoreFinished(true);
        }
        clearLoingState();
    }

    @Override
    public void listCourseError(String msg) {
        // The error state replaces the list only on the first page; a failed later page keeps the
        // rows already loaded and is asked for again by the next load-more.
        if (pageIndex == 1) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            pageIndex--;
        }
        clearLoingState();
    }

    @Override
    public void getLiveRoomInfoSuccrss(NewLiveInfo newLiveInfo) {
        LiveSDK.customEnvironmentPrefix = "YOUR_ENV_PREFIX";
        //是否展示技术支持
        LiveSDKWithUI.setShouldShowTechSupport(false);
        // The room id is trimmed and parsed as a long, so a non-numeric id throws
        // NumberFormatException here. The user joins as a student with the name, avatar and user
        // number from the response.
        LiveSDKWithUI.enterRoom(mContext,
                Long.valueOf(newLiveInfo.getRoom_id().trim()),
                newLiveInfo.getSign(),
                new LiveSDKWithUI.LiveRoomUserModel(newLiveInfo.getUser_info().getUserName(),
                        newLiveInfo.getUser_info().getUserAvatar(),
                        String.valueOf(newLiveInfo.getUser_info().getUserNumber()),
                        LPConstants.LPUserType.Student),
                new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    public void getReplayInfoSuccess(NewVideoInfo newVideoInfo) {
        LiveSDK.customEnvironmentPrefix = "YOUR_ENV_PREFIX";
        // Replay opens with the room id and token from the response; if entering fails, the
        // failure text is shown as a short toast.
        PBRoomUI.enterPBRoom(getActivity(),
                newVideoInfo.getRoomId(),
                newVideoInfo.getToken(),
                "0", new PBRoomUI.OnEnterPBRoomFailedListener() {
                    @Override
                    public void onEnterPBRoomFailed(String s) {
                        ToastUtils.showShort(s);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateAccountEvent accountEvent) {
        // Only a change named subjectId reloads, and only when autoLogin confirms a user.
        if (accountEvent.getName().equals("subjectId")) {
            if (SPManager.autoLogin(mContext)) {
                lazyLoad();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCourse(MineCourseEvent event) {
        // Reloads from page 1 when the event's status is true and a user is logged in.
        if (event.isStatus()) {
            if (SPManager.autoLogin(mContext)) {
                lazyLoad();
            }
        }
    }

    /**
     * Each indicator is finished only if it is running, so one call works after either a refresh
     * or a load-more.
     */
    private void clearLoingState() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }
}
