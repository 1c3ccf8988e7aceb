/*
 * Checks danmu, the timed comments drawn over the video player. The shownUntil helper advances the
 * main looper in 50 ms steps and redraws the danmu layer onto a fresh Canvas each step. It records
 * each drawn text with the player position where it first appeared. The first test checks the
 * seeded danmu timing, sending one, toggling the layer in full screen, and reloading the page. The
 * second test checks that sending while signed out leads to sign-in, both in portrait and on the
 * full-screen board. Both tests declare wifi and a playable source before opening the page.
 */
package com.galnovan.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.LMDanmuIjkPlayerView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DanmuTest extends VideoTestBase {

    @Test
    public void theDanmuShowAtTheirTimesCanBeTurnedOffAndOneSentShowsAndIsStored() {
        network(ConnectivityManager.TYPE_WIFI);
        playable("http://video.videohub.example/v/1.mp4", 127000);
        MainActivity main = signedInMain();
        VideoPageActivity video = openFromHome(main, "春日MAD合集");
        LMDanmuIjkPlayerView player = play(video);
        // Six seconds of playback is enough to cover the five seeded danmu, which are expected in
        // this order.
        Map<String, Long> shown = shownUntil(video, player, 6000);
        assertEquals(List.of("来了来了", "好看！", "前方高能", "BGM好评", "反向弹幕"), new ArrayList<>(shown.keySet()));
        for (int i = 0; i < 5; i++) {
            long at = shown.get(new ArrayList<>(shown.keySet()).get(i));
            // Danmu i must first be drawn between (i + 1) * 1000 and (i + 1) * 1000 + 200 ms. For
            // example, the third must show in [3000, 3200). The 200 ms margin allows for the 50 ms
            // polling step.
            assertTrue(at + " ms", at >= (i + 1) * 1000 && at < (i + 1) * 1000 + 200);
        }

        int stored = server.store().all("danmu").size();
        click(video.findViewById(R.id.fl_btn_danmu_post));
        // Posting with an empty input must not add anything to the store.
        assertEquals(stored, server.store().all("danmu").size());
        ((EditText) video.findViewById(R.id.et_danmu_player)).setText("我也来了");
        // The position is taken just before posting, and the stored time is expected in whole
        // seconds, sentAt / 1000. At 6120 ms that is 6.
        long sentAt = player.getCurrentPosition();
        click(video.findViewById(R.id.fl_btn_danmu_post));
        assertTrue(shownUntil(video, player, sentAt + 3000).containsKey("我也来了"));
        waitUntil("the danmu is stored", () -> server.store().find("danmu", d -> d.get("content").getAsString().equals("我也来了")
                && d.get("videoId").getAsInt() == 1 && d.get("userId").getAsInt() == 2 && d.get("time").getAsLong() == sentAt / 1000) != null);

        click(video.findViewById(R.id.iv_btn_fullscreen));
        click(video.findViewById(R.id.iv_btn_danmu_switch));
        // The first child of the layer above the player is the danmu layer that the switch hides
        // and shows.
        View layer = ((ViewGroup) video.findViewById(R.id.fl_plugin_layer_above_player)).getChildAt(0);
        assertFalse(layer.isShown());
        click(video.findViewById(R.id.iv_btn_danmu_switch));
        assertTrue(layer.isShown());

        // Tearing down the first page means the danmu can only reappear on the new page if it was
        // stored and loaded again.
        page.pause().stop().destroy();
        VideoPageActivity again = openFromHome(main, "春日MAD合集");
        assertTrue(shownUntil(again, play(again), sentAt + 3000).containsKey("我也来了"));
    }

    @Test
    public void signedOutSendingAsksToSignInAndTheFullScreenBoardSignsIn() {
        network(ConnectivityManager.TYPE_WIFI);
        playable("http://video.videohub.example/v/1.mp4", 127000);
        VideoPageActivity video = openFromHome(startMain(), "春日MAD合集");
        play(video);
        ((EditText) video.findViewById(R.id.et_danmu_player)).setText("我也来了");
        click(video.findViewById(R.id.fl_btn_danmu_post));
        // Sending while signed out starts the account activity instead of posting.
        assertEquals(AccountActivity.class.getName(), nextStarted(video).getComponent().getClassName());

        click(video.findViewById(R.id.iv_btn_fullscreen));
        click(video.findViewById(R.id.iv_btn_danmu_poster_switch));
        assertTrue(video.findViewById(R.id.ly_account_full_danmu_board).isShown());
        ((EditText) video.findViewById(R.id.et_account_full_danmu_board)).setText("13800000002");
        ((EditText) video.findViewById(R.id.et_pw_full_danmu_board)).setText("123456");
        click(video.findViewById(R.id.btn_login_full_danmu_board));
        waitUntil("the board turns to the editor", () -> video.findViewById(R.id.ly_editor_full_danmu_board).isShown());
        assertFalse(video.findViewById(R.id.ly_account_full_danmu_board).isShown());
        // Signing in on the board must not post anything, so video 1 still has only its five
        // seeded danmu.
        assertEquals(5, server.store().count("danmu", d -> d.get("videoId").getAsInt() == 1));
        ((EditText) video.findViewById(R.id.et_danmu_full)).setText("登录后再来");
        click(video.findViewById(R.id.iv_poster_full));
        assertFalse(video.findViewById(R.id.danmuEditFullBoard).isShown());
        waitUntil("the danmu is stored", () -> server.store().find("danmu", d -> d.get("content").getAsString().equals("登录后再来")) != null);
    }

    /** Runs the video on to the position, drawing the danmu layer as the screen would: each text with the position it first showed at. */
    Map<String, Long> shownUntil(VideoPageActivity video, LMDanmuIjkPlayerView player, long until) {
        View layer = ((ViewGroup) video.findViewById(R.id.fl_plugin_layer_above_player)).getChildAt(0);
        Map<String, Long> shown = new LinkedHashMap<>();
        while (player.getCurrentPosition() < until) {
            // Each step lets playback and danmu timers advance by 50 ms before the layer is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Canvas canvas = new Canvas();
            layer.draw(canvas);
            for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
                // putIfAbsent keeps the first position a text was drawn at, because a danmu stays
                // on screen across many draws.
                shown.putIfAbsent(shadowOf(canvas).getDrawnTextEvent(i).text, player.getCurrentPosition());
            }
        }
        return shown;
    }
}
