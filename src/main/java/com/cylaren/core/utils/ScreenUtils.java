/*
 * Exposes only the screen width by delegating to ScreenUtil.getScreenWidth, so both classes return
 * the same value.
 */
package com.cylaren.core.utils;

import android.content.Context;

/**
 * 屏幕相关工具类
 */
public class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }
}
