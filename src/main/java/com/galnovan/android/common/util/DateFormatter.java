/*
 * Formats epoch times in milliseconds as text in fixed patterns with Locale.CHINA, and hands a
 * time in seconds to TimeFormatter for a relative phrase.
 */
package com.galnovan.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in fixed patterns (times in milliseconds) and the current time.
 */
public class DateFormatter {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Gives the same value as currentTime; both read the wall clock in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(String pattern, long timeMillis) {
        // A new SimpleDateFormat is built on each call, since one instance cannot safely be shared
        // between threads. It formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatFullDate(long timeMillis) {
        return format("yyyy-MM-dd", timeMillis);
    }

    public static String formatFullTime(long timeMillis) {
        return format("yyyy-MM-dd HH:mm", timeMillis);
    }

    public static String formatChineseDate(long timeMillis) {
        return format("yyyy年MM月dd日 HH:mm:ss", timeMillis);
    }

    /**
     * The time (in seconds) before now, in the formats given, as TimeFormatter.format.
     */
    public static String formatExactTime(long timeSec, String yearFormat, String monthFormat, String weekFormat,
                                         String dayFormat, String hourFormat, String minuteFormat, String secondFormat) {
        // Unlike the other methods here, this one takes the time in seconds, not milliseconds.
        return TimeFormatter.format(timeSec, yearFormat, monthFormat, weekFormat, dayFormat, hourFormat, minuteFormat, secondFormat);
    }
}
