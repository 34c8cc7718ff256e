/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which the Maven registry
 * does not serve. Only the members this project calls.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/**
 * dp to px with the system display density.
 */
public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public int dip2px(float dpValue) {
        return dp2px(dpValue);
    }
}
