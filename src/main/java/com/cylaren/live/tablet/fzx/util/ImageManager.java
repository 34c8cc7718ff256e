/*
 * Process-wide bitmap memory cache, reached through one eagerly built instance, that evicts the
 * least recently used entries first.
 */
package com.cylaren.live.tablet.fzx.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存
 */
public class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    /**
     * The budget and the sizes are both in bytes, so a 256 MB heap limit gives 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public Bitmap getCache(String key) {
        return cache.get(key);
    }

    public void addCache(String key, Bitmap bitmap) {
        // LruCache rejects null keys and values, so those are dropped here.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
