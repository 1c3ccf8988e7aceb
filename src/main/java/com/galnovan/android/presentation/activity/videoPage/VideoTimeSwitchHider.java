/*
 * Shows a time switcher the first time the player reports state 5, then calls its refresh five
 * seconds later. hide cancels that pending refresh if it has not run yet. The switcher's format
 * string is set at construction from the video type.
 */
package com.galnovan.android.presentation.activity.videoPage;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.galnovan.android.presentation.components.VideoTimeSwitcher;
import com.privetix.framework.text.TimeFormatter;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;

public class VideoTimeSwitchHider implements PlayerListener {

  private Runnable hideRunnable;
  private Handler handler;

  VideoTimeSwitcher timeSwitcher;
  /**
   * Never reset, so one instance shows the switcher and schedules the refresh at most once.
   */
  private boolean shown = false;

  public VideoTimeSwitchHider(Context context, VideoTimeSwitcher videoTimeSwitcher, int videoType) {
    timeSwitcher = videoTimeSwitcher;
    timeSwitcher.setTimeFormatStr(TimeFormatter.formatTime(videoType));
  }

  @Override
  public void onStateChanged(boolean playWhenReady, int playbackState) {
    // Only the first time state 5 is reached: show the switcher, then refresh it after five seconds
    if (playbackState == 5 && !shown) {
      shown = true;
      timeSwitcher.setVisibility(View.VISIBLE);

      // The Handler binds to the calling thread's Looper, so this callback must run on a thread
      // that has one, such as the main thread.
      handler = new Handler();
      hideRunnable = new Runnable() {
        @Override
        public void run() {
          if (timeSwitcher != null) {
            timeSwitcher.refresh();
          }
        }
      };
      handler.postDelayed(hideRunnable, 5 * 1000);
    }
  }

  public void hide() {
    // If hide runs before state 5 is reached, both are null and nothing is cancelled.
    if (handler != null && hideRunnable != null) {
      handler.removeCallbacks(hideRunnable);
    }
  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

  }

  @Override
  public void onError(int position, int duration) {

  }

  @Override
  public void onInfo(int what, int extra, int arg) {

  }
}
