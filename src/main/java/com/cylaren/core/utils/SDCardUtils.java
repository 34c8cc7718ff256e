/*
 * Checks only that primary external storage reports MEDIA_MOUNTED, which is the state for media
 * mounted read-write.
 */
package com.cylaren.core.utils;

import android.os.Environment;

/**
 * SD卡相关工具类
 */
public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 判断SD卡是否可用（已挂载且可读写）
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
