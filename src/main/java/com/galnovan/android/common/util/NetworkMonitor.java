/*
 * Turns the system connectivity-change broadcast into calls on an optional Listener and an
 * optional Callback. When both are set, both hear every change. register and unregister must be
 * paired on the same context, since the same receiver object is added and then removed.
 */
package com.galnovan.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.privetix.framework.throttle.NetworkUtils;

/**
 * Watches the connectivity broadcasts of a registered context and tells its listener (or
 * callback) whether the device is now on wifi, on a mobile network, or offline.
 */
public class NetworkMonitor {

    public interface Listener {
        void onWifi();

        void onMobile(String networkType);

        void onOffline();
    }

    public interface Callback {
        void onWifi();

        void onNetworkChanged(String networkType);

        void onNoNetwork();
    }

    private Listener listener;
    private Callback callback;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            // Offline is tested before wifi, so a device with no connection never reports wifi.
            // Anything connected but not on wifi is treated as mobile, with the type string
            // NetworkUtils gives.
            if (!NetworkUtils.isConnected(context)) {
                if (listener != null) listener.onOffline();
                if (callback != null) callback.onNoNetwork();
            } else if (NetworkUtils.isWifi(context)) {
                if (listener != null) listener.onWifi();
                if (callback != null) callback.onWifi();
            } else {
                String type = NetworkUtils.getNetworkType(context);
                if (listener != null) listener.onMobile(type);
                if (callback != null) callback.onNetworkChanged(type);
            }
        }
    };

    public void register(Context context) {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        // Unregistering a receiver that is not currently registered with this context throws
        // IllegalArgumentException, so call this only after register.
        context.unregisterReceiver(receiver);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
