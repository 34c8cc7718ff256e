/*
 * Base64 helpers built on android.util.Base64 with NO_WRAP, so output carries no line breaks;
 * strings are encoded as UTF-8 bytes first.
 */
package com.cylaren.core.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 编码解码工具类
 */
public class EncodeUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private EncodeUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Base64编码
     */
    public static byte[] base64Encode(String input) {
        return Base64.encode(input.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Base64解码
     */
    public static byte[] base64Decode(String input) {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        return Base64.decode(input, Base64.NO_WRAP);
    }
}
