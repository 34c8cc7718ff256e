/*
 * Finds the VideoView inside a player view and fires surfaceCreated on each callback registered
 * with its SurfaceRenderView's fake holder, standing in for the system's surface creation.
 * videoView returns null when no VideoView is found. create expects a VideoView that has a
 * SurfaceRenderView child.
 */
package com.cylaren.live.tablet.legacy;

import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.cylaren.live.tablet.widget.videoplayer.SurfaceRenderView;
import com.cylaren.live.tablet.widget.videoplayer.VideoView;

import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The test host creates no surfaces: this finds a player's VideoView and hands it the surface the
 * system would.
 */
final class PlayerSurface {

    private PlayerSurface() {
    }

    /**
     * Pre-order search: the view itself first, then each child in index order, and the first
     * VideoView found wins.
     */
    static VideoView videoView(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = videoView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Creates the surface of the player's render view and returns its VideoView. */
    static VideoView create(View player) {
        VideoView videoView = videoView(player);
        SurfaceRenderView surfaceView = null;
        // If more than one child is a SurfaceRenderView, the last one is kept.
        for (int i = 0; i < videoView.getChildCount(); i++) {
            if (videoView.getChildAt(i) instanceof SurfaceRenderView) {
                surfaceView = (SurfaceRenderView) videoView.getChildAt(i);
            }
        }
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        // Iterates over a copy of the callback list, so a callback that registers or removes
        // callbacks while handling surfaceCreated does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return videoView;
    }
}
