/*
 * Drives the category page from the main screen and checks what it shows and where its taps lead,
 * against the stub server's store. Each test taps a section title on the home tab and picks up the
 * category activity it launches, then reaches into that activity's view pager and pages through
 * small helpers. The tests cover the tabs, banner and overview links, ten-a-page loading on a
 * third-level tab, and an offline reopen that must show only that category's own cache.
 */
package com.galnovan.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.main.ScreenTestBase;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SecondCategoryActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.widget.banner.BannerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * The 3000dp screen height lets long pages lay out many more rows at once, so texts and views
 * further down can be found.
 */
@Config(qualifiers = "h3000dp")
public class SecondCategoryTest extends ScreenTestBase {

    private View home(MainActivity main) {
        View home = tab(main, R.id.tl_tabs, R.id.view_pager, 2);
        // Waiting for the 舞蹈 title means the home sections have loaded before a caller looks for
        // one.
        waitUntil("the home sections", () -> texts(home).contains("舞蹈"));
        return home;
    }

    /** Taps the home tab's section title and opens the category page it starts. */
    private SecondCategoryActivity open(MainActivity main, String section) {
        click(viewWithText(home(main), section));
        SecondCategoryActivity category = follow(main, SecondCategoryActivity.class);
        // Half a second of idling lets the new category page fetch and show its data before
        // callers read it.
        idle(500);
        return category;
    }

    private static ViewPager pager(SecondCategoryActivity category) {
        return (ViewPager) category.findViewById(R.id.view_pager_second);
    }

    private static View page(SecondCategoryActivity category, int position) {
        // Going by the tab order asserted below, position 0 is the overview page and position 2 is
        // the 短片 tab.
        return ((FragmentStatePagerAdapter) pager(category).getAdapter()).getItem(position).getView();
    }

    @Test
    public void aHomeSectionOpensItsCategoryWithTabsBannerAndOverview() {
        MainActivity main = startMain();
        SecondCategoryActivity category = open(main, "动画");
        // Opening a second category checks that it leaves the first page's tabs and overview as
        // they were, since every assert below reads the first.
        open(main, "舞蹈");
        assertEquals(List.of("推荐", "MAD", "短片"), texts(category.findViewById(R.id.tl_tabs_second)));
        View overview = page(category, 0);
        assertTrue(texts(overview).containsAll(List.of("每日推荐", "推荐UP主", "画师小林", "MAD", "春日MAD合集", "短片", "三分钟动画短片")));

        BannerView banner = (BannerView) category.findViewById(R.id.bv_banner_second);
        assertTrue(banner.isShown());
        // The banner's first child is its inner pager, and that pager's first child is the first
        // slide, which must open video 2.
        click(((ViewPager) banner.getChildAt(0)).getChildAt(0));
        assertEquals(2, ((VideoEntity) opened(category, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
        click(viewWithText(overview, "春日MAD合集"));
        assertEquals(1, ((VideoEntity) opened(category, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
        click(viewWithText(overview, "画师小林"));
        assertEquals(3, ((UserEntity) opened(category, UserSpaceNewActivity.class).getParcelableExtra("userEntity")).getUid());
        // In the overview, the 短片 section title switches the pager to its own tab, position 2 of
        // 推荐, MAD and 短片, instead of opening a video.
        click(viewWithText(overview, "短片"));
        assertEquals(2, pager(category).getCurrentItem());
        click(viewWithText(page(category, 2), "企划成片：星之旅"));
        assertEquals(14, ((VideoEntity) opened(category, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
    }

    @Test
    public void aThirdLevelPageListsItsVideosTenAPage() {
        // Twelve copies of video 2, named 短片1 to 短片12, fill the 短片 tab past one page.
        for (int i = 1; i <= 12; i++) {
            JsonObject video = Store.copy(server.store().get("videos", "videoId", 2));
            video.addProperty("name", "短片" + i);
            server.store().add("videos", "videoId", video);
        }
        SecondCategoryActivity category = open(startMain(), "动画");
        pager(category).setCurrentItem(2);
        RecyclerView grid = (RecyclerView) page(category, 2).findViewById(R.id.rv_publish);
        // Waiting for at least ten and then asserting exactly ten shows that the first load
        // stopped at one page.
        waitUntil("the first page", () -> grid.getAdapter().getItemCount() >= 10);
        assertEquals(10, grid.getAdapter().getItemCount());
        pullUpAtEnd(grid);
        waitUntil("the second page", () -> grid.getAdapter().getItemCount() > 10);
        // The second page brings the last five, 15 in all, of which twelve are the copies added
        // above.
        assertEquals(15, grid.getAdapter().getItemCount());
    }

    @Test
    public void offlineEachCategoryShowsOnlyItsOwnCache() {
        MainActivity main = startMain();
        // Opening 动画 once while online leaves its data in the app's cache for the offline part.
        open(main, "动画").finish();
        server.stop();
        // With no active network info the app also sees itself as offline, on top of the stopped
        // server.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SecondCategoryActivity cached = open(main, "动画");
        assertEquals(List.of("推荐", "MAD", "短片"), texts(cached.findViewById(R.id.tl_tabs_second)));
        assertTrue(texts(page(cached, 0)).contains("春日MAD合集"));
        // 舞蹈 was never opened online in this test, so it has no cache; no MAD text shows that 动画's
        // data did not leak into it.
        SecondCategoryActivity uncached = open(main, "舞蹈");
        assertFalse(texts(uncached).toString(), texts(uncached).contains("MAD"));
    }
}
