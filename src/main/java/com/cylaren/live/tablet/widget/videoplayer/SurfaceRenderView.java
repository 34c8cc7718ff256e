/*
 * A video render target that forwards its holder's surface lifecycle to registered callbacks and
 * measures itself to keep a display ratio. The player's size, sample aspect and ratio-mode setters
 * store values and request a new layout, and onMeasure fits the chosen ratio into the space it is
 * given. The holder's created, changed and destroyed events update shared state and are passed on
 * to every callback. That state lets a callback added after creation be brought up to date at
 * once. The inner render surface hands the holder to a player as its display.
 */
package com.cylaren.live.tablet.widget.videoplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.netease.neliveplayer.NEMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * SurfaceView render target: passes its holder's surface events on to the registered callbacks,
 * sizes the surface to the video and measures itself by the aspect ratio.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView, SurfaceHolder.Callback {
    private final List<RenderCallback> callbacks = new ArrayList<>();
    /**
     * The one render surface handed to every callback, so callbacks can compare it across created,
     * changed and destroyed events.
     */
    private final RenderSurface renderSurface = new RenderSurface() {
        @NonNull
        @Override
        public RenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public void bindToMediaPlayer(NEMediaPlayer mp) {
            // A null player is ignored rather than bound.
            if (mp != null) {
                mp.setDisplay(getHolder());
            }
        }
    };
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    /**
     * Ratio mode read by onMeasure: 4 and 5 force fixed ratios, 1 skips the video ratio, and any
     * other value uses the video's own ratio.
     */
    private int aspectRatio;
    /**
     * Set between surfaceCreated and surfaceDestroyed, so a callback added later still learns of
     * a surface that already exists.
     */
    private boolean created;
    private int surfaceFormat;
    private int surfaceWidth;
    private int surfaceHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        // Registering here routes the holder's surface events through the three surface methods
        // below.
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are dropped, so the last valid size stays in effect.
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            // The surface buffer takes the video's own size, while onMeasure decides how large the
            // view shows it.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        callbacks.add(callback);
        // Replays the stored surface state to a late callback, so it can bind without waiting for
        // the next surface event.
        if (created) {
            callback.onSurfaceCreated(renderSurface, surfaceFormat, surfaceWidth);
            callback.onSurfaceChanged(renderSurface, surfaceFormat, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = 0;
        if (aspectRatio == 4) {
            ratio = 16f / 9;
        } else if (aspectRatio == 5) {
            ratio = 4f / 3;
        } else if (aspectRatio != 1 && videoWidth > 0 && videoHeight > 0) {
            ratio = (float) videoWidth / videoHeight;
            if (videoSarNum > 0 && videoSarDen > 0) {
                ratio = ratio * videoSarNum / videoSarDen;
            }
        }
        // The view keeps the ratio inside the space it is given, e.g. 1280x800 at 16:9 gives
        // 1280x720.
        if (ratio > 0 && width > 0 && height > 0) {
            // If the space is wider than the ratio allows, the width shrinks; otherwise the height
            // does. For example, 4:3 in 1280x800 gives 800 * 1.333 = 1066, so the result is
            // 1066x800.
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        created = true;
        // Clears the previous surface's values, so a callback added before the first
        // surfaceChanged is replayed zeros.
        surfaceFormat = 0;
        surfaceWidth = 0;
        surfaceHeight = 0;
        // Iterates over a copy, so a callback that adds or removes callbacks does not break the
        // loop with a concurrent modification.
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceCreated(renderSurface, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceFormat = format;
        surfaceWidth = width;
        surfaceHeight = height;
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceChanged(renderSurface, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first, so callbacks added from now on are not told about a surface that is going
        // away.
        created = false;
        for (RenderCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceDestroyed(renderSurface);
        }
    }
}
