/*
 * Covers the follows and fans screen, which is reached from drawer entries and holds a two-page
 * pager. The open helper taps an entry and checks that the pager starts on the expected tab. The
 * list helper waits until a page shows a nickname, and followIcon finds the follow toggle in a
 * given user's row. The first test seeds extra follows to check paging, then stops the server to
 * show that reopened lists still come from a cache. The second test toggles a follow, forces the
 * session to expire, and signs in as another user to see both lists reload.
 */
package com.galnovan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.account.AccountTestBase;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.FriendsActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stub.server.Store;
import stub.server.Views;

@Config(qualifiers = "h3000dp")
public class FriendsTest extends AccountTestBase {

    /**
     * The entry text decides which tab opens, and the assertion checks that tab before the
     * activity is returned.
     */
    private FriendsActivity open(MainActivity main, String entry, int tab) {
        clickInDrawer(main, entry);
        FriendsActivity friends = follow(main, FriendsActivity.class);
        assertEquals(tab, ((ViewPager) friends.findViewById(R.id.vp_viewpager_friends)).getCurrentItem());
        return friends;
    }

    private View list(FriendsActivity friends, int position, String shows) {
        View page = page(friends, R.id.vp_viewpager_friends, position);
        waitUntil(shows, () -> texts(page).contains(shows));
        return page;
    }

    /** The follow icon in the row of this user. */
    private static View followIcon(View list, String nickname) {
        // The nickname view sits somewhere inside a row, so the loop climbs parents until it
        // reaches the direct child of the RecyclerView. That child is the whole row view holding
        // the icon. The nickname must be inside a RecyclerView row.
        View row = viewWithText(list, nickname);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.iv_friends);
    }

    @Test
    public void followsAndFansArePagedCachedAndOpenOnTheAskedTab() {
        // Users 101 to 121 are seeded as follows of user 2, with addTime 2000 - i. User 101 is
        // therefore the newest and user 121 the oldest, with the seeded follows older still.
        for (int i = 1; i <= 21; i++) {
            server.store().add("users", null, Store.obj("userId", 100 + i, "nickName", "关注者" + i, "portraitImage", "", "introduction", ""));
            server.store().add("follows", null, Store.obj("myId", 2, "userId", 100 + i, "addTime", 2000 - i));
        }
        MainActivity main = startSignedIn(2);
        FriendsActivity friends = open(main, "粉丝", 1);
        List<String> fans = texts(list(friends, 1, "画师小林"));
        assertTrue(fans.toString(), fans.containsAll(Arrays.asList("舞见糖糖", "鬼畜君")));
        click(viewWithText(page(friends, R.id.vp_viewpager_friends, 1), "画师小林"));
        assertEquals(3, ((UserEntity) opened(friends, UserSpaceNewActivity.class).getParcelableExtra("userEntity")).getUid());
        friends.finish();

        friends = open(main, "关注", 0);
        // The first page shows user 120 but not the original follow, which only comes after the 21
        // newer ones.
        View follows = list(friends, 0, "关注者20");
        assertFalse(texts(follows).contains("画师小林"));
        // Pulling up loads the remaining page, with user 121 and the follows that came before it.
        pullUpAtEnd((RecyclerView) follows.findViewById(R.id.rv_idols_list));
        waitUntil("the next page shows", () -> texts(follows).containsAll(Arrays.asList("关注者21", "画师小林", "舞见糖糖")));
        friends.finish();

        // With the server stopped, the reopened lists can only show what was cached from earlier
        // loads, including the first entry of each list.
        server.stop();
        friends = open(main, "关注", 0);
        list(friends, 0, "关注者1");
        list(friends, 1, "鬼畜君");
    }

    @Test
    public void aFollowToggleChangesTheStandInAndSigningInAgainReloadsBothLists() {
        MainActivity main = startSignedIn(2);
        FriendsActivity friends = open(main, "关注", 0);
        View follows = list(friends, 0, "画师小林");
        View fans = list(friends, 1, "鬼畜君");
        // User 2 already follows user 3, so the first tap unfollows. The store and the drawer
        // count both change, and the drawer count drops to "1".
        click(followIcon(follows, "画师小林"));
        waitUntil("unfollowed", () -> "取消关注成功".equals(toast()));
        assertFalse(followIcon(follows, "画师小林").isSelected());
        assertFalse(Views.follows(server.store(), 2, 3));
        assertEquals("1", ((TextView) main.findViewById(R.id.menu_tv_num_follow)).getText().toString());

        // Changing the stored token makes the app's token no longer match, so the next follow
        // request is refused as an expired session.
        server.store().get("users", "userId", 2).addProperty("token", "signed-in-on-another-device");
        click(followIcon(follows, "画师小林"));
        waitUntil("the session has expired", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("身份过期"));
        // The expiry dialog must appear after the app has already signed out, before its confirm
        // button is pressed.
        assertSignedOut(main);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_content_tv_sure_btn));
        AccountActivity account = follow(friends, AccountActivity.class);
        signIn(account, "13800000003", "123456");
        waitUntil("signed in as 画师小林", account::isFinishing);
        // After signing in as user 3, both already-open pages must reload with that user's data
        // without being reopened.
        waitUntil("the follows reload", () -> texts(follows).containsAll(Arrays.asList("阿狸", "音乐人老王")));
        waitUntil("the fans reload", () -> texts(fans).containsAll(Arrays.asList("音乐人老王", "游戏宅")));
        // The earlier unfollow removed user 2 from user 3's fans, so it must not come back after
        // the reload.
        assertFalse("阿狸 no longer follows 画师小林", texts(fans).contains("阿狸"));
    }
}
