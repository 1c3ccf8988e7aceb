/*
 * Callback that takes an integer network state; NetworkReceiver sends codes 0 to 3.
 */
package com.privetix.framework.beans.net;

public interface NetworkStateListener {
    public void onStateChanged(int state);
}
