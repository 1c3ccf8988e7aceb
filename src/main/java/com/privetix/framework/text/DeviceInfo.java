package com.privetix.framework.text;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies the device: its ANDROID_ID, or null where the system has none.
 */
public class DeviceInfo {

    public static String getDeviceTag(Context context) {
        // Read on each call; nothing is cached.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
