/*
 * Entry screen that requests network-state and storage permissions. Once they are granted it waits
 * 1.5 seconds, routes to the welcome, subject-selection or main screen based on stored flags, and
 * finishes. Permission results pass through MPermission, which calls the method annotated with the
 * matching request code; denial just closes the activity. A launch that only brought an existing
 * task to the front closes at once.
 */
package com.cylaren.live.tablet.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.permission.MPermission;
import com.cylaren.live.tablet.permission.annotation.OnMPermissionDenied;
import com.cylaren.live.tablet.permission.annotation.OnMPermissionGranted;

public class SplashActivity extends BaseActivity {
    /**
     * Ties the request to the granted and denied handlers below.
     */
    public static final int PERMISSION_CODE = 100;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    /**
     * Left empty so the base status bar setup is skipped; onInit applies the translucent light
     * style itself.
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.statusBarLightMode(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the layout may extend under the status bar, and the
            // translucent-status flag is cleared so the splash fills the screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // An existing task was brought to front; skip the splash
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        requestBasicPermission();
    }

    private void requestBasicPermission() {
        MPermission.with(this).addRequestCode(PERMISSION_CODE)
                .permissions(Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets MPermission dispatch to the annotated handlers for PERMISSION_CODE.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(PERMISSION_CODE)
    public void onBasicPermissionSuccess() {
        // The Handler is created on the main thread, so the runnable runs there after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //从引导页 选科目 主页跳转
                if (SPManager.isFirst(mContext)) {
                    IntentController.toWelcome(mContext);
                } else {
                    if (SPManager.isFirstSubjectId(mContext)) {
                        IntentController.toSelectSubject(mContext,false);
                    } else {
                        IntentController.toMain(mContext,false);
                    }
                }
                // Finishing after navigating means Back does not return to the splash.
                finish();
            }
        }, 1500);
    }

    @OnMPermissionDenied(PERMISSION_CODE)
    public void onBasicPermissionFailed() {
        finish();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }
}
