/*
 * Checks the user space screens against the stub server: what they show about user 3, how the
 * works tab pages, and how follow and unfollow change both the screen and the store. Most tests
 * reach the newer screen by tapping 画师小林 on the home tab. One test starts the older screen
 * directly with an intent, and one checks that a follow while signed out asks for sign-in.
 * Signed-in runs use user 2, who follows user 3 at the start.
 */
package com.galnovan.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.account.AccountTestBase;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.UserSpaceActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import stub.server.Store;

@Config(qualifiers = "h3000dp")
public class UserSpaceTest extends AccountTestBase {

    /** Opens the user space of 画师小林 (user 3) from the home tab. */
    private UserSpaceNewActivity openUserSpace(MainActivity main) {
        View home = tab(main, R.id.tl_tabs, R.id.view_pager, 2);
        // Waiting for 画师小林 means the home tab has loaded its users before the tap.
        waitUntil("the home tab shows its users", () -> texts(home).contains("画师小林"));
        click(viewWithText(home, "画师小林"));
        UserSpaceNewActivity space = follow(main, UserSpaceNewActivity.class);
        // The page counts as loaded once 板绘练习中 shows, so callers can read its fields right away.
        waitUntil("the user shows", () -> texts(space).contains("板绘练习中"));
        return space;
    }

    private static String text(UserSpaceNewActivity space, int id) {
        return ((TextView) space.findViewById(id)).getText().toString();
    }

    @Test
    public void theUserSpaceShowsTheUserTheirPagedWorksAndTheirProjectsAndFollowsAndUnfollows() {
        JsonObject video = server.store().get("videos", "videoId", 1);
        // Eight copies of video 1 get ids 101 to 108, names 旧作1 to 旧作8 and add times 999 down to
        // 992, so each later copy is older and the works list runs past its first page.
        for (int i = 1; i <= 8; i++) {
            JsonObject old = Store.copy(video);
            old.addProperty("videoId", 100 + i);
            old.addProperty("name", "旧作" + i);
            old.addProperty("addTime", 1000 - i);
            server.store().add("videos", null, old);
        }
        UserSpaceNewActivity space = openUserSpace(startSignedIn(2));
        assertEquals("画师小林", text(space, R.id.tv_intro_user_name));
        // The string joins the follow count, the fan count and the button text. Because user 2
        // already follows user 3, the button offers 取消关注 and user 3 has 3 fans.
        assertEquals("2|3|取消关注", text(space, R.id.tv_follow_user_sum) + "|" + text(space, R.id.tv_fans_user_sum)
                + "|" + text(space, R.id.toolBar_but));

        List<String> projects = texts(page(space, R.id.user_space_viewpager, 0));
        assertTrue(projects.toString(), projects.containsAll(Arrays.asList("独立游戏《回声》", "桌游设计", "动画短片《风》")));
        assertFalse(projects.toString(), projects.contains("星之旅动画企划"));
        View works = tab(space, R.id.user_space_tablayout, R.id.user_space_viewpager, 1);
        // The first page of works reaches 旧作6 and stops before 旧作7. Pulling up at the end loads
        // 旧作7, 旧作8 and the original 春日MAD合集.
        waitUntil("the first page of works shows", () -> texts(works).contains("旧作6"));
        assertFalse(texts(works).contains("旧作7"));
        pullUpAtEnd((RecyclerView) works.findViewById(R.id.rv_publish));
        waitUntil("the next page shows", () -> texts(works).containsAll(Arrays.asList("春日MAD合集", "旧作7", "旧作8")));

        click(space.findViewById(R.id.toolBar_but));
        waitUntil("unfollowed", () -> "取消关注成功".equals(toast()));
        // The short idle lets the screen apply its new counts after the toast.
        idle(200);
        // Unfollowing drops the fan count from 3 to 2 and flips the button to 关注. The store check
        // confirms the server side changed too.
        assertEquals("2|关注", text(space, R.id.tv_fans_user_sum) + "|" + text(space, R.id.toolBar_but));
        assertFalse(stub.server.Views.follows(server.store(), 2, 3));
        click(space.findViewById(R.id.toolBar_but));
        waitUntil("followed", () -> "关注成功".equals(toast()));
        idle(200);
        assertEquals("3|取消关注", text(space, R.id.tv_fans_user_sum) + "|" + text(space, R.id.toolBar_but));
        assertTrue(stub.server.Views.follows(server.store(), 2, 3));
    }

    @Test
    public void theOlderUserSpaceShowsAnotherUserAndUnfollows() {
        MainActivity main = startSignedIn(2);
        // The older screen takes the user as a UserEntity extra with uid 3, plus an originType
        // extra, here empty.
        Intent intent = new Intent(main, UserSpaceActivity.class).putExtra("userEntity", new UserEntity(3)).putExtra("originType", "");
        UserSpaceActivity space = start(UserSpaceActivity.class, intent);
        waitUntil("the user shows", () -> texts(space).contains("板绘练习中"));
        TextView follow = (TextView) space.findViewById(R.id.btn_follow_user_space);
        assertEquals("取消关注", follow.getText().toString());
        click(follow);
        waitUntil("unfollowed", () -> "取消关注成功".equals(toast()));
        assertFalse(stub.server.Views.follows(server.store(), 2, 3));
    }

    @Test
    public void signedOutFollowOpensTheSignInScreen() {
        UserSpaceNewActivity space = openUserSpace(startMain());
        assertEquals("关注", text(space, R.id.toolBar_but));
        click(space.findViewById(R.id.toolBar_but));
        // Signed out, the tap starts AccountActivity for a result with request code 1, which the
        // shadow records instead of running it.
        ShadowActivity.IntentForResult next = shadowOf(space).getNextStartedActivityForResult();
        assertEquals(AccountActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
    }
}
