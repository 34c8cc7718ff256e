/*
 * Static helpers that read the app's version name and code from PackageManager, and one that
 * closes the app's activities.
 */
package com.cylaren.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cylaren.core.base.BaseApplication;

/**
 * App相关工具类
 */
public class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 requests basic package info; NameNotFoundException becomes null, which the
            // public getters turn into their fallback values.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前应用的版本名（使用BaseApplication的上下文）
     */
    public static String getVersion() {
        // Needs BaseApplication.onCreate to have run so that getInstance returns the application
        // context.
        return getAppVersionName(BaseApplication.getInstance());
    }

    /**
     * 获取应用版本名，获取失败时返回空字符串
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 获取应用版本号，获取失败时返回-1
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * 退出应用：关闭所有Activity（包括传入的那个）
     */
    public static void exitApp(Context context) {
        // appExit finishes every activity on the AppManager stack. The explicit finish also covers
        // an activity that was passed in but is not on that stack.
        AppManager.getAppManager().appExit();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
