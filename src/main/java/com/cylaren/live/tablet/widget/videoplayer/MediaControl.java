package com.cylaren.live.tablet.widget.videoplayer;

/**
 * Playback controls a player view offers to its controller; times are in milliseconds.
 */
public interface MediaControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    /**
     * msec is a position in milliseconds, the same unit getDuration and getCurrentPosition return.
     */
    void seekTo(int msec);

    boolean isPlaying();

    boolean togglePlayback();

    void setMute(boolean mute);

    void restart();

    void onStart();

    void onStop();

    void stopPlayback();

    void getSnapshot();

    boolean isLocalAudio();

    boolean isLiveStream();

    boolean isHardwareDecoder();

    int getBufferPercentage();

    boolean canSeekForward();

    boolean canSeekBackward();

    boolean canPause();
}
