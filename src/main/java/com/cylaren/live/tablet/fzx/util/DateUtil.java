/*
 * Static helpers that convert between epoch milliseconds, pattern strings and Date, format
 * durations and count calendar days. Methods that parse or format build a fresh SimpleDateFormat
 * per call in the default locale and time zone, so output follows device settings. Parse failures
 * are printed and returned as -1, null or 0 rather than thrown.
 */
package com.cylaren.live.tablet.fzx.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * A 24-hour pattern with second precision; the methods named Default and the week and day
     * helpers use it.
     */
    public static final String defaultPatten = "yyyy-MM-dd HH:mm:ss";

    // 根据时间戳按指定格式返回时间（String）
    public static String getTimeStrByTimemillis(long timemillis, String patten) {
        SimpleDateFormat format = new SimpleDateFormat(patten);
        return format.format(timemillis);
    }

    //获取当前时间
    public static String getCurrentDate(String patten) {
        long timemillis = System.currentTimeMillis();
        return getTimeStrByTimemillis(timemillis, patten);
    }

    //获取当前时间
    public static String getCurrentDateDefault() {
        return getCurrentDate(defaultPatten);
    }

    // 根据时间返回时间戳（long）
    public static long getTimeMillisByStr(String timeStr, String patten) {
        SimpleDateFormat format = new SimpleDateFormat(patten);
        try {
            Date date = format.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // -1 marks a parse failure. It flows unchecked into the differences and re-formatting
        // below, where it is treated as one millisecond before the epoch.
        return -1;
    }

    //返回两个时间的差（毫秒）
    public static long getTimeMillisBetween2Time(String start, String end, String patten) {
        long startMillsec = getTimeMillisByStr(start, patten);
        long endMillsec = getTimeMillisByStr(end, patten);
        // The result is negative when end precedes start.
        return endMillsec - startMillsec;
    }

    //返回两个时间的差（毫秒）
    public static long getTimeMillisBetween2TimeDefault(String start, String end) {
        return getTimeMillisBetween2Time(start, end, defaultPatten);
    }

    //展示时长
    public static String formatTimeDuration(long duration) {
        //毫秒
        long seconds = duration / 1000;
        // Example: 3725000 ms gives 3725 s, so sec 5, minutes 62, min 2 and hour 1, producing
        // "1小时2分5秒". Hours never wrap into days.
        long sec = seconds % 60;
        long minutes = seconds / 60;
        long min = minutes % 60;
        long hour = minutes / 60;
        if (hour > 0) {
            return hour + "小时" + min + "分" + sec + "秒";
        }
        if (min > 0) {
            return min + "分" + sec + "秒";
        }

        // Under a minute only seconds are shown; the sub-second remainder is truncated, so 999 ms
        // gives "0秒".
        return sec + "秒";
    }

    //时间格式化
    public static String format2Target(String time, String sourceFormat, String targetFormat) {
        // If the source fails to parse, the -1 is formatted as a real instant in the target
        // pattern, not reported as an error.
        return getTimeStrByTimemillis(getTimeMillisByStr(time, sourceFormat), targetFormat);
    }

    /**
     * Always returns mm:ss and prefixes hours only when they are above zero, zero-padding values
     * below 10. Example: 3725000 ms gives "01:02:05" and 65000 ms gives "01:05". Hours are not
     * wrapped at 24, so 90000000 ms gives "25:00:00".
     */
    public static String millsecondsToStr(long mSec) {
        long totalSeconds = mSec / 1000;
        long seconds = totalSeconds % 60;

        long minutes = (totalSeconds / 60) % 60;

        long hours = totalSeconds / 3600;

        String format = "";
        if (hours < 10 && hours > 0) {
            format += "0" + hours + ":";
        } else if (hours > 0) {
            format += hours + ":";
        }

        if (minutes < 10) {
            format += "0" + minutes + ":";
        } else {
            format += minutes + ":";
        }

        if (seconds < 10) {
            format += "0" + seconds;
        } else {
            format += seconds;
        }
        return format;
    }

    /**
     * 根据时间戳返回星期
     */
    public static String formatToWeek(long time) {
        SimpleDateFormat format = new SimpleDateFormat(defaultPatten);

        try {
            // Round-tripping through defaultPatten drops milliseconds. "EEEE" then yields the full
            // weekday name in the default locale.
            Date date = format.parse(format.format(time));
            format = new SimpleDateFormat("EEEE");
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 格式化为月-日，当天返回“今天”
     *
     * @param sourcePatten 源格式
     */
    public static String formatToMonth(String time, String sourcePatten) {
        SimpleDateFormat format = new SimpleDateFormat(sourcePatten);

        try {
            Date date = format.parse(time);
            format = new SimpleDateFormat("yyyy-MM-dd");
            String formatTime = format.format(date);

            // "Today" is judged by the device clock and time zone in the same yyyy-MM-dd form, so
            // only the calendar date matters, not the hour.
            if (getCurrentDate("yyyy-MM-dd").equals(formatTime)) {
                return "今天";
            }

            format = new SimpleDateFormat("MM-dd");
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析时间
     *
     * @param date   需要解析的时间
     * @param patten 需要解析的时间的格式
     */
    public static Date parseDate(String date, String patten) {
        SimpleDateFormat format = new SimpleDateFormat(patten);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取相差天数
     *
     * @param dateBegin 开始时间（时间戳）
     * @param dateEnd   结束时间（时间戳）
     */
    public static int differentDays(long dateBegin, long dateEnd) {
        SimpleDateFormat format = new SimpleDateFormat(defaultPatten);
        try {
            // The format-then-parse round trip only truncates to whole seconds before delegating
            // to the Date overload.
            Date date1 = format.parse(format.format(dateBegin));
            Date date2 = format.parse(format.format(dateEnd));
            return differentDays(date1, date2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failure returns 0, the same value as two instants on the same day.
        return 0;
    }

    /**
     * @param date1 第一个时间
     * @param date2 第二个时间
     * @return date2 与 date1 相差的天数
     */
    public static int differentDays(Date date1, Date date2) {
        // Counts calendar-day boundaries, not 24-hour spans, by comparing DAY_OF_YEAR. Across
        // years it adds each full year from year1 up to year2 minus one. Example: the last day of
        // a common year (day 365) to day 1 of the next gives 365 + (1 - 365) = 1.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) //不同年
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, so 2000
                // counts 366 days and 1900 counts 365.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) //闰年
                {
                    timeDistance += 366;
                } else //不是闰年
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else //同年
        {
            return day2 - day1;
        }
    }
}
