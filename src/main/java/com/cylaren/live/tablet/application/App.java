/*
 * Stores the running application in the static mContext once onCreate finishes BaseApplication's
 * setup, so other code can reach it.
 */
package com.cylaren.live.tablet.application;

import com.cylaren.core.base.BaseApplication;

/**
 * 应用入口
 */
public class App extends BaseApplication {

    public static App mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
