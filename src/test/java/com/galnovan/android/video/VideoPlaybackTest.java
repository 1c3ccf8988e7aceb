/*
 * Checks the video page's player: loading, time labels, pause, seek, full-screen gestures and
 * rotation. It also checks the prompt before playing on mobile data, and the offer to resume where
 * the viewer left off. Each test first declares the active network and registers the media file
 * with its duration, because the shadow player only prepares registered sources. The page is then
 * opened from the home tab. The rotate helper switches resource qualifiers and delivers the new
 * configuration to the same activity instance.
 */
package com.galnovan.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.LMDanmuIjkPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class VideoPlaybackTest extends VideoTestBase {

    @Test
    public void aVideoFromTheHomeTabLoadsPlaysPausesSeeksAndGoesFullScreen() {
        network(ConnectivityManager.TYPE_WIFI);
        // A duration of 127000 ms is 2 min 7 s, which is why the total label must read "02:07".
        playable("http://video.videohub.example/v/1.mp4", 127000);
        VideoPageActivity video = openFromHome(startMain(), "春日MAD合集");
        List<String> shown = texts(video);
        assertTrue(shown.toString(), shown.containsAll(List.of("春日MAD合集，欢迎观看", "画师小林")));

        LMDanmuIjkPlayerView player = play(video);
        TextView head = (TextView) video.findViewById(R.id.tvHeadTime);
        TextView total = (TextView) video.findViewById(R.id.tvDuration);
        waitUntil("the time labels follow", () -> total.getText().toString().equals("02:07") && !head.getText().toString().equals("00:00"));

        click(video.findViewById(R.id.iv_togglebtn_player));
        assertFalse(player.isPlaying());
        long paused = player.getCurrentPosition();
        idle(300);
        // While paused, idling 300 ms must leave the position unchanged.
        assertEquals(paused, player.getCurrentPosition());

        SeekBar bar = (SeekBar) video.findViewById(R.id.skbProgress);
        bar.setProgress(bar.getMax() / 2);
        // Setting the progress alone does not seek; the seek is applied when tracking stops. Half
        // of 127000 ms is 63500 ms, which the head label shows as "01:03".
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(300);
        assertEquals(63500, player.getCurrentPosition());
        assertEquals("01:03", head.getText().toString());
        click(video.findViewById(R.id.iv_togglebtn_player));
        waitUntil("it plays on from there", () -> player.getCurrentPosition() > 64000);

        click(video.findViewById(R.id.iv_btn_fullscreen));
        // The full-screen button asks for landscape orientation, and the configuration itself
        // changes only when rotate is called.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        rotate(video, "land");
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_btn_danmu_switch).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.iv_btn_share).getVisibility());
        long before = player.getCurrentPosition();
        View gestures = video.findViewById(R.id.fl_gesture_react_player);
        // The horizontal drag on the gesture layer must move playback forward by more than 20 s.
        drag(gestures, gestures.getWidth() * 0.2f, gestures.getHeight() / 2f, gestures.getWidth() * 0.05f, 0, 10);
        idle(300);
        assertTrue("the drag seeks ahead", player.getCurrentPosition() > before + 20000);
        video.onBackPressed();
        // Back in full screen leaves full screen and returns to portrait; it must not finish the
        // activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        rotate(video, "port");
        assertEquals(View.GONE, video.findViewById(R.id.iv_btn_danmu_switch).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_btn_share).getVisibility());
        assertFalse(video.isFinishing());
    }

    @Test
    public void onAMobileNetworkTheVideoPlaysOnlyOnceTheUserAgrees() {
        network(ConnectivityManager.TYPE_MOBILE);
        playable("http://video.videohub.example/v/1.mp4", 127000);
        VideoPageActivity video = openFromHome(startMain(), "春日MAD合集");
        click(video.findViewById(R.id.niv_thumb_video));
        LMDanmuIjkPlayerView player = (LMDanmuIjkPlayerView) video.findViewById(R.id.lmDanmuIjkplayer);
        // On mobile data, tapping the cover shows a warning dialog and does not prepare the player
        // until it is confirmed.
        assertFalse(player.isPrepared());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains(video.getString(R.string.warn_msg_mobile_net_play_video_dialog)));
        click(dialog.findViewById(R.id.view_dialog_confirm));
        waitUntil("the video plays", player::isPlaying);
    }

    @Test
    public void aVideoWatchedBeforeOffersToResumeThereAndTheWatchTimeIsReportedOnLeaving() {
        network(ConnectivityManager.TYPE_WIFI);
        playable("http://video.videohub.example/v/3.mp4", 261000);
        VideoPageActivity video = openFromHome(signedInMain(), "翻唱：夜空中最亮的星");
        LMDanmuIjkPlayerView player = play(video);
        View switcher = video.findViewById(R.id.vts_switcher);
        // The seeded view record for this video puts the last position at 42 s, so the switcher
        // offers to jump there.
        assertTrue(texts(switcher).toString(), texts(switcher).contains("上次看到 00:42，是否跳转？"));
        click(switcher.findViewById(R.id.tv_btn_video_time_switch));
        assertFalse(switcher.isShown());
        waitUntil("it plays on from 42 s", () -> player.getCurrentPosition() > 43000);

        // The position is taken in whole seconds, because the watch time stored on leaving is
        // compared in seconds.
        long left = player.getCurrentPosition() / 1000;
        page.pause().stop();
        waitUntil("the watch time is stored", () -> server.store().find("viewRecords",
                r -> r.get("myId").getAsInt() == 2 && r.get("videoId").getAsInt() == 3).get("viewTime").getAsLong() == left);
    }

    private void rotate(VideoPageActivity video, String orientation) {
        // The leading + adds the orientation to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // The new configuration is delivered to the same activity, and the test later asserts that
        // this activity is not finishing.
        video.onConfigurationChanged(video.getResources().getConfiguration());
        idle(200);
    }
}
