/*
 * Runs the first-launch flow, where the guide pager starts hidden until the user accepts the
 * agreements. The user and privacy links open web pages, and declining opens a dialog whose
 * negative button stores a flag through SPManager and exits the app. The positive button's handler
 * does nothing. After acceptance the user pages through the welcome images, and a tap on the last
 * one opens either subject selection or the main screen.
 */
package com.cylaren.live.tablet.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.core.utils.AppManager;
import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.core.widget.SweetAlertDialog;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.PageAdapterWithView;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Each entry becomes one full-size page, in this order, and its length decides which page
     * enters the app.
     */
    private final int[] IMGS = new int[]{R.mipmap.welcome1, R.mipmap.welcome2};

    @BindView(R.id.guide_vp)
    ViewPager guideVp;
    @BindView(R.id.ll)
    LinearLayout ll;
    private List<View> views;
    private PageAdapterWithView pageAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // intiData must run before initView because the pager adapter is built from views, which
        // would still be null otherwise.
        intiData();
        initView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initView() {
        pageAdapter = new PageAdapterWithView(views);
        guideVp.setAdapter(pageAdapter);
        guideVp.addOnPageChangeListener(this);
        // Stays hidden until tv_agreement_yes is tapped in onViewClicked.
        guideVp.setVisibility(View.GONE);
    }

    private void intiData() {
        views = new ArrayList<>();
        initImgs();
    }

    private void initImgs() {
        for (int i = 0; i < IMGS.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(IMGS[i]);
            views.add(imageView);
        }
    }

    @OnClick({R.id.tv_user_agreement, R.id.tv_privacy_agreement, R.id.tv_agreement_no, R.id.tv_agreement_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                // The string argument chooses the page for toWeb: "1" for the user agreement link
                // and "2" for the privacy link.
                IntentController.toWeb(mContext, "1");
                break;
            case R.id.tv_privacy_agreement:
                IntentController.toWeb(mContext, "2");
                break;
            case R.id.tv_agreement_no:
                showDialog();
                break;
            case R.id.tv_agreement_yes:
                // Accepting swaps the agreement panel for the guide pager.
                ll.setVisibility(View.GONE);
                guideVp.setVisibility(View.VISIBLE);
                break;
    }
        }

    private void showDialog() {
        SweetAlertDialog.Builder builder = new SweetAlertDialog.Builder(mContext);
        builder.setMessage("若不同意，则无法继续使用")
                .setPositiveButton("我再考虑下", new SweetAlertDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {

                    }
                })
                .setNegativeButton("不同意并退出", new SweetAlertDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        // Called before appExit, on the decline-and-exit path only.
                        SPManager.setFirstEnterApp(mContext);
                        AppManager.getAppManager().appExit();
                    }
                });
        new SweetAlertDialog(builder).show();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the last page gets the listener, and only after it has been selected, so taps on
        // earlier pages do nothing. With two images that page is position 1, and selecting it
        // again replaces the old listener with a new one.
        if (position == IMGS.length - 1) {
            views.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterApp();
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 执行进入程序的操作
     */
    private void enterApp() {
        // The subject screen comes first while no grade has been chosen (-1 is the unset value).
        if (SPManager.isFirstSubjectId(mContext) && SPManager.getgradeId() == -1) {
            IntentController.toSelectSubject(mContext, false);
        } else {
            IntentController.toMain(mContext, false);
        }
    }
}
