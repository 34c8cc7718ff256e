/*
 * Reads the screen size from the resources' DisplayMetrics and forwards dp conversion to
 * ConvertUtils.
 */
package com.cylaren.core.utils;

import android.content.Context;

/**
 * 屏幕相关工具类
 */
public class ScreenUtil {

    private ScreenUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        return ConvertUtils.dp2px(context, dpValue);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        // widthPixels follows the current orientation and may exclude system decorations, so it
        // can differ from the physical panel width.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
