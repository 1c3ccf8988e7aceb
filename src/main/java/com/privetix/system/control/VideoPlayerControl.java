/*
 * Commands a control view sends to a player: play, pause, seek, duration, full screen.
 */
package com.privetix.system.control;

public interface VideoPlayerControl {
    void play();

    void seekTo(int timestamp);

    void pause();

    long getDuration();

    void setFullScreen(boolean fullScreen);
}
