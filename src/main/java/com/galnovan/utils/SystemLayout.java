package com.galnovan.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Heights of the system's status bar and navigation bar, from the platform's dimensions; 0 where
 * the platform has none.
 */
public class SystemLayout {

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getBottomStatusHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, which gives the 0
        // result.
        int id = resources.getIdentifier(name, "dimen", "android");
        // Returned in pixels for this display.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
