/*
 * Actions the control bar reports to its owner, plus canUpdateProgress, which the bar asks before
 * moving progress or dispatching a seek.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.progressBar;

public interface PlayerBarCallback {

    boolean canUpdateProgress();

    void onSeek(long pos);

    void onFullscreenExit();

    void onFullscreenEnter();

    void onDanmuSwitch(boolean isChecked);

    void onPosterSwitch();

    void onPlay();

    void onPause();
}
