/*
 * Builds its own children in code: a VideoView filling the frame, a title TextView over its top,
 * and a play/pause-and-seek bar over its bottom. A one-second Runnable on a main-looper handler,
 * started by play, syncs the seek bar and play icon and reports progress; completion or onDestroy
 * removes it. Full screen is a flag plus a stored normal height. setFullScreen changes the
 * activity's orientation and window flags, and applySize swaps the view's height between that
 * stored height and MATCH_PARENT. The view never calls onPause, onResume, onDestroy or
 * onConfigurationChanged itself; they only take effect when the host calls them.
 */
package com.cylaren.live.tablet.widget.videoplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.neliveplayer.NELivePlayer;

/**
 * Player view: a VideoView under a title line and a bar with a play/pause button and a seek bar.
 * It reports the start, the position every second while playing, seeks made with the bar, pauses
 * and the end to its listeners, reports the network when monitoring is on, and switches between
 * its own height and the full screen.
 */
public class SuperPlayer extends FrameLayout {
    /**
     * Period of the progress task, in milliseconds.
     */
    private static final int PROGRESS_INTERVAL = 1000;
    /**
     * Seek bar scale: the progress is the position in thousandths of the duration.
     */
    private static final int SEEK_MAX = 1000;

    private final VideoView videoView;
    private final TextView titleView;
    private final ImageView playView;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reports only while playing, but always refreshes the button and reposts itself, so
            // the icon follows pauses made elsewhere.
            if (videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                if (duration > 0) {
                    // Uses long math because position × 1000 overflows an int past about 2,147,483
                    // ms. For example, 90,000 of 180,000 ms gives 500. An unknown duration of 0 or
                    // less leaves the bar as it is.
                    seekBar.setProgress((int) ((long) position * SEEK_MAX / duration));
                }
                if (onProgressListener != null) {
                    onProgressListener.onProgress(position, duration);
                }
                if (playStatusListener != null) {
                    playStatusListener.onPlayProgress(position);
                }
            }
            updatePlayButton();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };
    private NetworkStateListener networkStateListener;
    private OnStartListener onStartListener;
    private Runnable onCompleteListener;
    private OnProgressListener onProgressListener;
    private OnSeekListener onSeekListener;
    private VideoView.PlayStatusListener playStatusListener;
    private BroadcastReceiver networkReceiver;
    /**
     * While true, toggleFullScreen is ignored.
     */
    private boolean fullScreenOnly;
    private boolean fullScreen;
    /**
     * True only when onPause itself stopped a playing video, so onResume never starts a video that
     * was paused another way.
     */
    private boolean pausedByLifecycle;
    /**
     * The height outside full screen: given by setPlayerSize, or else taken from the layout when
     * full screen is first entered.
     */
    private int playerHeight;
    /**
     * A separate flag is needed because the stored height may be a negative layout constant such
     * as WRAP_CONTENT, so no sentinel value of playerHeight can mean "unknown".
     */
    private boolean hasPlayerHeight;

    public SuperPlayer(Context context) {
        this(context, null);
    }

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // 8 dp in pixels, used for the title and bar padding.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(padding, padding, padding, padding);
        // Added after the video view, so it draws above it.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, 0, padding, 0);
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the player's live state, not from the icon.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    notifyPaused();
                } else {
                    videoView.start();
                }
                updatePlayButton();
            }
        });
        bar.addView(playView);
        seekBar = new SeekBar(context);
        seekBar.setMax(SEEK_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Without a known duration there is nothing to seek in, so nothing is reported.
                int duration = videoView.getDuration();
                if (duration > 0) {
                    // Maps the bar back to milliseconds: progress 250 with a duration of 200,000
                    // gives 50,000. The seek happens only on release, not on every change during
                    // the drag.
                    int position = (int) ((long) seekBar.getProgress() * duration / SEEK_MAX);
                    videoView.seekTo(position);
                    if (onSeekListener != null) {
                        onSeekListener.onSeek(position, duration);
                    }
                }
            }
        });
        // Zero width with weight 1 gives the seek bar all the width left after the button.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        videoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer mp) {
                // Start is reported when the player reports that it is prepared.
                if (onStartListener != null) {
                    onStartListener.onStart();
                }
            }
        });
        videoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer mp) {
                // From here, progress updates stay off until play posts the task again; pressing
                // the play button alone does not restart them.
                handler.removeCallbacks(progressTask);
                updatePlayButton();
                if (onCompleteListener != null) {
                    onCompleteListener.run();
                }
                if (playStatusListener != null) {
                    playStatusListener.onPlayCompleted();
                }
            }
        });
    }

    /**
     * While enabled, network changes are reported to the NetworkStateListener, and play reports
     * onNoNetwork when there is no connection.
     */
    public SuperPlayer setNetworkMonitorEnabled(boolean enabled) {
        // Checking the receiver makes repeated enable or disable calls do nothing, so it is never
        // registered twice or unregistered when absent.
        if (enabled && networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Every connectivity broadcast is reported as a change, using the state at the
                    // time it arrives.
                    reportNetwork(false);
                }
            };
            getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!enabled && networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        return this;
    }

    public SuperPlayer setNetworkStateListener(NetworkStateListener listener) {
        networkStateListener = listener;
        return this;
    }

    public SuperPlayer setOnStartListener(OnStartListener listener) {
        onStartListener = listener;
        return this;
    }

    public SuperPlayer setOnCompleteListener(Runnable listener) {
        onCompleteListener = listener;
        return this;
    }

    public SuperPlayer setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public SuperPlayer setOnSeekListener(OnSeekListener listener) {
        onSeekListener = listener;
        return this;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public void setPlayStatusListener(VideoView.PlayStatusListener listener) {
        playStatusListener = listener;
    }

    /**
     * Starts the address; playback begins once the player is prepared and has a surface.
     */
    public void play(String url, boolean isLiveStream) {
        // The check at play time runs only while monitoring is on. It reports only a missing
        // connection, and playback is still attempted.
        if (networkReceiver != null) {
            reportNetwork(true);
        }
        videoView.setVideoPath(url, isLiveStream);
        videoView.start();
        // Removing before posting means repeated play calls leave one task, and its first tick
        // comes a second later.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    /**
     * "fitParent" fits the video's own ratio inside the view, "16:9" shows it at 16:9; other
     * values leave the ratio as it is.
     */
    public void setScaleType(String scaleType) {
        if ("fitParent".equals(scaleType)) {
            // 0 falls in the render view's fit-to-own-ratio case, and 4 selects 16:9.
            videoView.setAspectRatio(0);
        } else if ("16:9".equals(scaleType)) {
            videoView.setAspectRatio(4);
        }
    }

    /**
     * Sets the height used outside full screen; the width always follows the layout, and a height
     * of 0 or less is ignored.
     */
    public void setPlayerSize(int width, int height) {
        // The stored height takes effect at the next applySize, which runs on a full-screen change
        // or a configuration change; the view is not resized now.
        if (height > 0) {
            playerHeight = height;
            hasPlayerHeight = true;
        }
    }

    /**
     * true puts the player in full screen and keeps it there: toggleFullScreen then does nothing.
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        // Enters full screen at once. Passing false later does not leave full screen; it only lets
        // toggleFullScreen work again.
        if (fullScreenOnly) {
            setFullScreen(true);
        }
    }

    public void toggleFullScreen() {
        if (!fullScreenOnly) {
            setFullScreen(!fullScreen);
        }
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Keeps the current full-screen state after a rotation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        applySize();
    }

    /**
     * Pauses playing video; onResume continues only what this call paused.
     */
    public void onPause() {
        // Records whether this call is the one doing the pausing.
        pausedByLifecycle = videoView.isPlaying();
        if (pausedByLifecycle) {
            videoView.pause();
            notifyPaused();
            updatePlayButton();
        }
    }

    public void onResume() {
        if (pausedByLifecycle) {
            // Cleared so that a second onResume does not start playback again.
            pausedByLifecycle = false;
            videoView.start();
        }
    }

    public void onDestroy() {
        // A null token removes every pending post on this handler, including the progress task.
        handler.removeCallbacksAndMessages(null);
        // Unregisters the network receiver, if there is one, so it does not stay registered on the
        // context.
        setNetworkMonitorEnabled(false);
        videoView.release();
    }

    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // When no activity is found, only the view's height changes.
        Activity activity = findActivity();
        if (activity != null) {
            // Sensor landscape allows either landscape direction; UNSPECIFIED gives the
            // orientation choice back to the system.
            activity.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        applySize();
    }

    private void applySize() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Before the view has layout params nothing is resized, but fullScreen stays set, so a
        // later applySize still applies it.
        if (layoutParams == null) {
            return;
        }
        if (fullScreen) {
            // On the first entry without setPlayerSize, the current layout height, which may be a
            // MATCH_PARENT or WRAP_CONTENT constant, is saved to restore later.
            if (!hasPlayerHeight) {
                playerHeight = layoutParams.height;
                hasPlayerHeight = true;
            }
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (hasPlayerHeight) {
            layoutParams.height = playerHeight;
        }
        // Assigning the params again asks for a new layout with the changed height.
        setLayoutParams(layoutParams);
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps base contexts until it reaches an Activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void notifyPaused() {
        if (playStatusListener != null) {
            playStatusListener.onPlayPaused();
        }
    }

    private void updatePlayButton() {
        playView.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * onPlay is true for the check made when play starts, which reports a missing connection as
     * onNoNetwork; a change that loses the connection is reported as onNetworkDisconnected.
     */
    private void reportNetwork(boolean onPlay) {
        if (networkStateListener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network and an active network that is not connected both count as no
        // connection.
        if (info == null || !info.isConnected()) {
            if (onPlay) {
                networkStateListener.onNoNetwork();
            } else {
                networkStateListener.onNetworkDisconnected();
            }
        } else if (!onPlay) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkStateListener.onWifiConnected();
            } else {
                networkStateListener.onMobileNetworkConnected();
            }
        }
    }

    public interface NetworkStateListener {
        void onWifiConnected();

        void onMobileNetworkConnected();

        void onNetworkDisconnected();

        void onNoNetwork();
    }

    public interface OnStartListener {
        void onStart();
    }

    public interface OnProgressListener {
        void onProgress(int currentPosition, int totalDuration);
    }

    public interface OnSeekListener {
        void onSeek(int currentPosition, int totalDuration);
    }
}
