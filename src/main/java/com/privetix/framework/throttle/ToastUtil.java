package com.privetix.framework.throttle;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for an action that worked or failed.
 */
public class ToastUtil {

    /**
     * Success and error toasts are built the same way: plain text with the short duration.
     */
    public static void showSuccessToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
