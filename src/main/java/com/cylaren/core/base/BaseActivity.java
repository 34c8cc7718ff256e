/*
 * Gives every activity one fixed onCreate sequence: register with the AppManager stack, let the
 * subclass adjust the window, inflate and bind its layout, tint the status bar, then run the two
 * init hooks. Subclasses override the no-op hooks rather than onCreate. onDestroy releases the
 * view bindings and unregisters the activity.
 */
package com.cylaren.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.cylaren.core.R;
import com.cylaren.core.utils.AppManager;
import com.cylaren.core.utils.StatusBarUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：窗口、布局、绑定、状态栏、初始化
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Context context;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = context = this;
        AppManager.getAppManager().addActivity(this);
        // Runs before setContentView, because window features must be requested before content is
        // set.
        initWindow();
        // getLayoutResource wins when nonzero, otherwise getLayoutId is used; 0 from both means no
        // content view and no ButterKnife binding.
        int layout = getLayoutResource() != 0 ? getLayoutResource() : getLayoutId();
        if (layout != 0) {
            setContentView(layout);
            unbinder = ButterKnife.bind(this);
        }
        setStatusBar();
        onInit(savedInstanceState);
        initData(savedInstanceState);
    }

    protected int getLayoutResource() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initWindow() {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null when no layout was set, so this check skips unbinding a binding that
        // never happened.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
