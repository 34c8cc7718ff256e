/*
 * Stand-in for the NetEase live player SDK (com.netease.neliveplayer), which the Maven registry
 * does not serve. Only the members this project calls; it decodes and shows nothing, and only
 * reports the player states to its listeners.
 */
package com.netease.neliveplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * prepareAsync reports onPrepared on the main thread once a data source is set; start and pause
 * switch isPlaying; seekTo moves the position and reports onSeekComplete. The video size and
 * duration stay 0 because no stream is read.
 */
public class NEMediaPlayer implements NELivePlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnErrorListener mOnErrorListener;
    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private String mDataSource;
    private SurfaceHolder mSurfaceHolder;
    private boolean mScreenOnWhilePlaying;
    private boolean mPlaying;
    private long mPosition;

    public NEMediaPlayer(Context context) {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setBufferStrategy(int bufferStrategy) {
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoParseErrorListener(OnVideoParseErrorListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("empty data source");
        }
        mDataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        updateScreenOn();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    private void updateScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mPlaying);
        }
    }

    /**
     * Reports onPrepared, or onError when no data source was set, on the main thread.
     */
    public void prepareAsync() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDataSource == null) {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(NEMediaPlayer.this, 1, 0);
                    }
                } else if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(NEMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        mPlaying = true;
        updateScreenOn();
    }

    public void pause() {
        mPlaying = false;
        updateScreenOn();
    }

    public void stop() {
        mPlaying = false;
        updateScreenOn();
    }

    /**
     * Drops the data source and position; pending reports are cancelled.
     */
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        updateScreenOn();
        mDataSource = null;
        mPosition = 0;
    }

    /**
     * Also forgets every listener and the display, so nothing is reported afterwards.
     */
    public void release() {
        reset();
        mSurfaceHolder = null;
        mOnErrorListener = null;
        mOnPreparedListener = null;
        mOnSeekCompleteListener = null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    public void seekTo(long msec) {
        mPosition = msec;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(NEMediaPlayer.this);
                }
            }
        });
    }

    public void setMute(boolean mute) {
    }

    public NEMediaInfo getMediaInfo() {
        return new NEMediaInfo();
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * Leaves the bitmap as it is: there is no decoded frame to copy.
     */
    public void getSnapshot(Bitmap bitmap) {
    }
}
