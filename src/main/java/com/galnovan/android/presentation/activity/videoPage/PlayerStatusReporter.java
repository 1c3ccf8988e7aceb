/*
 * Turns player callbacks into reports through the injected component. States 2 and 8 are reported
 * with the labels "buffering" and "seeking". Closing the danmu overlay hides its controller view
 * and reports "gone". Every report carries the context and session id given at construction. Other
 * callbacks do nothing.
 */
package com.galnovan.android.presentation.activity.videoPage;

import android.content.Context;
import android.view.View;

import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.controller.danmu.DanmuController;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.progressBar.PlayerBarCallback;

public class PlayerStatusReporter implements PlayerListener, PlayerBarCallback {

  Context context;
  int sessionId;
  MvcComponent eventReporter;
  DanmuController controller;

  public PlayerStatusReporter(Context context, int sessionId, MvcComponent eventReporter) {
    this.context = context;
    this.eventReporter = eventReporter;
    this.sessionId = sessionId;
  }

  @Override
  public void onStateChanged(boolean playWhenReady, int playbackState) {
    // Any state other than 2 or 8 falls through the switch and is not reported, and playWhenReady
    // is not consulted.
    switch (playbackState) {
      case 2:
        eventReporter.reportPlayState(context, sessionId, "buffering");
        break;
      case 8:
        eventReporter.reportPlayState(context, sessionId, "seeking");
        break;
    }
  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

  }

  @Override
  public void onError(int what, int extra) {

  }

  @Override
  public void onInfo(int what, int extra, int arg) {

  }

  @Override
  public void onPosterSwitch() {

  }

  @Override
  public void onDanmuSwitch(boolean open) {
    // controller must be non-null here, since the constructor does not assign it. Opening the
    // overlay shows the view without sending a report.
    controller.setVisibility(open ? View.VISIBLE : View.GONE);
    if (!open) {
      eventReporter.reportDanmuState(context, sessionId, "gone");
    }
  }

  @Override
  public void onFullscreenEnter() {

  }

  @Override
  public void onFullscreenExit() {

  }

  @Override
  public void onPlay() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onSeek(long position) {

  }

  @Override
  public boolean canUpdateProgress() {
    // Always answers false to the progress bar's query.
    return false;
  }
}
