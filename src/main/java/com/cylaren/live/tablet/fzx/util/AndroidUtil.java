/*
 * Reads the device's ANDROID_ID, turning a null result into an empty string so callers never get
 * null.
 */
package com.cylaren.live.tablet.fzx.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class AndroidUtil {

    /**
     * 设备标识（ANDROID_ID），取不到时为空串
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
