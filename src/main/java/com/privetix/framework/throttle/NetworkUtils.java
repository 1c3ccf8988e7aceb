/*
 * Each check asks the ConnectivityManager for the active network at call time and counts that
 * network only when it is connected. isNetworkAvailable and isAvailable give the same answer as
 * isConnected.
 */
package com.privetix.framework.throttle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network, so each boolean check then
        // reports false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only TYPE_MOBILE counts here, so getNetworkType can report "mobile" while this returns
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * "none", "wifi" or "mobile".
     */
    public static String getNetworkType(Context context) {
        if (!isConnected(context)) {
            return "none";
        }
        // Any connected type other than Wi-Fi, Ethernet for one, is reported as "mobile".
        return isWifi(context) ? "wifi" : "mobile";
    }
}
