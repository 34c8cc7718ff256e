/*
 * Shows a teacher's details inside TeacherDetailInfoFragment, with a title bar whose right button
 * opens a share popup. The teacher bean comes from the intent extra INTENT_TEACHER_INFO, and the
 * fragment reads it back through getTeacherDetailBean. The fragment reports its app bar state
 * through changeState, which switches the title between the fixed heading and the teacher's name.
 */
package com.cylaren.live.tablet.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.TeacherListBean;
import com.cylaren.live.tablet.fragment.TeacherDetailInfoFragment;
import com.cylaren.live.tablet.network.api.ApiInterface;
import com.cylaren.live.tablet.pop.SharePop;
import com.cylaren.live.tablet.utils.PermissionUtils;
import com.cylaren.live.tablet.widget.TitleBar;

public class TeacherInfoActivity extends BaseActivity implements TeacherDetailInfoFragment.AppBarOffsetChangeListener {


    @BindView(R.id.title_bar)
    TitleBar titleBar;

    public static final String INTENT_TEACHER_INFO = "intent_teacher_info";
    private TeacherDetailInfoFragment mFragment;
    private TeacherListBean mBean;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // commit() only schedules the fragment transaction, so initData still sets mBean before
        // the fragment attaches and calls getTeacherDetailBean.
        initView();
        initData();
    }

    private void initData() {
        // Null when the extra is missing; showSharePop and changeState both allow for that.
        mBean = (TeacherListBean) getIntent().getSerializableExtra(INTENT_TEACHER_INFO);
    }

    private void initView() {
        titleBar.setTitleText("名师介绍");
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePop();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragment = TeacherDetailInfoFragment.newInstance(this);
        transaction.replace(R.id.fl_container, mFragment);
        transaction.commit();
    }

    public TeacherListBean getTeacherDetailBean() {
        return mBean;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils checks the results before the default handling runs.
        PermissionUtils.checkPermissionResult(mContext, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showSharePop() {
        // Without a bean the name and career are passed as null; the link is always
        // ApiInterface.BASE_URL.
        SharePop sharePop = new SharePop(mContext, mBean == null ? null : mBean.getName(), mBean == null ? null : mBean.getCareer(), ApiInterface.BASE_URL);
        sharePop.showAtLocation(titleBar, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teacher_course_detail;
    }

    @Override
    public void changeState(int state) {
        // 1 restores the fixed heading, -1 shows the teacher's name if known, and any other value
        // leaves the title unchanged.
        switch (state) {
            case 1:
                titleBar.setTitleText("名师介绍");
                break;
            case -1:
                if (mBean != null)
                    titleBar.setTitleText(mBean.getName());
                break;
        }
    }
}
