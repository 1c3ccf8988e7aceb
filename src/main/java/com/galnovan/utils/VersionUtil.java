package com.galnovan.utils;

/**
 * Compares dotted version names ("1.2.10") number by number.
 */
public class VersionUtil {

    /**
     * True when the latest version name is newer than the installed one; a part that is not a
     * number counts as 0, and a missing part as 0 too ("1.2" equals "1.2.0").
     */
    public static boolean checkIFNeed2UpdateByVersionName(String current, String latest) {
        if (LMStringUtil.isEmptyOrNull(latest)) {
            return false;
        }
        // A null installed name reads as all zeros, so any latest name with a non-zero part counts
        // as newer.
        String[] installed = current == null ? new String[0] : current.split("\\.");
        String[] newest = latest.split("\\.");
        for (int i = 0; i < Math.max(installed.length, newest.length); i++) {
            int a = part(installed, i);
            int b = part(newest, i);
            // The first differing part decides, compared as numbers: "1.2.10" against "1.10" gives
            // 2 against 10, so an update is needed.
            if (a != b) {
                return b > a;
            }
        }
        // Equal names need no update.
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
