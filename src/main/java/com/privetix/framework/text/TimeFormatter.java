package com.privetix.framework.text;

import java.util.Locale;

/**
 * Formats a playback position in milliseconds as "mm:ss" (minutes keep counting past the hour).
 */
public class TimeFormatter {

    public static String formatTime(long millis) {
        // Negative input counts as zero. For example, 3725000 ms is 3725 s, which formats as
        // "62:05".
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
