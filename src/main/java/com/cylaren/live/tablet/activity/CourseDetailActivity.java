/*
 * Reads a course id, a course type and a live-button flag from the launching Intent and asks the
 * presenter for the matching detail. On success it turns the returned bean into a bit-flag state
 * and hands it, with the id and the flag, to a PurchasedCourseDetailFragment. The bean is kept so
 * other code can read it through getCourseDetails. On failure the message is shown and the screen
 * closes.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.CourseDetailBean;
import com.cylaren.live.tablet.fragment.PurchasedCourseDetailFragment;
import com.cylaren.live.tablet.manager.constant.CourseCons;
import com.cylaren.live.tablet.mvp.presenter.CourseDetailPresenter;
import com.cylaren.live.tablet.mvp.view.CourseDetailView;
import com.cylaren.live.tablet.utils.PriceUtil;

/**
 * 课程详情：加载课程后放入详情页
 */
public class CourseDetailActivity extends BaseMVPActivity<CourseDetailView, CourseDetailPresenter> implements CourseDetailView {

    public static final String COURSE_TYPE = "courseType";
    public static final String COURSE_ID = "courseId";
    public static final String SHOW_LIVE_BTN = "showLiveBtn";

    private CourseDetailBean courseDetailBean;
    private int courseId;
    private boolean showLiveBtn;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // A missing id falls back to 0 and is still sent to the presenter.
        courseId = getIntent().getIntExtra(COURSE_ID, 0);
        showLiveBtn = getIntent().getBooleanExtra(SHOW_LIVE_BTN, false);
        // 组合课与单科课走不同的详情接口
        if ("PACKAGE".equals(getIntent().getStringExtra(COURSE_TYPE))) {
            mPresenter.getCoursePackageDetailData(courseId);
        } else {
            mPresenter.getCourseDetaiNormal(courseId);
        }
    }

    /**
     * Returns null until getCourseDetailSuccess has stored a bean.
     */
    public CourseDetailBean getCourseDetails() {
        return courseDetailBean;
    }

    @Override
    public void getCourseDetailSuccess(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
        // Flags are OR-ed onto DEFAULT, so a purchased, free, live course carries IS_PURCHASE,
        // IS_FREE and IS_LIVE together.
        int state = CourseCons.State.DEFAULT;
        if (courseDetailBean.isPurchase()) {
            state |= CourseCons.State.IS_PURCHASE;
        }
        if (PriceUtil.isFree(courseDetailBean.getCurrentPrice())) {
            state |= CourseCons.State.IS_FREE;
        }
        // 直播课：单科直播，或直播类组合课
        if ("LIVE".equals(courseDetailBean.getSellType())
                || ("PACKAGE".equals(courseDetailBean.getSellType()) && courseDetailBean.getPackageType() == CourseCons.Type.LIVING)) {
            state |= CourseCons.State.IS_LIVE;
        }
        // commitAllowingStateLoss lets the swap go through even if the result arrives after the
        // activity saved its state; each success replaces whatever fragment fl_container held
        // before.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, PurchasedCourseDetailFragment.newInstance(courseId, state, showLiveBtn))
                .commitAllowingStateLoss();
    }

    @Override
    public void getCourseDetailFailure(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }
}
