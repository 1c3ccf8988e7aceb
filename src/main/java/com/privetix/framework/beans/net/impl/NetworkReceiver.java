/*
 * Maps connectivity broadcasts to integer states for a NetworkStateListener. The anonymous
 * BroadcastReceiver checks the intent's action, asks NetworkUtils whether the device is connected,
 * on Wi-Fi or on mobile data, and passes the resulting code on. The Context field is not set by
 * the constructor; NetworkReceiverInjector fills it afterwards.
 */
package com.privetix.framework.beans.net.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.privetix.framework.beans.net.NetworkReceiverContract;
import com.privetix.framework.beans.net.NetworkStateListener;
import com.privetix.framework.throttle.NetworkUtils;

import javax.inject.Inject;

public class NetworkReceiver implements NetworkReceiverContract {

    @Inject Context context;
    private NetworkStateListener listener;
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The state stays 0 when the device is connected but NetworkUtils reports neither
                // Wi-Fi nor mobile. Wi-Fi is 1, mobile is 2 and no connection is 3.
                int state = 0;
                if (!NetworkUtils.isConnected(context)) {
                    //没有网络
                    state = 3;
                } else {
                    if (NetworkUtils.isWifi(context)) {
                        //wifi
                        state = 1;
                    } else if (NetworkUtils.isMobile(context)) {
                        //mobile
                        state = 2;
                    }
                }
                // With no listener set, the state is computed and then dropped.
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        }
    };

    @Inject
    public NetworkReceiver() {
    }
}
