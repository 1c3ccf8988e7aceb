/*
 * Tests the home tab, the main pager's page at position 2. Each test waits until the tab has
 * loaded its sections. The first test checks the shown titles and clicks a video, an uploader and
 * a category. For each click it checks the intent's target class and the id it carries. It then
 * turns the banner by hand through its three pages and clicks each one. The second test loads the
 * tab once, stops the server and clears the active network, then expects a new main screen to show
 * the same titles again.
 */
package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galnovan.android.AppTestBase;
import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SecondCategoryActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.widget.banner.BannerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A 3000dp-tall screen lets the whole home list lay out at once, so every section counts as
 * visible to `texts`.
 */
@Config(qualifiers = "h3000dp")
public class HomeTabTest extends AppTestBase {

    private View homeTab(MainActivity main) {
        View home = tab(main, R.id.tl_tabs, R.id.view_pager, 2);
        // The category header appearing marks that the tab's sections have loaded.
        waitUntil("the home tab shows its sections", () -> texts(home).contains("动画"));
        return home;
    }

    @Test
    public void theHomeTabShowsItsSectionsAndEachClickOpensWhatItNames() {
        MainActivity main = startMain();
        View home = homeTab(main);
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("每日推荐", "推荐UP主", "画师小林", "动画", "春日MAD合集", "舞蹈", "宅舞：恋爱循环")));

        click(viewWithText(home, "宅舞：恋爱循环"));
        // Each click must open its screen carrying that item's id: video 8, user 3, category 5.
        assertEquals(8, ((VideoEntity) opened(main, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
        click(viewWithText(home, "画师小林"));
        assertEquals(3, ((UserEntity) opened(main, UserSpaceNewActivity.class).getParcelableExtra("userEntity")).getUid());
        click(viewWithText(home, "舞蹈"));
        assertEquals(5, opened(main, SecondCategoryActivity.class).getIntExtra("CATEGORYID", 0));

        BannerView banner = (BannerView) home.findViewById(R.id.bv_banner_home);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Its turns scroll smoothly, which never settles here, so the pages are turned by hand.
        banner.stopAutoScroll();
        // The banner's first three pages should open a topic, a video and a user space, in that
        // order.
        Class<?>[] targets = {DynamicTopicActivity.class, VideoPageActivity.class, UserSpaceNewActivity.class};
        for (int i = 0; i < 3; i++) {
            // Passing false jumps to the page without a smooth scroll.
            pages.setCurrentItem(i, false);
            idle(100);
            // The pager keeps neighbouring pages laid out off screen. Only the child whose left
            // edge equals the scroll offset is on screen, so that is the one clicked.
            for (int c = 0; c < pages.getChildCount(); c++) {
                if (pages.getChildAt(c).getLeft() == pages.getScrollX()) click(pages.getChildAt(c));
            }
            Intent next = opened(main, targets[i]);
            // Page 0 must carry a topic link ending "/topic/1.html". Page 1 must carry video 3 and
            // page 2 user 3.
            assertTrue(next.getExtras().toString(), i == 0 ? next.getStringExtra("topicLink").endsWith("/topic/1.html")
                    : 3 == (i == 1 ? ((VideoEntity) next.getParcelableExtra("videoEntity")).getVid() : ((UserEntity) next.getParcelableExtra("userEntity")).getUid()));
        }
    }

    @Test
    public void withTheNetworkOffTheHomeTabShowsWhatItCached() {
        homeTab(startMain());
        // With the server stopped and no active network, the new main screen can only show what
        // the first load kept.
        server.stop();
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = start(MainActivity.class);
        List<String> shown = texts(homeTab(offline));
        assertTrue(shown.toString(), shown.containsAll(List.of("每日推荐", "画师小林", "宅舞：恋爱循环")));
    }
}
