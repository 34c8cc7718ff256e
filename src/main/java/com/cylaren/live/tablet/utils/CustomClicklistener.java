/*
 * Wraps View.OnClickListener to filter repeated taps, routing each click to onSingleClick or
 * onFastClick by comparing it with the last accepted click. Only accepted clicks update the stored
 * time.
 */
package com.cylaren.live.tablet.utils;

import android.view.View;

/**
 * Description ：抽象点击，限定多少秒内只能点击一次
 */
public abstract class CustomClicklistener implements View.OnClickListener {

    private long mLastClickTime;//最后一次点击事件
    private long timeInterval = 1500L;//两次点击间隔

    public CustomClicklistener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public CustomClicklistener() {
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Starting from 0, the first click passes. The test is strict, so with the default 1500 ms
        // a tap exactly 1500 ms after the last accepted one counts as fast.
        if (currentTime - mLastClickTime > timeInterval) {
            this.onSingleClick();
            mLastClickTime = currentTime;
        } else {
            this.onFastClick();
        }

    }

    /**
     * 点击后，且间隔大于timeInterval才会触发的方法
     */
    protected abstract void onSingleClick();

    /**
     * 快速重复点击，且间隔小于timeInterval才会触发的方法
     */
    protected abstract void onFastClick();

}
