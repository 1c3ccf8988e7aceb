/*
 * Reads the window's own brightness attribute and only looks up the system setting when that
 * attribute is negative; setBrightness writes a value back to the window, and later reads return
 * it.
 */
package com.galnovan.lmdanmuijkplayer.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Brightness of an activity's window, from 0 to 1. Until the window sets its own, it shows the
 * system brightness.
 */
public class ScreenBrightness {

    public static float getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            try {
                // The system setting runs from 0 to 255, so dividing by 255 maps 255 to 1.0 and
                // 128 to about 0.50.
                brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
            } catch (Settings.SettingNotFoundException e) {
                brightness = 0.5f;
            }
        }
        return brightness;
    }

    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        // The params must be set back on the window for the change to apply; a negative value
        // gives brightness back to the system.
        activity.getWindow().setAttributes(params);
    }
}
