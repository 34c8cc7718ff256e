/*
 * Thin pass-through to android.util.Log with tags supplied by the caller; log writes at info
 * level, and d also forwards the Throwable.
 */
package com.cylaren.core.utils;

import android.util.Log;

/**
 * 带tag的日志工具类
 */
public class Logger {

    private Logger() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
