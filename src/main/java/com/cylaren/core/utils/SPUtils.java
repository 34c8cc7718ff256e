/*
 * Reads and writes a named private SharedPreferences file, picking the typed getter or setter from
 * the runtime class of the value or the default. Objects and string lists become JSON strings
 * through a shared Gson instance and are stored through put. Writing null removes the key, so
 * later reads fall back to the default, to null or to an empty list.
 */
package com.cylaren.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 工具类，每个方法都指定文件名 spName
 */
public class SPUtils {

    private static final Gson GSON = new Gson();

    private SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Fetched on each call; MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按value的类型写入（String/Integer/Boolean/Float/Long，其余写toString）
     */
    public static void put(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, spName).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            // Checked after the typed branches because null matches no instanceof; removing the
            // key makes null read back as absent.
            editor.remove(key);
        } else {
            // Other types are stored as text; e.g. a Double 1.5 is stored as the string "1.5", so
            // reading it back needs a String default.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk asynchronously, so no result or error is
        // returned.
        editor.apply();
    }

    /**
     * 读取数据，返回值的类型与defaultValue相同
     */
    public static Object get(Context context, String spName, String key, Object defaultValue) {
        SharedPreferences sp = sp(context, spName);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // With a null or non-primitive default, a stored value is read as a String. A key stored
        // with a different type than the default makes the typed getters throw ClassCastException.
        return sp.contains(key) ? sp.getString(key, null) : defaultValue;
    }

    /**
     * 保存对象（以JSON形式）
     */
    public static void putObject(Context context, String spName, String key, Object obj) {
        put(context, spName, key, obj == null ? null : GSON.toJson(obj));
    }

    /**
     * 读取对象，不存在时返回null
     */
    public static <T> T getObject(Context context, String spName, String key, Class<T> clazz) {
        String json = sp(context, spName).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    /**
     * 保存字符串列表（保持顺序）
     */
    public static void putList(Context context, String spName, String key, List<String> list) {
        put(context, spName, key, list == null ? null : GSON.toJson(list));
    }

    /**
     * 读取字符串列表，不存在时返回空列表
     */
    public static List<String> getList(Context context, String spName, String key) {
        String json = sp(context, spName).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<String> list = GSON.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // Covers stored JSON that is the literal null, which Gson parses to null.
        return list == null ? new ArrayList<String>() : list;
    }
}
