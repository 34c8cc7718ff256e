/*
 * Closes any Closeable without throwing by delegating to CloseUtils.closeIOQuietly, and adds no
 * behaviour of its own.
 */
package com.cylaren.core.utils;

import java.io.Closeable;

/**
 * IO工具类
 */
public class IoUtils {

    private IoUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 安静关闭，closeable可为null
     */
    public static void closeQuietly(Closeable closeable) {
        CloseUtils.closeIOQuietly(closeable);
    }
}
