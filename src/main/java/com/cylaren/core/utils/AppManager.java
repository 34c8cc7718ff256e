package com.cylaren.core.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理类
 * <p>
 * The base activity pushes every activity with addActivity in onCreate and takes it out with
 * removeActivity in onDestroy, so the stack holds exactly the live activities, newest on top.
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        // The stack is static, so it is shared regardless of which instance is used.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Duplicates are ignored, so an activity appears at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity（不关闭）
     */
    public void removeActivity(Activity activity) {
        // Removing an absent activity does nothing. onDestroy calls this even after finishActivity
        // or finishAllActivity has already taken it out.
        activityStack.remove(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的），栈为空时返回null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Taken out before finish, so the stack stops reporting it while it shuts down.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, because finishActivity removes from the stack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match only; subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 获取指定类名的Activity（最近压入的一个），没有时返回null
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here rather than waiting for each activity's onDestroy.
        activityStack.clear();
    }

    /**
     * 退出应用程序：关闭所有Activity。进程不被杀死，所以调用方之后仍可启动新页面（如重新登录）。
     */
    public void appExit() {
        finishAllActivity();
    }
}
