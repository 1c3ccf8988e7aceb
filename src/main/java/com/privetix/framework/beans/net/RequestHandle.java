/*
 * Handle to a started request that lets it be cancelled, paused or resumed.
 */
package com.privetix.framework.beans.net;

public interface RequestHandle {
    public void cancel();

    public void setPaused(boolean paused);

    public boolean isPaused();
}
