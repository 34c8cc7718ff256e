/*
 * Shows a teacher's profile and course grid. The profile comes from the host TeacherInfoActivity,
 * and the courses come from TeacherInfoPresenter by teacher id. An app bar offset listener turns
 * scrolling into a collapsed or expanded state and tells the listener passed to newInstance only
 * when that state changes.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cylaren.core.base.BaseMVPFragment;
import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.utils.glide.GlideImgManager;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.activity.TeacherInfoActivity;
import com.cylaren.live.tablet.adapter.TeacherCourseAdapter;
import com.cylaren.live.tablet.bean.TeacherCourseBean;
import com.cylaren.live.tablet.bean.TeacherListBean;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.mvp.presenter.TeacherInfoPresenter;
import com.cylaren.live.tablet.mvp.view.TeacherInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师详情：头部是老师资料，下面是老师的课程；头部收起/展开时通知宿主改标题
 */
public class TeacherDetailInfoFragment extends BaseMVPFragment<TeacherInfoView, TeacherInfoPresenter> implements TeacherInfoView {

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_teacher_info)
    TextView tvTeacherInfo;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;

    /**
     * Set only through newInstance and not saved in arguments, so a fragment recreated another way
     * has it null; the offset listener checks that.
     */
    private AppBarOffsetChangeListener mListener;
    private TeacherCourseAdapter mAdapter;
    private List<TeacherCourseBean.TeacherCourseList> mList = new ArrayList<>();
    /**
     * 1 展开，-1 收起
     */
    private int mState = 1;

    public static TeacherDetailInfoFragment newInstance(AppBarOffsetChangeListener listener) {
        TeacherDetailInfoFragment fragment = new TeacherDetailInfoFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected TeacherInfoPresenter createPresenter() {
        return new TeacherInfoPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_teacher_detail_info;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means a non-zero offset whose size reaches the full scroll range. With
                // a range of 300, an offset of -300 gives -1 and -120 gives 1; an offset of 0
                // always gives 1.
                int state = verticalOffset != 0 && -verticalOffset >= appBarLayout.getTotalScrollRange() ? -1 : 1;
                // Only changes are passed on, so the host hears once per collapse or expand and
                // not on every scroll step.
                if (state != mState) {
                    mState = state;
                    if (mListener != null) {
                        mListener.changeState(state);
                    }
                }
            }
        });
        rvCourse.setLayoutManager(new GridLayoutManager(mContext, 3));
        //课程列表展示点播样式（讲师/科目）
        mAdapter = new TeacherCourseAdapter(mContext, mList, 2);
        rvCourse.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mList, the list the adapter shows.
                TeacherCourseBean.TeacherCourseList course = mList.get(position);
                IntentController.toCourseDetail(mContext, course.getSellType(), course.getCourseId(), false);
            }
        });

        // The host must be TeacherInfoActivity or this cast throws; with no teacher bean the
        // header stays blank and no courses are requested.
        TeacherListBean bean = ((TeacherInfoActivity) getActivity()).getTeacherDetailBean();
        if (bean == null) {
            return;
        }
        GlideImgManager.loadAvatarImage(mContext, "" + bean.getPicPath(), ivAvatar);
        tvUsername.setText(bean.getName());
        tvSubject.setText(bean.getSubjectName());
        tvTeacherInfo.setText(bean.getCareer());
        // The courses arrive in getInfoSuccess or getInfoFailed.
        mPresenter.getTeacherInfo(bean.getId());
    }

    @Override
    public void getInfoSuccess(List<TeacherCourseBean.TeacherCourseList> list) {
        // Each answer replaces the whole list; a null list leaves it empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getInfoFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Implemented by the host, which gets -1 when the header collapses and 1 when it expands.
     */
    public interface AppBarOffsetChangeListener {
        void changeState(int state);
    }
}
