/*
 * Single entry point for loading a URL into an ImageView; all loading behaviour comes from
 * GlideImgManager.loadImage, so changing the loader touches only this call.
 */
package com.cylaren.core.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.cylaren.core.utils.glide.GlideImgManager;

/**
 * 图片加载工具类，交给GlideImgManager加载
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 加载网络图片，带占位图和错误图
     */
    public static void load(Context context, String url, ImageView imageView) {
        GlideImgManager.loadImage(context, url, imageView);
    }
}
