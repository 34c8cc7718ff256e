/*
 * Wraps one shared Gson instance. Gson is thread-safe, so a single static instance can serve every
 * caller.
 */
package com.cylaren.live.tablet.fzx.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson 转换，解析失败返回 null
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
