/*
 * Plays a single fixed video in a SuperPlayer sized to a 16:9 band as wide as the screen, and
 * reports network changes as toasts. initData sets up the player once. The lifecycle methods pass
 * pause, resume, destroy and rotation on to it, skipping the call when the view field is null. The
 * start, complete, progress and seek listeners are registered with empty bodies.
 */
package com.cylaren.live.tablet.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cylaren.core.base.BaseActivity;
import com.cylaren.core.utils.ScreenUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.videoplayer.SuperPlayer;

public class TestActivity extends BaseActivity implements SuperPlayer.NetworkStateListener {
    @BindView(R.id.video_player)
    SuperPlayer videoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initPlaceholder();
        initPlayer();
    }

    private void initPlayer() {
        // Each setter returns the player, so the listeners, title and play call form one chain;
        // play comes last, after every listener is set, and its false argument is passed as given.
        videoPlayer.setNetworkMonitorEnabled(true)
                .setNetworkStateListener(this)
                .setOnStartListener(new SuperPlayer.OnStartListener() {
                    @Override
                    public void onStart() {
                    }
                })
                .setOnCompleteListener(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .setOnProgressListener(new SuperPlayer.OnProgressListener() {
                    @Override
                    public void onProgress(int currentPosition, int totalDuration) {
                    }
                })
                .setOnSeekListener(new SuperPlayer.OnSeekListener() {
                    @Override
                    public void onSeek(int currentPosition, int totalDuration) {
                    }
                })
                .setTitle("羚羊木雕")
                .play("http://media.example/videos/sample.mp4", false);
        videoPlayer.setScaleType("16:9");
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        // Height comes from the screen width for a 16:9 box: on a 1080-pixel-wide screen, 1080 * 9
        // / 16 = 607 after integer division.
        layoutParams.height = ScreenUtils.getScreenWidth(context) * 9 / 16;
        videoPlayer.setLayoutParams(layoutParams);
        // The player is also told the new height directly, with 0 passed as the width argument.
        videoPlayer.setPlayerSize(0, layoutParams.height);
    }

    private void initPlaceholder() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // videoPlayer is null once the binding is cleared, so each hand-off to the player checks
        // it first.
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            // 屏幕旋转时设置播放器
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onWifiConnected() {
        // WiFi环境时回调
        ToastUtils.show("当前网络环境是WiFi");
    }

    @Override
    public void onMobileNetworkConnected() {
        // 手机流量环境时回调
        ToastUtils.show("当前网络环境是W手机网络");
    }

    @Override
    public void onNetworkDisconnected() {
        // 网络断开时回调
        ToastUtils.show("网络连接断开");
    }

    @Override
    public void onNoNetwork() {
        // 无网络链接时回调
        ToastUtils.show("无网络连接");
    }
}
