/*
 * Writes log lines through android.util.Log under the fixed TAG, except for i(String, Object).
 * Messages become text through String.valueOf, so null prints as "null". i(tag, msg) and e go
 * through toText, which prints the full stack trace when given a Throwable.
 */
package com.cylaren.core.utils;

import android.util.Log;

/**
 * 日志工具类，使用统一的TAG
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * 带自定义tag的日志，msg为Throwable时打印其堆栈
     */
    public static void i(String tag, Object msg) {
        Log.i(tag, toText(msg));
    }

    public static void w(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /**
     * msg为Throwable时打印其堆栈
     */
    public static void e(Object msg) {
        Log.e(TAG, toText(msg));
    }

    private static String toText(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }
}
