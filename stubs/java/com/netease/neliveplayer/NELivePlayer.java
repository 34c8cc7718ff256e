/*
 * Stand-in for the NetEase live player SDK (com.netease.neliveplayer), which the Maven registry
 * does not serve. Only the members this project calls; it decodes and shows nothing, and only
 * reports the player states to its listeners.
 */
package com.netease.neliveplayer;

public interface NELivePlayer {

    int getVideoWidth();

    int getVideoHeight();

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(NELivePlayer mp, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer mp);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(NELivePlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(NELivePlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer mp);
    }

    interface OnVideoParseErrorListener {
        void onVideoParseError(NELivePlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
