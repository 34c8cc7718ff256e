package com.cylaren.live.tablet.utils;

import android.content.res.Configuration;

import com.cylaren.core.base.BaseApplication;

/**
 * Price and client-type helpers.
 */
public class PriceUtil {

    /**
     * A price counts as free when it rounds to zero cents.
     */
    public static boolean isFree(double price) {
        // Half a cent is the cut: 0.004 is free, 0.005 is not, and -0.004 is free too.
        return Math.abs(price) < 0.005;
    }

    /**
     * Client type sent with play logs: "pad" on large or extra large screens, else "phone".
     */
    public static String getClientType() {
        int size = BaseApplication.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Relies on the size constants rising from small to xlarge. An undefined size (0) gives
        // "phone".
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }
}
