package com.privetix.framework.text;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version code of the app, 0 when the package manager does not know it.
 */
public class PackageUtils {

    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package info, and only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
