package com.cylaren.live.tablet.widget.videoplayer;

import android.view.View;

/**
 * Control panel a player view can drive: it is given the player and an anchor, and is shown,
 * hidden and enabled as playback changes state.
 */
public interface MediaController {
    void hide();

    void show();

    /**
     * Shows the panel and hides it after timeout milliseconds; 0 keeps it shown.
     */
    void showWithTimeout(int timeout);

    /**
     * Gives the panel the player whose state it shows and drives.
     */
    void setMediaPlayer(MediaControl player);

    void setAnchorView(View view);

    void setControlsEnabled(boolean enabled);
}
