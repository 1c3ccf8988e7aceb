package com.privetix.system.beans.player;

/**
 * The states a video player reports to its listeners and control bar.
 */
public enum VideoPlayerStatus {
    /**
     * The order of the constants fixes ordinal(), so reordering them changes any value derived
     * from it.
     */
    IDLE, READY, PLAY, PAUSE, STOP, BUFFERING
}
