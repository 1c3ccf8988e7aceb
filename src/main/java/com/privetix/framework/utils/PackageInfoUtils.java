package com.privetix.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version name of the app, "" when the package manager does not know it.
 */
public class PackageInfoUtils {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null, so callers always get a string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
