/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text and epoch milliseconds, using the device's default
 * time zone and locale.
 */
package com.cylaren.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类
 */
public class TimeUtils {

    /**
     * 默认时间格式
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间字符串转为毫秒时间戳，为null或格式不符时返回-1
     */
    public static long string2Millis(String time) {
        if (time == null) {
            return -1;
        }
        try {
            // Creates a new formatter on each call because SimpleDateFormat is not thread-safe.
            // parse reads from the start of the string, so any text after the seconds is ignored.
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * 将毫秒时间戳按pattern格式化
     */
    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
