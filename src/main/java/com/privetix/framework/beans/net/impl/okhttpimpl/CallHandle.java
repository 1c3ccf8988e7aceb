package com.privetix.framework.beans.net.impl.okhttpimpl;

import com.privetix.framework.beans.net.RequestHandle;

/**
 * Wraps a single okhttp call so it can be handled through RequestHandle.
 */
public class CallHandle implements RequestHandle {
    private okhttp3.e call;

    public CallHandle(okhttp3.e call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.a();
    }

    @Override
    public boolean isPaused() {
        return call.b();
    }

    @Override
    public void setPaused(boolean paused) {
        // Pausing has no separate state; any call, including setPaused(false), cancels the
        // request.
        cancel();
    }
}
