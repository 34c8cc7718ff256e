/*
 * Wraps an NEMediaPlayer in a FrameLayout that hosts a swappable RenderView, and exposes the
 * MediaControl calls used by a MediaController. Playback opens only once both a URI and a render
 * surface exist: setVideoURI and the surface-created callback each call openVideo, which rebuilds
 * the player, sets its options and prepares it asynchronously. Two state fields drive the flow:
 * currentState records what the player has reached, and targetState records what callers asked
 * for. A start or seek issued before preparation is therefore remembered and replayed from
 * onPrepared or onSurfaceChanged. The inner PlayerListener receives every player callback, updates
 * size, buffering and state fields, forwards to the listeners set from outside, and shows dialogs
 * when a live stream completes or an error occurs.
 */
package com.cylaren.live.tablet.widget.videoplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaInfo;
import com.netease.neliveplayer.NEMediaPlayer;
import com.cylaren.core.utils.FileUtils;
import com.cylaren.core.utils.IoUtils;
import com.cylaren.core.utils.Logger;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.widget.AppDialog;
import com.cylaren.live.tablet.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoView extends FrameLayout implements MediaControl {
    private static final String TAG = "VideoView";

    /**
     * Codes for currentState and targetState. isInPlaybackState treats ERROR, IDLE and PREPARING
     * as not playable, and every other value as playable.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_COMPLETED = 7;
    private static final int STATE_RESERVED = 8;
    private static final int STATE_SEEKING = 9;
    /**
     * currentState is set from player progress: PREPARING, PREPARED, PAUSED, COMPLETED, ERROR or
     * IDLE. targetState holds the caller's request, and the prepare and surface callbacks start
     * playback only when it equals STATE_PLAYING.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private Context context;
    /**
     * Set by onSurfaceCreated and cleared by onSurfaceDestroyed. openVideo returns early while it
     * is null, so opening waits for a surface.
     */
    private RenderView.RenderSurface surfaceHolder = null;
    /**
     * Last size reported by onSurfaceChanged. onPrepared compares it with the video size when the
     * render view must wait for a resize.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private Uri videoUri;
    private NEMediaPlayer mediaPlayer = null;
    private MediaController mediaController;
    private RenderView renderView;
    /**
     * Listeners set from outside. PlayerListener calls each one after its own state bookkeeping; a
     * null listener is skipped.
     */
    private NELivePlayer.OnCompletionListener onCompletionListener;
    private NELivePlayer.OnPreparedListener onPreparedListener;
    private NELivePlayer.OnErrorListener onErrorListener;
    private NELivePlayer.OnInfoListener onInfoListener;

    /**
     * Replaced on every openVideo. The instance is registered for all eight player callbacks.
     */
    private PlayerListener playerListener;
    private int videoWidth;
    private int videoHeight;
    /**
     * Sample aspect ratio from onVideoSizeChanged. setRenderView passes it on only when both parts
     * are positive.
     */
    private int videoSarNum;
    private int videoSarDen;
    private int bufferPercentage;
    /**
     * Position in milliseconds, kept by seekTo while the player cannot seek yet. setVideoURI and
     * any seek that reaches the player reset it to 0. onPrepared and onSurfaceChanged replay it
     * when it is non-zero.
     */
    private long seekWhenPrepared;
    private boolean canPause;
    private boolean canSeekBackward;
    private boolean canSeekForward = true;
    /**
     * Read by isLiveStream, isLocalAudio, canTakeSnapshot and onCompletion. setVideoPath sets it
     * to live or on-demand.
     */
    private String streamType = STREAM_LIVE;
    public static final String  STREAM_LIVE       = "livestream";
    public static final String  STREAM_VIDEO_ON_DEMAND = "videoondemand";
    public static final String  STREAM_LOCAL_AUDIO    = "localaudio";

    /**
     * openVideo turns useMediaCodec, mediaCodecAutoRotate, useOpenSles and overlayFormat into
     * player options. The enable*Render flags decide which render types buildRenderList offers.
     */
    private boolean useMediaCodec = false;
    private boolean mediaCodecAutoRotate = false;
    private boolean useOpenSles = false;
    private String  overlayFormat = "";
    private boolean flagUnused = false;
    private boolean enableSurfaceRender = true;
    private boolean enableTextureRender = false;
    private boolean enableNoneRender = false;
    /**
     * Both are handed to the player in openVideo. hardwareDecoder also makes canTakeSnapshot
     * refuse.
     */
    private int bufferStrategy = 0;
    private boolean hardwareDecoder = false;
    private PlayStatusListener onPlayStatusListener;

    public interface PlayStatusListener{
        void onPlayProgress(int currentPosition);
        void onPlayPaused();
        void onPlayCompleted();
    }
    public void setOnPlayStatusListener(PlayStatusListener onPlayStatusListener) {
        this.onPlayStatusListener = onPlayStatusListener;
    }

    /**
     * Each value equals its own index. Index 3 therefore starts the view with aspect ratio 3, and
     * toggleAspectRatio cycles through 0 to 5.
     */
    private static final int[] ASPECT_RATIOS = {0, 1, 2, 3, 4, 5};
    private int aspectRatioIndex = 3;
    private int aspectRatio = ASPECT_RATIOS[aspectRatioIndex];

    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE = 1;
    public static final int RENDER_TEXTURE = 2;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * buildRenderList ends in setRender, so a render view is created and added while the
     * constructor is still running.
     */
    private void init(Context context) {
        this.context = context;
        initRenderSettings();
        buildRenderList();

        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * Replacing a render view first clears the player's display and unregisters the callback, so
     * events from the old surface no longer reach this view. Then the child view is removed.
     * Passing null stops after that teardown and leaves no render view.
     */
    public void setRenderView(RenderView renderView) {
        if (this.renderView != null) {
            if (mediaPlayer != null)
                mediaPlayer.setDisplay(null);

            View renderUIView = this.renderView.getView();
            this.renderView.removeRenderCallback(renderCallback);
            this.renderView = null;
            removeView(renderUIView);
        }

        if (renderView == null)
            return;

        // The new view gets the current aspect ratio, plus the video size and sample ratio when
        // they are already known. This lets a view swapped in mid-playback lay out correctly at
        // once.
        this.renderView = renderView;
        renderView.setAspectRatio(aspectRatio);
        if (videoWidth > 0 && videoHeight > 0)
            renderView.setVideoSize(videoWidth, videoHeight);
        if (videoSarNum > 0 && videoSarDen > 0)
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);

        View renderUIView = this.renderView.getView();
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);

        // Registering the callback is what later delivers onSurfaceCreated, which can open a
        // pending URI.
        this.renderView.addRenderCallback(renderCallback);
        this.renderView.setVideoRotation(videoRotation);
    }

    /**
     * The flag only chooses between live and on-demand stream types; the path is parsed as a URI.
     */
    public void setVideoPath(String path, boolean isLiveStream) {
        streamType = isLiveStream ? STREAM_LIVE : STREAM_VIDEO_ON_DEMAND;
        setVideoURI(Uri.parse(path));
    }

    /**
     * Any pending seek is dropped. If no surface exists yet, openVideo does nothing, and
     * onSurfaceCreated opens the URI later.
     */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setMediaController(MediaController controller) {
        if (mediaController != null)
            mediaController.hide();
        mediaController = controller;
        attachMediaController();
    }

    /**
     * Needs both a player and a controller. It runs from setMediaController and again after
     * prepareAsync, so whichever of the two is set last does the wiring.
     */
    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            // The controller is anchored to the parent when the parent is a View, otherwise to
            // this view.
            View anchorView = this.getParent() instanceof View ?
                    (View) this.getParent() : this;
            mediaController.setAnchorView(anchorView);
            // Right after openVideo the state is PREPARING, so controls start disabled; onPrepared
            // enables them.
            mediaController.setControlsEnabled(isInPlaybackState());
        }
    }

    /**
     * A null holder detaches the display. Otherwise the surface binds itself to the player.
     */
    private void attachDisplay(NEMediaPlayer mp, RenderView.RenderSurface holder) {
        if (mp != null) {
            if (holder == null)
                mp.setDisplay(null);
            else {
                holder.bindToMediaPlayer(mp);
            }
        }
    }

    public void clearDisplay() {
        if (mediaPlayer != null)
            mediaPlayer.setDisplay(null);
    }

    /**
     * Runs from setVideoURI and from onSurfaceCreated, and needs both a URI and a surface. Each
     * call discards any previous player and builds a fresh one.
     */
    private void openVideo() {
        if (videoUri == null || surfaceHolder == null)
            return;
        // Passing false keeps targetState, so a start() requested before this open still applies
        // to the new player.
        resetPlayer(false);
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested on the music stream with no change listener; resetPlayer and
        // release abandon it.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            if (videoUri != null) {
                mediaPlayer = new NEMediaPlayer(context);

                NEMediaPlayer.native_setLogLevel(3);
                if (useMediaCodec) {
                    mediaPlayer.setOption(4, "mediacodec", 1);
                    if (mediaCodecAutoRotate)
                        mediaPlayer.setOption(4, "mediacodec-auto-rotate", 1);
                    else
                        mediaPlayer.setOption(4, "mediacodec-auto-rotate", 0);
                } else
                    mediaPlayer.setOption(4, "mediacodec", 0);

                if (useOpenSles)
                    mediaPlayer.setOption(4, "opensles", 1);
                else
                    mediaPlayer.setOption(4, "opensles", 0);

                if (TextUtils.isEmpty(overlayFormat))
                    mediaPlayer.setOption(4, "overlay-format", 842225234L);
                else
                    mediaPlayer.setOption(4, "overlay-format", overlayFormat);


                mediaPlayer.setOption(4, "framedrop", 1L);

                // With start-on-prepared at 0, starting is left to onPrepared and
                // onSurfaceChanged, which call start() only when targetState is PLAYING.
                mediaPlayer.setOption(4, "start-on-prepared", 0L);

                // disable http-detect-range-support
                mediaPlayer.setOption(1, "http-detect-range-support", 0);

                mediaPlayer.setOption(1, "timeout", 10000000L);
                mediaPlayer.setOption(1, "reconnect", 1L);

                mediaPlayer.setOption(2, "skip_loop_filter", 48);
            }

            // A single listener object receives all player callbacks registered below.
            playerListener = new PlayerListener();

            mediaPlayer.setBufferStrategy(bufferStrategy);
            mediaPlayer.setHardwareDecoder(hardwareDecoder);

            mediaPlayer.setOnPreparedListener(playerListener);
            mediaPlayer.setOnVideoSizeChangedListener(playerListener);
            mediaPlayer.setOnCompletionListener(playerListener);
            mediaPlayer.setOnErrorListener(playerListener);
            mediaPlayer.setOnBufferingUpdateListener(playerListener);
            mediaPlayer.setOnInfoListener(playerListener);
            mediaPlayer.setOnSeekCompleteListener(playerListener);
            mediaPlayer.setOnVideoParseErrorListener(playerListener);

            // Cleared before the new source so getBufferPercentage does not report the old
            // stream's value.
            bufferPercentage = 0;
            mediaPlayer.setDataSource(videoUri.toString());
            // The display is bound before preparing, using the surface that made openVideo
            // proceed.
            attachDisplay(mediaPlayer, surfaceHolder);

            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; onPrepared later moves currentState to PREPARED.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            attachMediaController();
        } catch (IOException ex) {
            // Both failure kinds set the two states to ERROR and run the error path with framework
            // code 1. Since 1 is not 200, the dialog says "Unknown error", unless an outside
            // listener consumes the error.
            Logger.d(TAG, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            playerListener.onError(mediaPlayer, 1, 0);
        } catch (IllegalArgumentException ex) {
            Logger.d(TAG, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            playerListener.onError(mediaPlayer, 1, 0);
        }
    }

    /**
     * Stops, then releases the player, resets both states and abandons audio focus. With no player
     * it does nothing.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * RENDER_NONE removes the current render view and RENDER_SURFACE installs a new
     * SurfaceRenderView. Any other value is only logged.
     */
    public void setRender(int render) {
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;
            case RENDER_SURFACE:
                RenderView renderView = new SurfaceRenderView(getContext());
                setRenderView(renderView);
                break;
            default:
                Logger.e(TAG, String.format(Locale.getDefault(), "invalid render %d%n", render));
                break;
        }
    }

    /**
     * Each setter replaces the previous listener; only one of each kind is kept.
     */
    public void setOnCompletionListener(NELivePlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(NELivePlayer.OnInfoListener l) {
        onInfoListener = l;
    }
    /**
     * Resets and releases the player. openVideo passes false to keep a pending targetState, while
     * stopPlayback passes true to clear it.
     */
    public void resetPlayer(boolean isReleaseTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (isReleaseTargetState) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }


    private void initRenderSettings() {
        if (flagUnused)
            return;
    }

    /**
     * Advances the index and wraps after 5. For example, index 5 becomes 6, wraps to 0, and the
     * method returns aspect ratio 0.
     */
    public int toggleAspectRatio() {
        aspectRatioIndex++;
        if (aspectRatioIndex > 5)
            aspectRatioIndex = 0;

        aspectRatio = ASPECT_RATIOS[aspectRatioIndex];
        if (renderView != null) {
            renderView.setAspectRatio(aspectRatio);
        }
        return aspectRatio;
    }

    /**
     * Only values found in ASPECT_RATIOS are applied; others leave the ratio unchanged. Because
     * each value equals its index, 2 selects index 2 and ratio 2.
     */
    public void setAspectRatio(int resource) {
        for (int aRatio : ASPECT_RATIOS) {
            if (aRatio == resource) {
                aspectRatioIndex = aRatio;
                aspectRatio = ASPECT_RATIOS[aspectRatioIndex];
                if (renderView != null) {
                    renderView.setAspectRatio(aspectRatio);
                }
                break;
            }
        }
    }

    /**
     * Render types in preference order; renderListIndex picks the one applied, and renderType
     * stores it.
     */
    private List<Integer> renderList = new ArrayList<Integer>();
    private int renderListIndex = 0;
    private int renderType = 0;
    /**
     * With the field defaults only RENDER_SURFACE is listed. TEXTURE also needs Ice Cream Sandwich
     * or later.
     */
    private void buildRenderList() {
        renderList.clear();
        if (enableSurfaceRender)
            renderList.add(RENDER_SURFACE);
        if (enableTextureRender && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            renderList.add(RENDER_TEXTURE);
        if (enableNoneRender)
            renderList.add(RENDER_NONE);
        // Falls back to a surface render, so get(renderListIndex) at index 0 always has an entry.
        if (renderList.isEmpty())
            renderList.add(RENDER_SURFACE);
        renderType = renderList.get(renderListIndex);
        setRender(renderType);
    }

    private int videoRotation = 0;
    /**
     * Each callback first checks that the surface belongs to the current render view. Late events
     * from a replaced view are logged and ignored.
     */
    RenderView.RenderCallback renderCallback = new RenderView.RenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull RenderView.RenderSurface surface, int format, int width, int height) {
            if (surface.getRenderView() != renderView) {
                Logger.e(TAG, "onSurfaceChanged: unmatched render callback\n");
                return;
            }

            surfaceWidth = width;
            surfaceHeight = height;
            // Starts only if playback was requested and either the view need not wait for a resize
            // or the surface already matches the video. For example, a 1280x720 video on a
            // 1280x720 surface passes.
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == width && videoHeight == height);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                // A deferred seek is applied before start, so playback begins at the requested
                // position.
                if (seekWhenPrepared != 0)
                    seekTo((int) seekWhenPrepared);
                start();
            }
        }

        @Override
        public void onSurfaceCreated(@NonNull RenderView.RenderSurface surface, int format, int width) {
            if (surface.getRenderView() != renderView) {
                Logger.e(TAG, "onSurfaceCreated: unmatched render callback\n");
                return;
            }

            // With a player already open, the new surface is just rebound. Otherwise this is where
            // a URI set before any surface actually gets opened.
            surfaceHolder = surface;
            if (mediaPlayer != null)
                attachDisplay(mediaPlayer, surface);
            else
                openVideo();
        }

        @Override
        public void onSurfaceDestroyed(@NonNull RenderView.RenderSurface surface) {
            if (surface.getRenderView() != renderView) {
                Logger.e(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            // The player is kept while the display is detached. A later onSurfaceCreated rebinds
            // it without reopening the stream.
            surfaceHolder = null;
            clearDisplay();
        }
    };
    
    /**
     * True from PREPARED onward, including PAUSED and COMPLETED, and only while a player exists.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                currentState != STATE_ERROR &&
                currentState != STATE_IDLE &&
                currentState != STATE_PREPARING);
    }

    /**
     * The request is recorded even when the player cannot start yet, so the prepare or surface
     * callbacks start it later.
     */
    @Override
    public void start() {
        if (isInPlaybackState())
            mediaPlayer.start();
        targetState = STATE_PLAYING;
    }

    /**
     * currentState becomes PAUSED only if the player was actually playing.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
            }
        }
        // Setting targetState to PAUSED in every case keeps onPrepared and onSurfaceChanged from
        // auto-starting.
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Returns -1 before preparation; the player's long value is cast to int.
        return isInPlaybackState() ? (int)mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when the player cannot report a position yet.
        return isInPlaybackState() ? (int)mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Returns true when the call paused playback and false when it called start().
     */
    @Override
    public boolean togglePlayback() {
        boolean isPlaying = true;
        if (isPlaying()) {
            pause();
            isPlaying = true;
        } else {
            start();
            isPlaying = false;
        }
        return isPlaying;
    }

    /**
     * Without a player the call has no effect, and the setting is not stored for the next player
     * that openVideo creates.
     */
    @Override
    public void setMute(boolean mute) {
        if (mediaPlayer != null) {
            mediaPlayer.setMute(mute);
        }
    }

    /**
     * Reopens the current URI through setVideoURI, which also drops any pending seek.
     */
    @Override
    public void restart() {
        setVideoURI(videoUri);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Passing true clears targetState as well, so no start is pending afterwards.
     */
    @Override
    public void stopPlayback() {
        resetPlayer(true);
    }

    /**
     * canTakeSnapshot shows its own toast on refusal; otherwise the player's media info is logged
     * before choosing a branch.
     */
    @Override
    public void getSnapshot() {
        if (!canTakeSnapshot()) // 判断是否可截图
            return;
        // 获取截图时显示视频解码器类型
        NEMediaInfo info = mediaPlayer.getMediaInfo();
        if (info != null) {
            Logger.log(TAG, "VideoDecoderMode = " + info.mVideoDecoderMode);
            Logger.log(TAG, "MediaPlayerName = " + info.mMediaPlayerName);
            Logger.log(TAG, "VideoStreamType = " + info.mVideoStreamType);
            Logger.log(TAG, "AudioDecoderMode = " + info.mAudioDecoderMode);
            Logger.log(TAG, "AudioStreamType = " + info.mAudioStreamType);
        }
        // A toast is shown when there is no media info or no video decoder mode; a "MediaCodec"
        // decoder mode is only logged.
        if (info == null || info.mVideoDecoderMode == null) {
            ToastUtils.show("暂无视频流，无法截图");
        } else if (info.mVideoDecoderMode.equals("MediaCodec")) {
            Logger.log(TAG, "================= hardware unsupport snapshot ==============");
        } else {
            // The bitmap is sized from the player's current video dimensions and filled in place
            // by getSnapshot.
            Bitmap bmp = Bitmap.createBitmap(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), Bitmap.Config.ARGB_8888);
            mediaPlayer.getSnapshot(bmp);
            File fileDir = StorageUtils.getSnapshotDir();
            // The file is named by the current time in milliseconds, as "<millis>.jpg", inside the
            // snapshot directory.
            File snapShotFile = new File(fileDir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
            FileUtils.prepareFile(snapShotFile);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(snapShotFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                StorageUtils.addToGallery(snapShotFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream on the path where an exception skipped the explicit close.
                IoUtils.closeQuietly(fos);
            }
            ToastUtils.show("截图成功,可在相册中查看");
        }
    }
    @Override
    public boolean isLocalAudio() {
        return streamType.equals(STREAM_LOCAL_AUDIO);
    }

    @Override
    public boolean isLiveStream() {
        return streamType.equals(STREAM_LIVE);
    }

    @Override
    public boolean isHardwareDecoder() {
        return hardwareDecoder;
    }

    /**
     * Returns the last onBufferingUpdate value, or 0 with no player.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    /**
     * Local audio is checked before the hardware decoder, so its toast message wins when both
     * conditions apply.
     */
    private boolean canTakeSnapshot() {
        if (streamType.equals(STREAM_LOCAL_AUDIO) || hardwareDecoder) {
            ToastUtils.show(streamType.equals(STREAM_LOCAL_AUDIO) ? "音频播放不支持截图！" : "硬件解码不支持截图！");
            return false;
        }

        return true;
    }

    /**
     * One instance per opened player; its callbacks write this view's fields and then forward to
     * the outside listeners.
     */
    private class PlayerListener implements
            NELivePlayer.OnBufferingUpdateListener,
            NELivePlayer.OnCompletionListener,
            NELivePlayer.OnErrorListener,
            NELivePlayer.OnInfoListener,
            NELivePlayer.OnPreparedListener,
            NELivePlayer.OnSeekCompleteListener,
            NELivePlayer.OnVideoParseErrorListener,
            NELivePlayer.OnVideoSizeChangedListener {
        @Override
        public void onBufferingUpdate(NELivePlayer mp, int percent) {
            bufferPercentage = percent;
        }

        @Override
        public void onCompletion(NELivePlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (mediaController != null)
                mediaController.hide();
            if (onCompletionListener != null)
                onCompletionListener.onCompletion(mediaPlayer);

            // The dialog needs a window, so it is shown only while the view is attached, and only
            // for live streams.
            if(getWindowToken() != null){

                if (streamType.equals(STREAM_LIVE)) {
                    AppDialog.AppDialogBuilder builder=new AppDialog.AppDialogBuilder(VideoView.this.context);
                    builder.setTitle("提示!")
                            .setMessage("直播结束！")
                            .setPositiveButton("确定", new AppDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    AppDialog appDialog =new AppDialog(builder);
                    appDialog.show();
                }

            }

        }

        @Override
        public boolean onError(NELivePlayer mp, int framework_err, int impl_err) {
            Logger.log(TAG, "Error: " + framework_err + "," + impl_err);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (mediaController != null)
                mediaController.hide();

            // An outside listener that returns true takes over, and no dialog is shown.
            if (onErrorListener != null) {
                if (onErrorListener.onError(mediaPlayer, framework_err, impl_err))
                    return true;
            }

            if(getWindowToken() != null) {
                String message;

                // Framework code 200 gets its own message; every other code gets the generic one.
                if (framework_err == 200) {
                    message = "Invalid progressive playback";
                } else {
                    message = "Unknown error";
                }

                new AlertDialog.Builder(getContext())
                        .setMessage(message)
                        .setPositiveButton("error",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Closing the error dialog is reported to the completion
                                        // listener.
                                        if (onCompletionListener != null)
                                            onCompletionListener.onCompletion(mediaPlayer);
                                    }
                                })
                        .setCancelable(false)
                        .show();
            }
            return true;
        }

        @Override
        public boolean onInfo(NELivePlayer mp, int what, int extra) {
            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }

        @Override
        public void onPrepared(NELivePlayer mp) {
            currentState = STATE_PREPARED;
            if (onPreparedListener != null)
                onPreparedListener.onPrepared(mediaPlayer);
            if (mediaController != null)
                mediaController.setControlsEnabled(true);

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            // Copied because seekTo, now in a playback state, resets seekWhenPrepared to 0; the
            // copy still tells the branch below that a seek happened.
            long seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0)
                seekTo((int) seekToPosition);

            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                    boolean isValidState =  (targetState == STATE_PLAYING);
                    // If the view waits for a resize and the surface does not match yet, the
                    // method returns; onSurfaceChanged starts playback once the sizes agree.
                    boolean hasValidSize = !renderView.shouldWaitForResize() || (surfaceWidth == videoWidth && surfaceHeight == videoHeight);
                    if (renderView.shouldWaitForResize() && !hasValidSize)
                        return;

                    // A requested start shows the controller. When paused after a seek or at a
                    // non-zero position, it is shown with timeout 0.
                    if (isValidState) {
                        start();
                        if (mediaController != null)
                            mediaController.show();
                    } else if (!isPlaying() &&
                            (seekToPosition != 0 || getCurrentPosition() > 0)) {
                        if (mediaController != null)
                            mediaController.showWithTimeout(0);
                    }
                }
            } else {
                // Video size is not known yet; start if playback was requested.
                if (targetState == STATE_PLAYING)
                    start();
            }
        }


        @Override
        public void onSeekComplete(NELivePlayer mp) {
        }

        @Override
        public void onVideoParseError(NELivePlayer mp) {
        }

        @Override
        public void onVideoSizeChanged(NELivePlayer mp, int width, int height,
                                       int sar_num, int sar_den) {
            // Stores the new size and sample ratio even when zero. Only a non-zero size is pushed
            // to the render view and triggers a relayout.
            videoWidth = width;
            videoHeight = height;
            videoSarNum = sar_num;
            videoSarDen = sar_den;

            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                }
                requestLayout();
            }
        }

    }

    /**
     * Returns the raw state code, one of the STATE_ values from -1 to 9.
     */
    public int getCurrentState() {
        return currentState;
    }
}
