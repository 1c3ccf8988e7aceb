/*
 * Player events registered through attachListener: state changes, video size changes, errors and
 * info codes.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player;

public interface PlayerListener {

    void onStateChanged(boolean playWhenReady, int playbackState);

    void onVideoSizeChanged(int width, int height, int mode, float pixelRatio);

    void onError(int what, int extra);

    void onInfo(int framework_err, int what, int extra);
}
