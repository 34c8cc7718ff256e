/*
 * Converts between dp and px using the display density, and formats byte counts with binary 1024
 * steps.
 */
package com.cylaren.core.utils;

import android.content.Context;

import java.util.Locale;

/**
 * 转换相关工具类
 */
public class ConvertUtils {

    private ConvertUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 字节数转合适的内存大小，保留2位小数，如 2048 → "2.00KB"；负数返回空字符串
     */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 0) {
            return "";
        } else if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) byteNum);
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) byteNum / 1024);
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) byteNum / (1024 * 1024));
        } else {
            // The bound 1024 * 1024 * 1024 still fits in an int. Values of 1 GB and above land
            // here, so 3221225472 prints as 3.00GB.
            return String.format(Locale.getDefault(), "%.2fGB", (double) byteNum / (1024 * 1024 * 1024));
        }
    }
}
