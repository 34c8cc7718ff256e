package com.cylaren.live.tablet.widget.videoplayer;

import android.support.annotation.NonNull;
import android.view.View;

import com.netease.neliveplayer.NEMediaPlayer;

/**
 * A view the player draws into. Aspect ratios: 1 fills the view, 4 is 16:9, 5 is 4:3, and every
 * other value fits the video's own ratio inside the view.
 */
public interface RenderView {
    View getView();

    /**
     * True when playback should wait until the surface has the video's size.
     */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull RenderCallback callback);

    void removeRenderCallback(@NonNull RenderCallback callback);

    interface RenderSurface {
        @NonNull
        RenderView getRenderView();

        /**
         * Attaches this surface to the given player so its frames are drawn here.
         */
        void bindToMediaPlayer(NEMediaPlayer mp);
    }

    interface RenderCallback {
        /**
         * The created callback carries no height. The full size arrives with onSurfaceChanged.
         */
        void onSurfaceCreated(@NonNull RenderSurface surface, int format, int width);

        void onSurfaceChanged(@NonNull RenderSurface surface, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull RenderSurface surface);
    }
}
