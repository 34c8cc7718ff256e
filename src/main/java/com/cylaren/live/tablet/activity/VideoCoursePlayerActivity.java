/*
 * Plays one course video full screen and reports viewing to the server through the presenter. The
 * url and the lesson point come from the launching intent. Once playback passes 20 seconds, a
 * timer thread posts a message to the main thread, which stops the timer and asks the presenter
 * for play log info. That answer creates a log with id 0, and the returned id is then used to
 * update the same log on pause and on completion. A seek or the end of the video also stops the
 * timer; the end shows a dialog that closes the activity, and an account-update event closes it
 * too.
 */
package com.cylaren.live.tablet.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.utils.HandlerUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.widget.CustomDialog;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.bean.CourseKpointListBean;
import com.cylaren.live.tablet.bean.PlayLogInfoBean;
import com.cylaren.live.tablet.mvp.presenter.VideoCoursePlayerPresenter;
import com.cylaren.live.tablet.mvp.view.VideoCoursePlayerView;
import com.cylaren.live.tablet.widget.videoplayer.SuperPlayer;
import com.cylaren.live.tablet.widget.videoplayer.VideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放
 */
public class VideoCoursePlayerActivity extends BaseMVPActivity implements HandlerUtils.OnReceiveMessageListener, VideoCoursePlayerView, SuperPlayer.NetworkStateListener, VideoView.PlayStatusListener {
    /**
     * Intent extra keys: the url as a String and the lesson point as a Serializable
     * CourseKpointListBean.
     */
    public static final String INTENT_VIDEO_URL = "intent.video_url";
    public static final String INTENT_VIDEO_INFO = "intent.video_info";
    /**
     * 播放器
     */
    @BindView(R.id.video_player)
    SuperPlayer videoPlayer;

    /**
     * 地址
     */
    private String videoUrl;
    /**
     * 视频信息
     */
    private CourseKpointListBean kpointInfo;
    /**
     * 播放记录
     */
    private PlayLogInfoBean playLog;
    /**
     * Id of the play log the server created; later reports update it.
     */
    private int playLogId;
    /**
     * 播放定时器
     */
    private Timer positionTimer;
    /**
     * 处理消息
     */
    private Handler handler;
    /**
     * 检查播放位置
     */
    private static final int MSG_CHECK_POSITION = 0x11;
    /**
     * 最后播放位置
     */
    private int lastPlayPosition;

    @Override
    protected BasePresenter getPresenter() {
        // Each call builds a new presenter through createPresenter, which a subclass can override.
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_course_player;
    }

    protected VideoCoursePlayerPresenter createPresenter() {
        return new VideoCoursePlayerPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy; the intent must be read before
        // initPlayer, which uses kpointInfo's name and videoUrl.
        EventBus.getDefault().register(this);
        initIntentData();
        initPlayer();
        // The play status listener feeds onPlayProgress, onPlayPaused and onPlayCompleted, which
        // send the play log reports.
        videoPlayer.setPlayStatusListener(this);
    }

    @Override
    protected void initWindow() {
        // Full-screen window flag; onWindowFocusChanged also hides the status bar each time focus
        // returns.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initIntentData() {
        videoUrl = getIntent().getStringExtra(INTENT_VIDEO_URL);
        kpointInfo = (CourseKpointListBean) getIntent().getSerializableExtra(INTENT_VIDEO_INFO);
    }

    private void initPlayer() {
        videoPlayer.setNetworkMonitorEnabled(true)
                .setNetworkStateListener(this)
                .setOnSeekListener(new SuperPlayer.OnSeekListener() {
                    @Override
                    public void onSeek(int currentPosition, int totalDuration) {
                        // A seek stops the position timer for good, so a seek before the 20-second
                        // mark means no play log is requested even when playback later passes it.
                        cancelPositionTimer();
                    }
                }).setOnCompleteListener(new Runnable() {
            @Override
            public void run() {
                // Completion stops the timer, then shows the dialog whose button finishes the
                // activity.
                cancelPositionTimer();
                showFinishDialog();
            }
        })
                .setTitle(kpointInfo.getName()).play(videoUrl, false);
        videoPlayer.setScaleType("fitParent");

        videoPlayer.setFullScreenOnly(true);
        // The handler is created on the UI thread here, so timer ticks posted to it reach
        // handleMessage on that thread.
        handler = new HandlerUtils.HandlerHolder(this);
        positionTimer = new Timer();
        // First check after 1 second, then every second; 20 * 1000 is 20,000 ms, so a tick that
        // sees a position past 20 seconds posts MSG_CHECK_POSITION.
        positionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (videoPlayer.getCurrentPosition() > 20 * 1000) {
                    handler.obtainMessage(MSG_CHECK_POSITION).sendToTarget();
                }
            }
        }, 1000, 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_POSITION:
                // Stopping the timer ends the checks once the mark is reached; the request for
                // this lesson point's play log info is answered in getPlayLogInfoSuccess.
                cancelPositionTimer();
                ((VideoCoursePlayerPresenter) presenter).getPlayLogInfo(kpointInfo.getKpointId());
                break;
            default:
                break;
        }
    }

    /**
     * 结束
     */
    private void showFinishDialog() {
        // The dialog has one button, which finishes the activity; it is built from the builder and
        // shown at once.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示").setMessage("视频播放结束").setPositiveButton("确定", new CustomDialog.OnButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                finish();
            }
        });
        CustomDialog dialog = new CustomDialog(builder);

        dialog.showDialog();
    }

    private void cancelPositionTimer() {
        // Nulling the field makes later calls from seek, completion, the message handler and
        // onDestroy do nothing.
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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
        // Unregistering pairs with initData; the timer is stopped so no more ticks run after
        // destroy.
        EventBus.getDefault().unregister(this);
        cancelPositionTimer();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccount(UpdateAccountEvent updateAccount) {
        // Any account update event, delivered on the main thread, closes the player.
        finish();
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
        ToastUtils.show("当前网络环境是手机网络");
    }

    @Override
    public void onNetworkDisconnected() {
        // 网络断开时回调
        ToastUtils.show("网络连接断开");
    }

    @Override
    public void onNoNetwork() {
        //无网络链接时回调
        ToastUtils.show("无网络连接");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // From KITKAT on, the decor view is told to hide the status bar each time the window
        // regains focus.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPlayProgress(int currentPosition) {
        // The position is kept only so onPlayPaused can tell whether progress was seen since the
        // last pause report.
        lastPlayPosition = currentPosition;
    }

    @Override
    public void getPlayLogInfoSuccess(PlayLogInfoBean playLogInfo) {
        playLog = playLogInfo;
        // The file type picks the log type: "LIVE" gives 2, anything else 3; the id argument 0
        // asks for a new log, and its id comes back in addLogSuccess.
        if (kpointInfo != null) {
            ((VideoCoursePlayerPresenter) presenter).addPlayLog(0, "LIVE".equals(kpointInfo.getFileType()) ? 2 : 3, playLog);
        }
    }

    @Override
    public void addLogSuccess(int logId) {
        // 0 answers an update, so the id of the created log is kept.
        if (logId != 0) {
            playLogId = logId;
        }
    }

    @Override
    public void onPlayPaused() {
        // A pause is reported only once a log exists and progress was seen; resetting to 0
        // afterwards stops the same pause from being sent twice.
        if (playLog != null && kpointInfo != null && lastPlayPosition != 0) {
            ((VideoCoursePlayerPresenter) presenter).addPlayLog(playLogId, "LIVE".equals(kpointInfo.getFileType()) ? 2 : 3, playLog);
        }
        lastPlayPosition = 0;
    }

    @Override
    public void onPlayCompleted() {
        // With a play log, completion is sent as an update of that log; without one, it falls
        // back to reporting the lesson point as played.
        if (kpointInfo != null && playLog != null) {
            ((VideoCoursePlayerPresenter) presenter).addPlayLog(playLogId, "LIVE".equals(kpointInfo.getFileType()) ? 2 : 3, playLog);
        }
        if (playLog == null && kpointInfo != null) {
            ((VideoCoursePlayerPresenter) presenter).reportPlayed(kpointInfo.getKpointId());
        }
    }
}
