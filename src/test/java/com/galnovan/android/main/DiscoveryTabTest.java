/*
 * Exercises the main pager's tab at index 3, a list of user cards: a name opens that user's space,
 * and following needs a signed-in user. The discovery helper waits until a known nickname is
 * listed, so tests touch cards only after the list has loaded. Following and unfollowing are
 * checked against the follows rows in the server store.
 */
package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;


/**
 * A 3000dp-tall screen gives the list room to lay out more cards without scrolling.
 */
@Config(qualifiers = "h3000dp")
public class DiscoveryTabTest extends ScreenTestBase {

    private View discovery(MainActivity main) {
        View page = tab(main, R.id.tl_tabs, R.id.view_pager, 3);
        waitUntil("the users show", () -> texts(page).contains("画师小林"));
        return page;
    }

    /** The card of the user with this nickname. */
    private static View card(View page, String nickname) {
        View view = viewWithText(page, nickname);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void theDiscoveryTabListsUsersAndOpensTheirSpace() {
        MainActivity main = startMain();
        View page = discovery(main);
        click(viewWithText(page, "舞见糖糖"));
        Intent space = opened(main, UserSpaceNewActivity.class);
        assertEquals(4, ((UserEntity) space.getParcelableExtra("userEntity")).getUid());
        assertEquals("discovery", space.getStringExtra("originType"));
        // Signed out, the follow button routes to the account screen, which is then started with
        // the intent it was sent.
        click(card(page, "舞见糖糖").findViewById(R.id.iv_follow_btn_usercard));
        AccountActivity account = start(AccountActivity.class, opened(main, AccountActivity.class));
        signIn(account, "13800000002", "123456");
        waitUntil("signed in", account::isFinishing);
        // After signing in as user 2 the cards reload: a card of someone that user follows shows a
        // selected button, and the user's own card leaves the list.
        waitUntil("whom 阿狸 follows shows followed", () -> card(page, "画师小林").findViewById(R.id.iv_follow_btn_usercard).isSelected());
        assertFalse(texts(page).contains("阿狸"));
    }

    @Test
    public void aSignedInUserFollowsAndUnfollowsFromTheDiscoveryTab() {
        MainActivity main = startSignedIn(2);
        View follow = card(discovery(main), "鬼畜君").findViewById(R.id.iv_follow_btn_usercard);
        click(follow);
        waitUntil("followed", follow::isSelected);
        assertEquals("关注成功", lastToast());
        // User 5 is this card's user, so the stored row must pair myId 2 with userId 5.
        assertNotNull(server.store().find("follows", f -> f.get("myId").getAsInt() == 2 && f.get("userId").getAsInt() == 5));
        click(follow);
        waitUntil("unfollowed", () -> !follow.isSelected());
        assertTrue(server.store().where("follows", f -> f.get("myId").getAsInt() == 2 && f.get("userId").getAsInt() == 5).isEmpty());
    }
}
