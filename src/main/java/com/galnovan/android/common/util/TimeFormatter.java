package com.galnovan.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Relative dates for times given in seconds since the epoch: "3分钟前", or with the caller's
 * formats (each holding one %1$d for the count).
 */
public class TimeFormatter {

    /**
     * Months count as 30 days and years as 365, so 45 days shows as 1个月前 and 400 days as 1年前.
     */
    private static final long MINUTE = 60, HOUR = 60 * MINUTE, DAY = 24 * HOUR, WEEK = 7 * DAY,
            MONTH = 30 * DAY, YEAR = 365 * DAY;

    public static String format(long timeSec) {
        // The formats go largest unit first, the reverse of the parameter order of the overload
        // below.
        return format(timeSec, "%1$d年前", "%1$d个月前", "%1$d周前", "%1$d天前", "%1$d小时前", "%1$d分钟前", "%1$d秒前");
    }

    /**
     * The time before now in the largest whole unit, written with that unit's format; a time in the
     * future counts as 0 seconds.
     */
    public static String format(long timeSec, String yearFormat, String monthFormat, String weekFormat, String dayFormat,
                                String hourFormat, String minuteFormat, String secondFormat) {
        // A time in the future gives a negative gap, which is clamped to 0 and shows as 0秒前.
        long diff = Math.max(0, System.currentTimeMillis() / 1000 - timeSec);
        // The largest unit is tested first and the count is truncated, so 90000 s (25 hours) gives
        // 1天前 and 3 h 59 min gives 3小时前.
        if (diff >= YEAR) return String.format(yearFormat, (int) (diff / YEAR));
        if (diff >= MONTH) return String.format(monthFormat, (int) (diff / MONTH));
        if (diff >= WEEK) return String.format(weekFormat, (int) (diff / WEEK));
        if (diff >= DAY) return String.format(dayFormat, (int) (diff / DAY));
        if (diff >= HOUR) return String.format(hourFormat, (int) (diff / HOUR));
        if (diff >= MINUTE) return String.format(minuteFormat, (int) (diff / MINUTE));
        return String.format(secondFormat, (int) diff);
    }

    /**
     * The day, as 2017-05-20.
     */
    public static String formatDate(long timeSec) {
        // Multiplies as a long, so times past the int range of milliseconds are still correct.
        // Uses the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeSec * 1000));
    }

    /**
     * The time of day for today's times (14:05), else the day and time (05-20 14:05).
     */
    public static String formatTime(long timeSec) {
        Date date = new Date(timeSec * 1000);
        String day = formatDate(timeSec);
        // "Today" compares calendar days in the device time zone, not the last 24 hours.
        boolean today = day.equals(formatDate(System.currentTimeMillis() / 1000));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
