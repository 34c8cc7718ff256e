package com.cylaren.live.tablet.utils;

import android.os.Looper;

import com.cylaren.core.base.BaseApplication;
import com.cylaren.core.utils.glide.GlideImgManager;

/**
 * Glide cache cleaning.
 */
public class GlideCatchUtil {
    private static final GlideCatchUtil INSTANCE = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Clears Glide's disk cache; Glide refuses this on the main thread, so from there it runs on a
     * new thread.
     */
    public void cleanCacheDiskSelf() {
        Runnable clear = new Runnable() {
            @Override
            public void run() {
                GlideImgManager.GuideClearDiskCache(BaseApplication.getInstance());
            }
        };
        // Glide's disk clear throws on the main thread, hence the new thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The caller gets no signal when clearing ends.
            new Thread(clear).start();
        } else {
            // On any other thread it runs synchronously, and the caller returns after the clear.
            clear.run();
        }
    }
}
