/*
 * Searches from the main screen and checks the search screen's three result tabs (projects,
 * videos, users) against rows in the stub store. results reads a tab's fragment view through the
 * pager adapter. count reads how many results its list holds and returns -1 while the fragment has
 * no view yet, so waits can poll before and after a tab exists. copy adds renamed copies of seeded
 * rows so a keyword matches a known number of them.
 */
package com.galnovan.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.main.ScreenTestBase;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.SearchActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.adapter.SearchPagerAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.server.Store;

@Config(qualifiers = "h3000dp")
public class SearchTest extends ScreenTestBase {

    /** Types the keyword into the main screen's search bar and submits it. */
    private SearchActivity search(MainActivity main, String keyword) {
        click(main.findViewById(R.id.iv_search_main));
        // The search bar's text field is the first child of its first child; setting its text and
        // sending the search editor action submits it and starts the search screen.
        EditText query = (EditText) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.search_view)).getChildAt(0)).getChildAt(0);
        query.setText(keyword);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return follow(main, SearchActivity.class);
    }

    /** The results tab: 0 projects, 1 videos, 2 users. */
    private View results(SearchActivity search, int position) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.vp_viewpager_search);
        return ((SearchPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static int count(View results) {
        if (results == null) return -1;
        RecyclerView.Adapter<?> adapter = ((RecyclerView) results.findViewById(R.id.rv_video_search)).getAdapter();
        // A LoadMoreAdapter is counted by its data count, any other adapter by its item count.
        return adapter instanceof LoadMoreAdapter ? ((LoadMoreAdapter) adapter).getDataCount() : adapter.getItemCount();
    }

    @Test
    public void aKeywordListsMatchingProjectsVideosAndUsersAndAResultOpensItsPage() {
        MainActivity main = startMain();
        // A search for another keyword runs first. The exact counts 1, 3 and 1 for "舞" then show
        // that the new screen lists only its own keyword's results.
        SearchActivity earlier = search(main, "鬼畜君");
        waitUntil("the earlier search answers", () -> count(results(earlier, 2)) == 1);
        SearchActivity search = search(main, "舞");
        assertEquals(List.of("项目", "视频", "UP主"), texts(search.findViewById(R.id.tl_tabs)));
        waitUntil("all three tabs answer", () -> count(results(search, 0)) == 1 && count(results(search, 1)) == 3 && count(results(search, 2)) == 1);
        View projects = results(search, 0), videos = results(search, 1), users = results(search, 2);
        click(viewWithText(projects, "舞蹈成片企划"));
        assertEquals(17, opened(search, ProjectDetailActivity.class).getIntExtra("projectID", 0));
        click(viewWithText(videos, "宅舞练习室版"));
        assertEquals(9, ((VideoEntity) opened(search, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
        click(viewWithText(users, "舞见糖糖"));
        assertEquals(4, ((UserEntity) opened(search, UserSpaceNewActivity.class).getParcelableExtra("userEntity")).getUid());
        // Signed out, the follow button on a user card opens the account screen.
        click(users.findViewById(R.id.iv_follow_btn_usercard));
        opened(search, AccountActivity.class);
    }

    @Test
    public void eachTabPagesTenResultsAtATime() {
        // Twelve copies per table with names holding 晨练 give twelve matches in each tab: ten on
        // the first page and the last two after the pull-up.
        for (int i = 1; i <= 12; i++) {
            copy("videos", "videoId", 1, "name", "晨练曲" + i);
            copy("users", "userId", 3, "nickName", "晨练生" + i);
            copy("events", "eventId", 1, "title", "晨练企划" + i);
        }
        SearchActivity search = search(startMain(), "晨练");
        for (int tab = 0; tab < 3; tab++) {
            int position = tab;
            // The tab strip's first child holds one view per tab, and clicking that view selects
            // the tab whose results are awaited next.
            click(((ViewGroup) ((ViewGroup) search.findViewById(R.id.tl_tabs)).getChildAt(0)).getChildAt(tab));
            waitUntil("the first page of tab " + tab, () -> count(results(search, position)) >= 10);
            assertEquals(10, count(results(search, tab)));
            pullUpAtEnd((RecyclerView) results(search, tab).findViewById(R.id.rv_video_search));
            waitUntil("the second page of tab " + tab, () -> count(results(search, position)) >= 12);
            assertEquals(12, count(results(search, tab)));
        }
    }

    @Test
    public void aKeywordWithAnAmpersandIsSearchedWhole() {
        // "舞" alone matches one project, three videos and one user. Exactly one result per tab
        // here therefore means the keyword was searched whole, with the & kept, rather than split
        // into 舞 and 歌.
        copy("videos", "videoId", 1, "name", "舞&歌");
        copy("users", "userId", 3, "nickName", "舞&歌");
        copy("events", "eventId", 1, "title", "舞&歌");
        SearchActivity search = search(startMain(), "舞&歌");
        waitUntil("each tab lists only the match", () -> count(results(search, 0)) == 1 && count(results(search, 1)) == 1 && count(results(search, 2)) == 1);
    }

    private void copy(String table, String idKey, long id, String key, String value) {
        // Copies the row with this id, changes one field and adds the copy to the same table under
        // the same id key.
        JsonObject row = Store.copy(server.store().get(table, idKey, id));
        row.addProperty(key, value);
        server.store().add(table, idKey, row);
    }

    @Test
    public void aSignedInUserFollowsFromTheResults() {
        SearchActivity search = search(startSignedIn(2), "鬼畜君");
        waitUntil("the user shows", () -> count(results(search, 2)) == 1);
        View follow = results(search, 2).findViewById(R.id.iv_follow_btn_usercard);
        click(follow);
        // The button turns selected only once the follow answer arrives; the store then holds the
        // row from user 2 to user 5.
        waitUntil("followed", follow::isSelected);
        assertNotNull(server.store().find("follows", f -> f.get("myId").getAsInt() == 2 && f.get("userId").getAsInt() == 5));
    }

    @Test
    public void anEmptyKeywordDoesNotSearchAndOneWithoutMatchesShowsTheEmptyView() {
        SearchActivity search = search(startMain(), "舞");
        waitUntil("the videos show", () -> count(results(search, 1)) == 3);
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.requestFocus();
        shadowOf(search).setCurrentFocus(input);
        // A keyword of spaces only shows the "搜索内容？" toast and leaves the three earlier video
        // results in place.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(500);
        assertEquals("搜索内容？", lastToast());
        assertEquals(3, count(results(search, 1)));

        // A keyword without matches turns every tab to the empty view and hides its list.
        // results() may still be null for a tab, so the wait checks that first.
        input.setText("没有这个词");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int tab = 0; tab < 3; tab++) {
            int position = tab;
            waitUntil("tab " + tab + " shows the empty view", () -> results(search, position) != null && texts(results(search, position)).contains("没有找到相关内容"));
            assertFalse(results(search, tab).findViewById(R.id.rv_video_search).isShown());
        }
    }
}
