package com.galnovan.android.video;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovan.android.AppTestBase;
import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SplashActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.LMDanmuIjkPlayerView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The video page as a user reaches it: from a card on the home tab, on a network the test picks. */
public abstract class VideoTestBase extends AppTestBase {

    /** The video page that openFromHome opened, and the main screen signedInMain opened, to pause or leave as the system would. */
    protected ActivityController<VideoPageActivity> page;
    /**
     * The main screen that signedInMain opened.
     */
    protected ActivityController<MainActivity> mainScreen;
    /**
     * Every controller made here, torn down after each test in reverse order.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    /** Starts the activity that from started, keeping its controller. */
    protected <T extends Activity> ActivityController<T> build(Activity from, Class<T> type) {
        // postCreate(null) means there is no saved state, as for a fresh start.
        return created(from, type).start().postCreate(null).resume().visible();
    }

    /** Only creates the activity that from started, keeping its controller. */
    protected <T extends Activity> ActivityController<T> created(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        // Fails at once if the app started a different screen than the test expects.
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).create();
        built.add(controller);
        return controller;
    }

    @After
    public void closeBuilt() {
        // Reverse order closes screens opened later before the ones beneath them.
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                // Activities the app already destroyed are skipped. The catch covers those it
                // finished some other way.
                if (!built.get(i).get().isDestroyed()) built.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // finished and destroyed by the app
            }
        }
    }

    /** The device's active network: wifi or mobile. */
    static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected, available network of the given type with subtype 0.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The media player can play this URL (and only what it is given). */
    static void playable(String url, int durationMs) {
        // MediaInfo takes the duration and a 300 ms preparation delay. URLs never registered here
        // do not play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 300));
    }

    /** Signs user 2 in through the saved account and the splash's auto login. */
    protected MainActivity signedInMain() {
        // commit writes before returning, so the splash's auto login can read the account at once.
        context().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putInt("userId", 2).putString("token", "seed-token-2").commit();
        mainScreen = build(start(SplashActivity.class), MainActivity.class);
        // Gives the auto login time to complete before the main screen is used.
        idle(500);
        return mainScreen.get();
    }

    /** Opens the video with this title from the home tab's cards. */
    VideoPageActivity openFromHome(MainActivity main, String title) {
        // The home list is on tab 2.
        RecyclerView list = (RecyclerView) tab(main, R.id.tl_tabs, R.id.view_pager, 2).findViewById(R.id.rv_home);
        // Scrolls one position at a time until the title is laid out or the list ends. If the
        // title never appears, the click below fails.
        for (int i = 0; i < list.getAdapter().getItemCount() && !texts(list).contains(title); i++) {
            list.scrollToPosition(i);
            idle(100);
        }
        click(viewWithText(list, title));
        page = build(main, VideoPageActivity.class);
        VideoPageActivity video = page.get();
        // The cover view only exists once the video's information has loaded.
        waitUntil("the video's information loads", () -> video.findViewById(R.id.niv_thumb_video) != null);
        return video;
    }

    /** The page's comments tab, opened by its tab. */
    View commentsTab(VideoPageActivity video) {
        // Tab 1 holds the comments. Page 0 of the same pager holds the details.
        return tab(video, R.id.tl_tabs_video_page, R.id.vp_video_page, 1);
    }

    /** Taps the cover and waits until the video plays. */
    LMDanmuIjkPlayerView play(VideoPageActivity video) {
        click(video.findViewById(R.id.niv_thumb_video));
        LMDanmuIjkPlayerView player = (LMDanmuIjkPlayerView) video.findViewById(R.id.lmDanmuIjkplayer);
        waitUntil("the video plays", player::isPlaying);
        return player;
    }
}
