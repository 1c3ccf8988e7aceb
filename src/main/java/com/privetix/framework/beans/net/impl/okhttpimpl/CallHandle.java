package com.privetix.framework.beans.net.impl.okhttpimpl;

import com.privetix.framework.beans.net.RequestHandle;

/**
 * Wraps a single okhttp call so it can be handled through RequestHandle.
 */
public class CallHandle implements RequestHandle {
    private okhttp3.Call call;

    public CallHandle(okhttp3.Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isPaused() {
        return call.isCanceled();
    }

    @Override
    public void setPaused(boolean paused) {
        // Pausing has no separate state: setPaused(true) cancels the request, and an okhttp call
        // cannot be resumed, so setPaused(false) leaves it as it is.
        if (paused) {
            cancel();
        }
    }
}
