/*
 * Keeps a static reference to the running Application, set in onCreate, so getInstance returns
 * null until that point.
 */
package com.cylaren.core.base;

import android.app.Application;

/**
 * Application 基类，保存全局实例
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
