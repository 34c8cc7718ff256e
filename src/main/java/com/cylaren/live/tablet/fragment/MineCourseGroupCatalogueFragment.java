/*
 * Turns one course into a playable lesson list and opens the right player when a lesson is tapped.
 * The host must call setData before onInit runs; onInit groups the lessons and hands them to
 * MineCourseGroupCatalogueAdapter, which calls back ontoLiving, ontoVideo or ontoReplay. Each tap
 * passes canPlay, then asks LiveRoomPresenter for room data by lesson id. The presenter's success
 * callbacks enter the live room, start VideoPlayActivity or enter the playback room, and its error
 * callbacks show a toast.
 */
package com.cylaren.live.tablet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.widget.DividerItemDecoration;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.MineCourseGroupCatalogueAdapter;
import com.cylaren.live.tablet.bean.CourseCatalogueBean;
import com.cylaren.live.tablet.bean.CourseDetailBean;
import com.cylaren.live.tablet.bean.CourseKpointListBean;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;
import com.cylaren.live.tablet.mvp.presenter.LiveRoomPresenter;
import com.cylaren.live.tablet.mvp.view.LiveRoomView;
import com.cylaren.live.tablet.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录（可播放）：组合课每门课一组，单科课整门课一组；点击课时进入直播、回放或点播
 */
public class MineCourseGroupCatalogueFragment extends BaseMVPFragment<LiveRoomView, LiveRoomPresenter>
        implements LiveRoomView, MineCourseGroupCatalogueAdapter.LiveCoursePlayerListener {

    @BindView(R.id.rcv_course_catalogue)
    RecyclerView rcvCourseCatalogue;

    /**
     * Read from the arguments in onCreate; courseType goes straight to the adapter, and isPurchase
     * unlocks every lesson in canPlay.
     */
    private int courseType;
    private boolean isPurchase;
    /**
     * Must be set through setData before onInit, or the list stays empty; the play paths read its
     * price and course id.
     */
    private CourseDetailBean courseDetailBean;
    /**
     * Groups shown by the adapter: one per course of a package, or a single group for a single
     * course.
     */
    private List<CourseCatalogueBean> courseCatalogueBeans = new ArrayList<>();

    public static MineCourseGroupCatalogueFragment newInstance(int courseType, boolean isPurchase) {
        MineCourseGroupCatalogueFragment fragment = new MineCourseGroupCatalogueFragment();
        Bundle args = new Bundle();
        args.putInt("courseType", courseType);
        args.putBoolean("isPurchase", isPurchase);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments courseType stays 0 and isPurchase false, so only free courses or trial
        // lessons can be played.
        if (getArguments() != null) {
            courseType = getArguments().getInt("courseType");
            isPurchase = getArguments().getBoolean("isPurchase");
        }
    }

    @Override
    protected LiveRoomPresenter createPresenter() {
        return new LiveRoomPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_catalogue;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        rcvCourseCatalogue.addItemDecoration(new DividerItemDecoration(mContext, 1, ResourcesCompat.getColor(getResources(), R.color.gray_ea, null), 1));
        rcvCourseCatalogue.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Without course data only the list setup is done; a later setData does not fill the list,
        // because only this method copies the data into it.
        if (courseDetailBean == null) {
            return;
        }
        // For a package, each course in it becomes its own expandable group.
        if ("PACKAGE".equals(courseDetailBean.getSellType())) {
            courseCatalogueBeans.addAll(courseDetailBean.getCourseList());
        } else {
            // 单科课程：整门课作为一组
            courseCatalogueBeans.add(new CourseCatalogueBean() {
                @Override
                public String getCourseName() {
                    return courseDetailBean.getCourseName();
                }

                @Override
                public List<CourseKpointListBean> getCourseKpointList() {
                    return courseDetailBean.getCourseKpointList();
                }
            });
        }
        MineCourseGroupCatalogueAdapter adapter = new MineCourseGroupCatalogueAdapter(mContext, courseType, courseCatalogueBeans, 1,
                PriceUtil.isFree(courseDetailBean.getCurrentPrice()), courseDetailBean.isRelationLiveCourse());
        adapter.setListener(this);
        // The first group starts open, so a single course shows its lessons without a tap.
        adapter.setSectionIsOpen(0, true);
        rcvCourseCatalogue.setAdapter(adapter);
    }

    public void setData(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
    }

    /**
     * 收费课程未购买时只能观看试听课时（免费课程是否已报名由服务器判断）
     */
    private boolean canPlay(CourseKpointListBean bean) {
        // Checked in order: bought, free course, then trial lesson. For example, a paid course
        // that is not bought plays a lesson with getFree() 1, but a lesson with 0 gets the toast
        // and is blocked.
        if (isPurchase || PriceUtil.isFree(courseDetailBean.getCurrentPrice()) || bean.getFree() == 1) {
            return true;
        }
        ToastUtils.showShort("该课程尚未购买");
        return false;
    }

    @Override
    public void ontoLiving(CourseKpointListBean courseKpointListBean) {
        if (canPlay(courseKpointListBean)) {
            // The answer arrives in getLiveRoomInfoSuccrss, or in liveRoomInfoOnError on failure.
            mPresenter.getLivingInfo(courseKpointListBean.getKpointId());
        }
    }

    @Override
    public void ontoVideo(CourseKpointListBean courseKpointListBean) {
        if (canPlay(courseKpointListBean)) {
            // On success the answer arrives in getVideoRoomInfoSuccrss.
            mPresenter.getVideoInfo(courseKpointListBean.getKpointId());
        }
    }

    @Override
    public void ontoReplay(CourseKpointListBean courseKpointListBean) {
        if (canPlay(courseKpointListBean)) {
            // Playback also needs the course id besides the lesson id; the answer arrives in
            // getReplayInfoSuccess.
            mPresenter.getReplayInfo(courseKpointListBean.getKpointId(), courseDetailBean.getCourseId());
        }
    }

    @Override
    public void getLiveRoomInfoSuccrss(NewLiveInfo newLiveInfo) {
        // The static environment prefix is set before each entry, here and before playback, so
        // both rooms start from the same value.
        LiveSDK.customEnvironmentPrefix = "YOUR_ENV_PREFIX";
        LiveSDKWithUI.setShouldShowTechSupport(false);
        // The room id is trimmed and parsed with Long.valueOf, so an id that is not a number
        // throws NumberFormatException here; the user joins as a student with the user number as a
        // string.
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
                        ToastUtils.showShort(msg);
                    }
                });
    }

    @Override
    public void getVideoRoomInfoSuccrss(NewVideoInfo info) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        // The video id goes in as a Long extra, and isOffline false marks playback from the
        // network.
        intent.putExtra("videoId", Long.valueOf(info.getVideoId()));
        intent.putExtra("token", info.getToken());
        intent.putExtra("isOffline", false);
        startActivity(intent);
    }

    @Override
    public void getReplayInfoSuccess(NewVideoInfo info) {
        LiveSDK.customEnvironmentPrefix = "YOUR_ENV_PREFIX";
        // The playback room opens with the room id and token from the answer; a failed entry shows
        // the message as a toast.
        PBRoomUI.enterPBRoom(getActivity(), info.getRoomId(), info.getToken(), "0", new PBRoomUI.OnEnterPBRoomFailedListener() {
            @Override
            public void onEnterPBRoomFailed(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public void applySuccess(int id) {
    }

    @Override
    public void liveRoomInfoOnError(String msg) {
        // Live-room failures only show the message; nothing else changes.
        ToastUtils.showShort(msg);
    }

    @Override
    public void videoRoomInfoOnError(String msg) {
        ToastUtils.showShort(msg);
    }
}
