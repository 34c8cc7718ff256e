/*
 * Closes any number of Closeables in order, skipping nulls and swallowing IOExceptions, so one
 * failure does not stop the rest.
 */
package com.cylaren.core.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭相关工具类
 */
public class CloseUtils {

    private CloseUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 安静关闭IO：跳过null，忽略关闭时的异常
     */
    public static void closeIOQuietly(Closeable... closeables) {
        // An explicit null array argument is treated as nothing to close.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
