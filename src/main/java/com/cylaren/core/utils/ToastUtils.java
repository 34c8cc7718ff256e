/*
 * Shows toast messages through one shared Toast, so a new message replaces the text of the toast
 * already on screen instead of stacking another. Each public show method checks the isShow switch
 * (the no-context wrappers do so through showShort), resolves a string resource when given an id,
 * and passes the text and duration to showSingleToast. That method keeps the Toast and its timing
 * in static fields.
 */
package com.cylaren.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.cylaren.core.base.BaseApplication;

/**
 * description：Toast统一管理类 String转义符\n可控制多行显示
 */

public class ToastUtils {

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Global switch read by every show method; when false, calls return without touching the
     * shared Toast.
     */
    private static boolean isShow = true;

    /**
     * Created on the first call with that call's context, then reused for every later message.
     */
    private static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg;

    /**
     * 短时间显示Toast
     *
     * @param message 显示的内容-字符串
     */
    public static void showShort(Context context, CharSequence message) {
        if (isShow)
            showSingleToast(context, message.toString(), Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param message 显示的内容-字符串
     */
    public static void showShort( CharSequence message) {
        if (isShow)
            showSingleToast(BaseApplication.getInstance(), message.toString(), Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param message 显示的内容-资源文件
     */
    public static void showShort(Context context, int message) {
        if (isShow)
            showSingleToast(context, context.getResources().getString(message), Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     *
     * @param message 显示的内容-字符串
     */
    public static void showLong(Context context, CharSequence message) {
        if (isShow)
            showSingleToast(context, message.toString(), Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast
     *
     * @param message 显示的内容-资源文件
     */
    public static void showLong(Context context, int message) {
        if (isShow)
            showSingleToast(context, context.getResources().getString(message), Toast.LENGTH_LONG);
    }

    /**
     * 自定义显示Toast时间
     *
     * @param message  显示的内容-字符串
     * @param duration 显示时间
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (isShow)
            showSingleToast(context, message.toString(), duration);
    }

    /**
     * 自定义显示Toast时间
     *
     * @param message 显示的内容-资源文件
     */
    public static void show(Context context, int message, int duration) {
        if (isShow)
            showSingleToast(context, context.getResources().getString(message), duration);
    }

    /**
     * 短时间显示Toast（使用BaseApplication的上下文）
     */
    public static void show(CharSequence message) {
        showShort(message);
    }

    /**
     * 短时间显示Toast（使用BaseApplication的上下文）
     */
    public static void showToast(CharSequence message) {
        showShort(message);
    }

    /**
     * The first call creates and shows the Toast. Later calls reuse it: a repeated message is
     * shown again only after enough time has passed, and a different message replaces the text and
     * is shown at once.
     */
    public static void showSingleToast(Context context, String msg, int time) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, time);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (msg.equals(oldMsg)) {
                // Elapsed milliseconds are compared with the duration argument as given, for
                // example a long toast's LENGTH_LONG value.
                if (twoTime - oneTime > time) {
                    toast.show();
                }
            } else {
                // Remembering the text lets the next identical call take the timed branch instead
                // of re-showing right away.
                oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        // Runs on every path, so the next call measures elapsed time from this call's twoTime.
        oneTime = twoTime;
    }


    /**
     * 控制toast是否显示
     */
    public static void setIsShow(boolean isShow) {
        ToastUtils.isShow = isShow;
    }

}
