package com.cylaren.live.tablet.utils;

import android.content.Context;

/**
 * Activity-side entry for permission results: answers a request made through PermissionHelper
 * with an Activity context (e.g. from SharePop).
 */
public class PermissionUtils {

    public static void checkPermissionResult(Context context, String[] permissions, int[] grantResults) {
        // Must be called from the host's onRequestPermissionsResult, or the PermissionHelper
        // callback stays pending.
        PermissionHelper.handleResult(context, permissions, grantResults);
    }
}
