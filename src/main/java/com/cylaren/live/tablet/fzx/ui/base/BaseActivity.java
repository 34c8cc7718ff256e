/*
 * Base activity of the homework module that reports each lifecycle stage to ActivityManager.
 * Registration happens after super in onCreate, onStart and onResume, and removal happens before
 * super in onPause, onStop and onDestroy. That keeps the live, visible and foreground sets
 * matching the activity's state. Subclasses must call initView and initData themselves.
 */
package com.cylaren.live.tablet.fzx.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 作业模块页面基类：登记到 ActivityManager；子类自行设置布局、绑定并调用 initView/initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The application context, which outlives the activity.
     */
    protected Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        ActivityManager.addLiveActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityManager.addVisibleActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.addForegroundActivity(this);
    }

    @Override
    protected void onPause() {
        ActivityManager.removeForegroundActivity(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityManager.removeVisibleActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.removeLiveActivity(this);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void initData();
}
