/*
 * Keeps static registries of open, visible and foreground activities, each free of duplicates, so
 * any code can look up or close pages. Callers add and remove entries at the matching lifecycle
 * points. Removing a live activity also drops it from the other two lists, and finishing walks all
 * three lists in turn.
 */
package com.cylaren.live.tablet.fzx.ui.base;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityManager {
    private static final ArrayList<Activity> liveActivityList = new ArrayList<>();
    private static final ArrayList<Activity> visibleActivityList = new ArrayList<>();
    private static final ArrayList<Activity> foregroundActivityList = new ArrayList<>();

    /**
     * 添加Activity到打开的页面栈
     */
    public static void addLiveActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once, so repeated calls add
        // nothing.
        if (!liveActivityList.contains(activity)) {
            liveActivityList.add(activity);
        }
    }

    /**
     * 添加Activity到可见页面栈
     */
    public static void addVisibleActivity(Activity activity) {
        if (!visibleActivityList.contains(activity)) {
            visibleActivityList.add(activity);
        }
    }

    /**
     * 从页面栈中移除Activity
     */
    public static void removeLiveActivity(Activity activity) {
        // Clears the activity from every list, so a closed page cannot linger as visible or
        // foreground.
        liveActivityList.remove(activity);
        visibleActivityList.remove(activity);
        foregroundActivityList.remove(activity);
    }

    /**
     * 从可见页面栈中移除Activity
     */
    public static void removeVisibleActivity(Activity activity) {
        visibleActivityList.remove(activity);
    }

    /**
     * 添加Activity到前台页面栈
     */
    public static void addForegroundActivity(Activity activity) {
        if (!foregroundActivityList.contains(activity)) {
            foregroundActivityList.add(activity);
        }
    }

    /**
     * 从前台页面栈中移除Activity
     */
    public static void removeForegroundActivity(Activity activity) {
        foregroundActivityList.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public static void finishAll() {
        for (Activity activity : liveActivityList) {
            activity.finish();
        }
        for (Activity activity : visibleActivityList) {
            activity.finish();
        }
        for (Activity activity : foregroundActivityList) {
            activity.finish();
        }
    }

    /**
     * 从页面栈中取出某一Activity
     */
    public static Activity getLiveActivity(Class<? extends BaseActivity> mClass) {
        // Matches the exact runtime class, not subclasses, and returns the earliest-added match,
        // or null when none is registered.
        for (Activity activity : liveActivityList) {
            if (activity.getClass().equals(mClass)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Exiting only finishes every tracked activity.
     */
    public static void exit() {
        finishAll();
    }
}
