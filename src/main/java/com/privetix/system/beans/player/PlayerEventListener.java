/*
 * Callbacks a video player sends an outside listener about completion, errors, status, full
 * screen, progress, buffering, size and pause.
 */
package com.privetix.system.beans.player;

public interface PlayerEventListener {
    void onCompletion();

    boolean onError(String message);

    void onStatusChanged(VideoPlayerStatus status);

    void onFullScreenChanged(boolean fullScreen);

    void onProgress(float progress);

    void onBufferingUpdate(int percent);

    void onVideoSizeChanged(int width, int height);

    void onPaused();
}
