/*
 * Covers the collection screen, which is reached from drawer entries and holds a pager of lists.
 * The open helper taps an entry and follows the activity it starts. The list helper waits on one
 * pager page until it shows a given title, or until it shows the empty view when the title is "".
 * The watch helper plays a video so the server records a view, and it must run before the recent
 * list is opened. Tests seed or read the server's store directly to set up and check the data
 * behind each list.
 */
package com.galnovan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.account.AccountTestBase;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.CollectionActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import stub.server.Store;

/**
 * A very tall screen lets long lists lay out their rows without any scrolling.
 */
@Config(qualifiers = "h3000dp")
public class CollectionTest extends AccountTestBase {

    private CollectionActivity open(MainActivity main, String entry) {
        clickInDrawer(main, entry);
        return follow(main, CollectionActivity.class);
    }

    private View list(CollectionActivity collection, int position, String shows) {
        View page = page(collection, R.id.vp_viewpager_collection, position);
        // An empty list must show the result layout while its reload button stays hidden, so the
        // check does not pass on a page that failed to load.
        waitUntil(shows.isEmpty() ? "the empty view" : shows, () -> shows.isEmpty()
                ? page.findViewById(R.id.ly_net_result).isShown() && !page.findViewById(R.id.btn_reload).isShown()
                : texts(page).contains(shows));
        return page;
    }

    /** Watches the video with this title from the home tab, on wifi: its cover is tapped and it plays. */
    private void watch(MainActivity main, String title) {
        // Reporting a connected wifi network keeps the video page from asking about mobile data
        // before it plays.
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The shadow media player can only prepare sources it has been given, so this registers
        // the video file with a duration of 127000 ms and a preparation delay of 300 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.videohub.example/v/1.mp4"),
                new ShadowMediaPlayer.MediaInfo(127000, 300));
        View home = tab(main, R.id.tl_tabs, R.id.view_pager, 2);
        waitUntil("the home tab shows", () -> texts(home).contains(title));
        click(viewWithText(home, title));
        // The video page is started from the intent that main just issued, because tapping the
        // cover does not create the activity under Robolectric.
        VideoPageActivity video = start(VideoPageActivity.class, nextStarted(main));
        waitUntil("the video loads", () -> video.findViewById(R.id.niv_thumb_video) != null);
        click(video.findViewById(R.id.niv_thumb_video));
        // 300 ms of idle time covers the registered preparation delay, so playback begins and can
        // be recorded before the page is finished.
        idle(300);
        video.finish();
    }

    @Test
    public void recentWatchListsWhatWasWatchedNewestFirstPagedAndOpensTheVideoPage() {
        // Eleven older records are seeded for videos 4 to 14. Their addTime falls as the id rises,
        // so video 4 is the newest of them and video 14 the oldest. That gives the list enough
        // rows to need a second page.
        for (int id = 4; id <= 14; id++) {
            server.store().add("viewRecords", null, Store.obj("myId", 2, "videoId", id, "viewTime", 0, "addTime", 1700000000 - id));
        }
        MainActivity main = startSignedIn(2);
        watch(main, "春日MAD合集");
        // The view record for video 1 is written asynchronously, so the test waits for it before
        // opening the list.
        waitUntil("the view is recorded", () -> server.store().find("viewRecords", r -> r.get("videoId").getAsInt() == 1) != null);

        CollectionActivity collection = open(main, "最近观看");
        View recent = list(collection, 0, "春日MAD合集");
        List<String> shown = texts(recent);
        // The video just watched must be listed before the older seeded ones.
        assertTrue(shown.toString(), shown.indexOf("春日MAD合集") < shown.indexOf("翻唱：夜空中最亮的星"));
        assertFalse(shown.toString(), shown.contains("新人报到视频"));
        // Pulling past the end loads the next page, which holds the oldest record that was missing
        // until now.
        pullUpAtEnd((RecyclerView) recent.findViewById(R.id.rv_publish));
        waitUntil("the next page shows", () -> texts(recent).contains("新人报到视频"));

        click(viewWithText(recent, "春日MAD合集"));
        assertEquals(1, ((VideoEntity) nextStarted(collection).getParcelableExtra("videoEntity")).getVid());
    }

    @Test
    public void myUploadsListsTheUsersVideos() {
        CollectionActivity collection = open(startSignedIn(2), "我的上传");
        // The uploads entry must land on the second pager page rather than the first.
        assertEquals(1, ((android.support.v4.view.ViewPager) collection.findViewById(R.id.vp_viewpager_collection)).getCurrentItem());
        List<String> shown = texts(list(collection, 1, "我的第一支动画"));
        assertFalse(shown.toString(), shown.contains("春日MAD合集"));
    }

    @Test
    public void emptyListsShowTheEmptyView() {
        // User 1 has nothing on either tab, so both pages must show the empty view.
        CollectionActivity collection = open(startSignedIn(1), "最近观看");
        list(collection, 0, "");
        list(collection, 1, "");
    }
}
