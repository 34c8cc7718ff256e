/*
 * Shows one course's detail page inside CourseDetailActivity and lets a user buy it, sign up, add
 * it to favorites or the cart, and start playback or join a live room. The course arrives as a
 * CourseDetailBean fetched from the host activity, while the arguments bundle carries the id, a
 * state value and a live-button flag. onInit runs initData, which builds the three child pages,
 * then initView, which picks the bottom buttons and wires the pager, then initCourseDetail, which
 * fills header, price and child pages and looks for a lesson that is live now. Clicks go to
 * PurchasedCourseDetailPresenter, whose results come back through the PurchasedCourseDetailView
 * callbacks. EventBus events from order payment and sign-up refresh the cart badge and the bottom
 * bar.
 */
package com.cylaren.live.tablet.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.utils.AppManager;
import com.cylaren.core.utils.TimeUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.utils.glide.GlideImgManager;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.adapter.PageAdapterWithIndicator;
import com.cylaren.live.tablet.bean.CourseCatalogueBean;
import com.cylaren.live.tablet.bean.CourseDetailBean;
import com.cylaren.live.tablet.bean.CourseKpointListBean;
import com.cylaren.live.tablet.bean.NewLiveInfo;
import com.cylaren.live.tablet.bean.NewVideoInfo;
import com.cylaren.live.tablet.event.CollectEvent;
import com.cylaren.live.tablet.event.OrderPayEvent;
import com.cylaren.live.tablet.event.ToApplyStatusEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.mvp.presenter.PurchasedCourseDetailPresenter;
import com.cylaren.live.tablet.mvp.view.PurchasedCourseDetailView;
import com.cylaren.live.tablet.utils.PriceUtil;
import com.cylaren.live.tablet.widget.RoundRectImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is both the MVP view and an EventBus subscriber, so it stays registered from onInit
 * until onDestroy.
 */
public class PurchasedCourseDetailFragment extends BaseMVPFragment<PurchasedCourseDetailView, PurchasedCourseDetailPresenter> implements PurchasedCourseDetailView {


    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String CourseId = "courseId";
    public static final String CourseState = "courseState";
    public static final String ShowLiveBtn = "showLiveBtn";
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.tab_navi_detail)
    XTabLayout tabNaviDetail;
    @BindView(R.id.vp_detail)
    ViewPager vpDetail;
    @BindView(R.id.iv_cover)
    RoundRectImageView ivCover;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_course_info)
    TextView tvCourseInfo;

    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.ll_recmd_price)
    LinearLayout llRecmdPrice;
    @BindView(R.id.tv_recmd_title)
    TextView tvRecmdTitle;
    @BindView(R.id.tv_recmd_price)
    TextView tvRecmdPrice;
    @BindView(R.id.tv_recmd_time)
    TextView tvRecmdTime;

    @BindView(R.id.tv_course_count)
    TextView tvCourseCount;
    @BindView(R.id.ll_settlement)
    LinearLayout bottomLayout;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.bt_live)//进入直播间
            Button btLive;
    @BindView(R.id.btn_free)//领取免费课程
            Button btnFree;
    @BindView(R.id.btn_apply)//去报名
            Button btnApply;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    @BindView(R.id.btn_deadline)
    Button btnDeadline;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_sign_endtime)
    TextView tvSignEndTime;

    private CourseDetailBean courseDetailBean;
    private int courseType;//1直播2录播
    private boolean isFree;//是否免费
    private boolean isPurchased;//是否已购买
    private boolean isFavorite;//是否已收藏
    private int courseId;
    private boolean isShowLiveBtn;//是否显示进入直播间按钮
    private CourseDataFragment courseData;
    private CourseIntroduceFragment courseIntroduce;
    private CourseGroupCatalogueFragment courseGroup;
    private PageAdapterWithIndicator fragmentAdapter;
    private List<Fragment> fragments;
    private MineCourseGroupCatalogueFragment mineCourseGroup;
    //courseType==1 直播中心课程，courseType==2 录播中心课程(或组合课中的单科)

    private String[] TITLES = new String[]{"介绍", "目录", "资料"};
    /**
     * Id and name of the lesson that initCourseDetail found live; clickLiveButton uses the id for
     * the live-room request.
     */
    private int kpointId;
    private String kpointName;

    private String kpointStatus = "直播状态";//缺省状态
    private CourseKpointListBean courseBean;
    /**
     * Minimum gap in milliseconds between two handled clicks in onViewClicked.
     */
    private long timeInterval = 1000;
    private long mLastClickTime;

    /**
     * Use this factory rather than the constructor, because onCreate reads the three values only
     * from the arguments bundle.
     */
    public static PurchasedCourseDetailFragment newInstance(int courseId, int courseState, boolean showLiveBtn) {
        PurchasedCourseDetailFragment fragment = new PurchasedCourseDetailFragment();
        Bundle args = new Bundle();
        args.putInt(CourseId, courseId);
        args.putInt(CourseState, courseState);
        args.putBoolean(ShowLiveBtn, showLiveBtn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast means the host must be a CourseDetailActivity, otherwise a ClassCastException is
     * thrown here; the bean fetched now is what initData reads first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        courseDetailBean = ((CourseDetailActivity) context).getCourseDetails();
    }

    /**
     * With no arguments, courseId stays 0, the flags stay false and courseType stays 0, which
     * matches neither course type checked later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseId = getArguments().getInt(CourseId, -1);
            isShowLiveBtn = getArguments().getBoolean(ShowLiveBtn, false);
            int courseState = getArguments().getInt(CourseState, 0);
            // One state value carries three flags, decoded by the CourseCons.State checks: live or
            // recorded, free, and purchased.
            courseType = CourseCons.State.isLive(courseState) ? CourseCons.Type.LIVING : CourseCons.Type.VIDEO;
            isFree = CourseCons.State.isFree(courseState);
            isPurchased = CourseCons.State.isPurchase(courseState);
        }
    }

    @Override
    protected PurchasedCourseDetailPresenter createPresenter() {
        return new PurchasedCourseDetailPresenter();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_purchased_course_detail;
    }

    /**
     * Order matters: initData creates the child fragments that initView hands to the pager
     * adapter, and initCourseDetail then pushes the bean into those same children.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initData();
        initView();
        initCourseDetail();
    }

    /**
     * Refreshes the cart badge each time the page comes back to the front, for example after
     * returning from the cart screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.queryShoppingCart();
    }

    /**
     * The time row is only set up here; initView sets its visibility again from the recorded
     * check, and that later setting is the one that shows.
     */
    private void initData() {

        if (courseType == CourseCons.Type.LIVING) {//直播课
            if (courseDetailBean.isRelationLiveCourse()) {//回放
                tvRecmdTime.setVisibility(View.GONE);
            } else {
                tvRecmdTime.setVisibility(View.VISIBLE);
            }
        } else if (courseType == CourseCons.Type.VIDEO) {//录播课
            tvRecmdTime.setVisibility(View.GONE);
        }

        // The order of the pages must match TITLES: introduction, catalogue, then materials.
        fragments = new ArrayList<>();
        courseIntroduce = CourseIntroduceFragment.newInstance();
        fragments.add(courseIntroduce);
        if (showMineCourseGroupCatalogueFragment()) {
            mineCourseGroup = MineCourseGroupCatalogueFragment.newInstance(courseType, courseDetailBean.isPurchase());
            fragments.add(mineCourseGroup);
        } else {
            courseGroup = CourseGroupCatalogueFragment.newInstance(courseType);
            fragments.add(courseGroup);
        }
        courseData = CourseDataFragment.newInstance(courseType);
        fragments.add(courseData);
    }

    /**
     * Returns true in every case, so both initData and initCourseDetail take the mine-catalogue
     * branch; for paid courses it also sets the buy button label each time it is called.
     */
    private boolean showMineCourseGroupCatalogueFragment() {
        if (!isFree) {
            btnBuy.setText("立即购买");
        }
        return true;
    }


    /**
     * Status selects one bottom-bar mode: 0 shows add-to-cart and buy plus the sign-up deadline, 1
     * the free/watch button, 2 the deadline button, 3 the sign-up button. For example, status 2
     * shows only btnDeadline and hides the deadline text.
     */
    private void changeBottomView(int status) {
        // Any value outside 0 to 3 leaves every button as it was.
        if (status < 0 || status > 3) {
            return;
        }
        btnAddCart.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        btnBuy.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        btnFree.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        btnDeadline.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        btnApply.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        // The deadline string is parsed to milliseconds and printed back as month.day hour:minute.
        if (status == 0) {
            String signEndTime = TimeUtils.millis2String(TimeUtils.string2Millis(courseDetailBean.getSignEndTime()), "MM.dd HH:mm");
            tvSignEndTime.setText("报名截止时间: " + signEndTime);
            tvSignEndTime.setVisibility(View.VISIBLE);
        } else {
            tvSignEndTime.setVisibility(View.GONE);

        }

    }

    /**
     * If the activity is gone, or the bean is still null after a second fetch from the host, the
     * whole app exits instead of drawing a page without data.
     */
    private void initView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            AppManager.getAppManager().appExit();
            return;
        }
        if (courseDetailBean == null) {
            courseDetailBean = ((CourseDetailActivity) activity).getCourseDetails();
            if (courseDetailBean == null) {
                AppManager.getAppManager().appExit();
                return;
            }
        }

        //录播课或录播类组合课为true，否则为false
        boolean recorded;
        // A course counts as recorded when it is a recorded course itself, or a package whose
        // packageType is the recorded type; clickLiveButton repeats the same check.
        if (courseType == CourseCons.Type.VIDEO || ("PACKAGE".equals(courseDetailBean.getSellType()) && courseDetailBean.getPackageType() == CourseCons.Type.VIDEO)) {
            recorded = true;
        } else {
            recorded = false;
        }

        // With the live-button flag set, the bottom bar is hidden and the price is not filled in
        // by initCourseDetail.
        if (isShowLiveBtn) {
            //无论是免费还是收费课程。都只显示直播按钮
            bottomLayout.setVisibility(View.GONE);
        } else {
            btLive.setVisibility(View.GONE);
            llRecmdPrice.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // Recorded: free and not yet signed up gives the sign-up button, free and signed up
            // gives the free button relabelled to start watching, and a paid course gives cart and
            // buy whether or not it was bought.
            if (recorded) {//录播课
                if (isFree) {
                    if (!courseDetailBean.isPurchase()) {
                        changeBottomView(3);//报名 免费
                    } else {
                        changeBottomView(1);//领取 免费
                        btnFree.setText("开始观看");//开始观看
                    }
                } else {
                    changeBottomView(0);//加入购物车 立即购买
                }
            } else {//直播课
                // Live: once signed up or bought, the bottom bar is hidden; otherwise free courses
                // get sign-up and paid ones get cart and buy.
                if (isFree) {//免费课
                    if (courseDetailBean.isPurchase()) {//已报名
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        changeBottomView(3);
                    }
                } else {//收费课
                    if (courseDetailBean.isPurchase()) {//已购买
                        bottomLayout.setVisibility(View.GONE);
                    } else {//未购买，显示加入购物车和立即购买2个按钮
                        changeBottomView(0);
                    }
                }
            }

        }

        //处理直播课时间问题
        if (!recorded) {
            // Live courses show the start and end time from the bean, each formatted like the
            // sign-up deadline.
            tvRecmdTime.setVisibility(View.VISIBLE);
            String beginTime = TimeUtils.millis2String(TimeUtils.string2Millis(courseDetailBean.getLiveBeginTime()), "MM.dd HH:mm");
            String endTime = TimeUtils.millis2String(TimeUtils.string2Millis(courseDetailBean.getLiveEndTime()), "MM.dd HH:mm");
            tvRecmdTime.setText("开课时间：" + beginTime + " - " + endTime);
        } else {
            tvRecmdTime.setVisibility(View.GONE);
        }

        // btLive also appears in the @OnClick list, so this listener replaces the one set there,
        // and taps on it skip the login check and the click gap.
        btLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLiveButton();
            }
        });

        // The child FragmentManager keeps the pages tied to this fragment's lifecycle rather than
        // the activity's.
        fragmentAdapter = new PageAdapterWithIndicator(getChildFragmentManager(), fragments, TITLES);
        vpDetail.setAdapter(fragmentAdapter);
        // Opens on index 1, the catalogue page.
        vpDetail.setCurrentItem(1);
        tabNaviDetail.setupWithViewPager(vpDetail);
    }

    /**
     * Recorded courses start the first playable lesson, while live courses use the lesson found by
     * initCourseDetail; each path asks the presenter and goes on in a success callback.
     */
    private void clickLiveButton() {
        // The free and purchased flags here come from the arguments, not from the bean.
        if (!isFree && !isPurchased) {
            ToastUtils.showShort("该课程尚未购买");
            return;
        }
        boolean recorded;
        if (courseType == CourseCons.Type.VIDEO || ("PACKAGE".equals(courseDetailBean.getSellType()) && courseDetailBean.getPackageType() == CourseCons.Type.VIDEO)) {
            recorded = true;
        } else {
            recorded = false;
        }
        if (recorded) {
            // A paid recorded course also needs getIsavaliable() equal to 1 before anything is
            // requested.
            if (!isFree && courseDetailBean.getIsavaliable() != 1) {
                ToastUtils.showShort("没有可播放的课程");
                return;
            } else {
                // Single course: the first lesson of type 1 starts, as a plain video when the
                // course is not tied to a live course and as a replay when it is. If the list has
                // no type 1 lesson, nothing happens and no message is shown.
                if (!"PACKAGE".equals(courseDetailBean.getSellType())) {
                    List<CourseKpointListBean> courseKpointListBeen = courseDetailBean.getCourseKpointList();
                    if (checkList(courseKpointListBeen)) {
                        out:
                        for (CourseKpointListBean kpoint : courseKpointListBeen) {
                            if (kpoint.getKpointType() == 1 && !courseDetailBean.isRelationLiveCourse()) {
                                //普通单科录播课
                                mPresenter.getVideoInfo(kpoint.getKpointId());
                                break out;
                            } else if (kpoint.getKpointType() == 1 && courseDetailBean.isRelationLiveCourse()) {
                                //关联的单科直播课，回放
                                mPresenter.getReplayInfo(kpoint.getKpointId(), courseId);
                                break out;
                            }
                        }
                    } else {
                        ToastUtils.showShort("没有可播放的课程");

                    }

                } else {

                    // Package: lessons are searched course by course, and the first type 1 lesson
                    // is kept in courseBean and started the same way; the method returns at once,
                    // so the message below appears only when no lesson matched.
                    List<CourseCatalogueBean> packageCources = courseDetailBean.getCourseList();
                    if (checkList(packageCources)) {
                        for (CourseCatalogueBean courseCatalogueBean : packageCources) {
                            List<CourseKpointListBean> courseKpointListBeen = courseCatalogueBean.getCourseKpointList();
                            // Each course in the package must have a non-null lesson list, since
                            // this loop reads it without a check.
                            for (CourseKpointListBean courseBean : courseKpointListBeen) {
                                if (courseBean.getKpointType() == 1 && !courseDetailBean.isRelationLiveCourse()) {
                                    //组合录播课
                                    this.courseBean = courseBean;
                                    mPresenter.getVideoInfo(this.courseBean.getKpointId());
                                    return;
                                } else if (courseBean.getKpointType() == 1 && courseDetailBean.isRelationLiveCourse()) {
                                    //组合关联单科直播课，回放
                                    this.courseBean = courseBean;
                                    mPresenter.getReplayInfo(this.courseBean.getKpointId(), courseId);
                                    return;
                                }
                            }
                        }
                        ToastUtils.showShort("没有可播放的课程");
                    } else {
                        ToastUtils.showShort("没有可播放的课程");
                    }
                }

            }
        } else {//跳转直播间
            // kpointStatus becomes "观看直播" when initCourseDetail finds a lesson live now; the
            // default "直播状态" matches neither label, so a tap does nothing then.
            if (CourseCons.LiveStatus.LIVE_LIVING.equals(kpointStatus)) {
                mPresenter.getLivingInfo(kpointId);
            } else if (CourseCons.LiveStatus.LIVE_REPLAY.equals(kpointStatus)) {
                mPresenter.getReplayInfo(kpointId, courseId);
            }
        }
    }

    /**
     * Treats null and empty the same, so callers show one message for both.
     */
    private boolean checkList(List list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Returns with nothing filled when the bean is missing; initView normally exits the app before
     * that can happen.
     */
    private void initCourseDetail() {

        if (courseDetailBean == null) {
            return;
        }

        if (courseDetailBean.getLogo() != null) {
            GlideImgManager.loadImage(mContext, courseDetailBean.getLogo() + "", ivCover);
        }
        // Package courses get the type label for a package and a subjects prefix, single courses
        // the single label and a teacher prefix; the text after the prefix comes from
        // getCourseDescString in both cases.
        StringBuilder teacherName = new StringBuilder();
        if ("PACKAGE".equals(courseDetailBean.getSellType())) {//组合
            tvCourseType.setText("组合");
            teacherName.append("科目：");
            teacherName.append(courseDetailBean.getCourseDescString() + "");
        } else {//单科
            tvCourseType.setText("单科");
            teacherName.append("讲师：");
            teacherName.append(courseDetailBean.getCourseDescString() + "");
        }
        tvCourseInfo.setText(teacherName.toString());
        //直播课,回放课
        tvRecmdTitle.setText(courseDetailBean.getCourseName());
        if (!isShowLiveBtn) {//不显示进入直播间按钮时显示价格
            if (PriceUtil.isFree(courseDetailBean.getCurrentPrice())) {
                tvRecmdPrice.setText(getString(R.string.free));
                tvRecmdPrice.setTextColor(ContextCompat.getColor(mContext, R.color.free_green));
                tvRecmdPrice.setTextSize(20);
            } else {
                // Building the BigDecimal from the string form keeps the printed digits, and
                // stripTrailingZeros with toPlainString drops zeros after the point without
                // scientific notation: 100.0 becomes ¥100.
                tvRecmdPrice.setText("¥" + new BigDecimal(String.valueOf(courseDetailBean.getCurrentPrice())).stripTrailingZeros().toPlainString());
                tvRecmdPrice.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tvRecmdPrice.setTextSize(24);
            }
            if (PriceUtil.isFree(courseDetailBean.getSourcePrice())) {
                tvOldPrice.setText("¥" + 0);
            } else {
                //设置0.00001为¥0.00001,设置100000为¥100000，消除小数点
                tvOldPrice.setText("¥" + new BigDecimal(String.valueOf(courseDetailBean.getSourcePrice())).stripTrailingZeros().toPlainString());
            }
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The favorite flag starts from the server value; doFavorite flips it from here on.
        isFavorite = courseDetailBean.isCollection();
        if (isFavorite) {
            ivCollect.setImageResource(R.mipmap.ic_collect);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_uncollect);
        }
        // The children need the bean now; initData only created them.
        courseIntroduce.setData(courseDetailBean);
        if (showMineCourseGroupCatalogueFragment()) {
            mineCourseGroup.setData(courseDetailBean);
        } else {
            courseGroup.setData(courseDetailBean);
        }
        courseData.setData(courseDetailBean);

        // Only free or bought courses look for a live lesson, so for others kpointStatus keeps its
        // default and the live branch of clickLiveButton does nothing.
        if (isFree || isPurchased) {

            if (courseType == CourseCons.Type.LIVING) {//如果是直播课
                if ("PACKAGE".equals(courseDetailBean.getSellType())) {//组合课，找到正在直播的课程
                    // The scan never stops early, so the last live lesson wins: with lessons 2 and
                    // 5 both live, kpointId ends as lesson 5's id.
                    for (int i = 0; i < courseDetailBean.getCourseList().size(); i++) {
                        for (int j = 0; j < courseDetailBean.getCourseList().get(i).getCourseKpointList().size(); j++) {
                            CourseKpointListBean courseKpointListBean = courseDetailBean.getCourseList().get(i).getCourseKpointList().get(j);
                            if (CourseCons.LiveStatus.LIVE_LIVING_NEW.equalsIgnoreCase(courseKpointListBean.getLiveStates())) {
                                kpointId = courseKpointListBean.getKpointId();//直播课id
                                kpointName = courseKpointListBean.getName();
                                kpointStatus = CourseCons.LiveStatus.LIVE_LIVING;
                            }
                        }
                    }
                } else {//单科，找到正在直播的课程
                    for (int i = 0; i < courseDetailBean.getCourseKpointList().size(); i++) {
                        CourseKpointListBean courseKpointListBean = courseDetailBean.getCourseKpointList().get(i);
                        if (CourseCons.LiveStatus.LIVE_LIVING_NEW.equalsIgnoreCase(courseKpointListBean.getLiveStates())) {
                            kpointId = courseKpointListBean.getKpointId();//直播课id
                            kpointName = courseKpointListBean.getName();
                            kpointStatus = CourseCons.LiveStatus.LIVE_LIVING;
                        }
                    }
                }
            }

        }
    }

    /*************************
     * PurchasedCourseDetail 接口返回
     *********************************************/
    @Override
    public void getLiveRoomInfoSuccrss(NewLiveInfo result) {
        // Fallback name when no live lesson was found.
        if (kpointName == null) {
            kpointName = "示例学院";
        }
        LiveSDK.customEnvironmentPrefix = "YOUR_ENV_PREFIX";
        LiveSDKWithUI.setShouldShowTechSupport(false);
        // The room id string is trimmed and parsed as a long, so a non-numeric id throws
        // NumberFormatException; the user joins as a student with the name, avatar and number from
        // the response.
        LiveSDKWithUI.enterRoom(mContext,
                Long.valueOf(result.getRoom_id().trim()),
                result.getSign(),
                new LiveSDKWithUI.LiveRoomUserModel(result.getUser_info().getUserName(),
                        result.getUser_info().getUserAvatar(),
                        String.valueOf(result.getUser_info().getUserNumber()),
                        LPConstants.LPUserType.Student),
                new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    @Override
    public void liveRoomInfoOnError(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Handles the collect icon, the cart entry and every bottom-bar button; bt_live also has its
     * own listener set in initView.
     */
    @OnClick({R.id.iv_collect, R.id.btn_add_cart, R.id.tv_cart, R.id.btn_buy, R.id.bt_live, R.id.btn_free, R.id.btn_apply})
    public void onViewClicked(View view) {
        // Users not logged in are sent to login first, and the click-gap timer is not touched.
        if (!SPManager.autoLogin(mContext)) {//加入快速登录入口
            IntentController.toLogin(mContext, true);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // A click counts only if more than timeInterval has passed since the last handled one:
        // with clicks at 0, 600 and 1200 ms, the one at 600 is dropped and the one at 1200 runs.
        if (currentTime - mLastClickTime > timeInterval) {
            switch (view.getId()) {
                case R.id.iv_collect:
                    doFavorite();
                    break;
                case R.id.btn_add_cart:
                    addToCart();
                    break;
                case R.id.btn_buy:
                    toBuy();
                    break;
                case R.id.bt_live://进入直播间
                case R.id.btn_free://领取免费课程，跳到直播或者回放
                    clickLiveButton();
                    break;
                case R.id.btn_apply:

                    toApply();
                    break;
                case R.id.tv_cart:
                    IntentController.toShoppingCart(mContext);
                    break;
            }
            // Only handled clicks move the timer, so a dropped click does not push the next
            // allowed moment back.
            mLastClickTime = currentTime;
        }
    }

    /**
     * Paid sign-up just switches the bar to the free button locally; free sign-up asks the server,
     * and success comes back through applySuccess and setIsPurchase.
     */
    private void toApply() {
        if (!isFree) {//收费报名
            changeBottomView(1);
        } else {//免费报名
            mPresenter.getIsPurchase(courseId);
        }
    }

    /**
     * The flag and icon change before the request finishes; the failure callbacks only show the
     * message and leave both as set here.
     */
    private void doFavorite() {
        isFavorite = !isFavorite;
        if (isFavorite) {
            mPresenter.addFavorite(courseId);
            ivCollect.setImageResource(R.mipmap.ic_collect);
        } else {
            mPresenter.delFavorite(courseId);
            ivCollect.setImageResource(R.mipmap.ic_uncollect);

        }
    }

    /**
     * Buy and add-to-cart send the same request, with true here and false in addToCart, and the
     * presenter answers through toSettlement or addShoppingCartSuccess.
     */
    private void toBuy() {
        if (courseDetailBean == null) {
            return;
        }
        if (isFree) {
            ToastUtils.showShort("免费课程不需购买");
        } else {
            mPresenter.addShoppingCart(courseId, true);
        }
    }

    private void addToCart() {
        if (isFree) {
            ToastUtils.showShort("免费课程不需购买");
        } else {
            mPresenter.addShoppingCart(courseId, false);
        }
    }

    /**
     * Opens order submission for the returned cart id, then updates the badge, which is hidden
     * when the count is 0.
     */
    @Override
    public void toSettlement(String cartId, int availableCount) {
        IntentController.toOrderSubmit(mContext, cartId);
        tvCartNum.setVisibility(availableCount == 0 ? View.GONE : View.VISIBLE);
        tvCartNum.setText(String.valueOf(availableCount));
    }

    /**
     * A course already in the cart gets a separate message, but the badge is updated the same way.
     */
    @Override
    public void addShoppingCartSuccess(boolean isExit, int availableCount) {
        if (isExit) {
            ToastUtils.showShort("购物车已存在该课程");
        } else {
            ToastUtils.showShort("加入购物车成功");
        }
        tvCartNum.setVisibility(availableCount == 0 ? View.GONE : View.VISIBLE);
        tvCartNum.setText(String.valueOf(availableCount));
    }

    @Override
    public void addShoppingCartFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Other screens learn of the change through CollectEvent; true means added, false means
     * removed.
     */
    @Override
    public void addFavoriteSuccess() {
                EventBus.getDefault().post(new CollectEvent(true));
    }

    @Override
    public void addFavoriteFailure(String msg) {
        ToastUtils.showShort(msg);

    }

    @Override
    public void delFavoriteSuccess() {
                EventBus.getDefault().post(new CollectEvent(false));

    }

    @Override
    public void delFavoriteFailure(String msg) {
        ToastUtils.showShort(msg);

    }

    /**
     * The cart query from onResume and orderPayEvent ends here.
     */
    @Override
    public void getCartNumSuccess(int availableCount) {
        tvCartNum.setVisibility(availableCount == 0 ? View.GONE : View.VISIBLE);
        tvCartNum.setText(String.valueOf(availableCount));
    }

    /**************************
     * 录播课 点击播放 接口回调
     **************************************/
    /**
     * 获取视频播放信息成功
     *
     * @param liveInfo 视频播放实体类
     */
    @Override
    public void getVideoRoomInfoSuccrss(NewVideoInfo liveInfo) {
        // The video id is converted to a long before it goes into the extras; the player gets
        // online mode, not offline.
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("videoId", Long.valueOf(liveInfo.getVideoId()));
        intent.putExtra("token", liveInfo.getToken());
        intent.putExtra("isOffline", false);
        startActivity(intent);
    }

    /**
     * 获取视频播放信息失败回调
     *
     * @param msg 错误描述
     */
    @Override
    public void videoRoomInfoOnError(String msg) {
        ToastUtils.showShort(msg);
    }

    //获取回放信息
    @Override
    public void getReplayInfoSuccess(NewVideoInfo courseReplayBean) {
        // Failures to enter the playback room come back as a message in the listener and are shown
        // as a toast.
        LiveSDK.customEnvironmentPrefix = "YOUR_ENVIRONMENT_PREFIX";
        PBRoomUI.enterPBRoom(getActivity(), courseReplayBean.getRoomId(), courseReplayBean.getToken(), "0", new PBRoomUI.OnEnterPBRoomFailedListener() {
            @Override
            public void onEnterPBRoomFailed(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * This fragment receives the posted event itself in setIsPurchase, which updates the bottom
     * bar.
     */
    @Override
    public void applySuccess() {
        ToastUtils.showShort("报名成功");
        EventBus.getDefault().post(new ToApplyStatusEvent(true));

    }

    /**
     * Runs on the main thread, so the presenter call and the badge update after it start from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderPayEvent(OrderPayEvent event) {
        mPresenter.queryShoppingCart();
    }

    /**
     * After sign-up, recorded courses switch to the free button and live courses hide the bar, the
     * same outcomes initView picks for a signed-up course.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setIsPurchase(ToApplyStatusEvent event) {
        if (courseType == CourseCons.Type.VIDEO) {
            changeBottomView(1);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the register call in onInit so the destroyed fragment gets no further events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
