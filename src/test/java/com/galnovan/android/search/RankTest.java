/*
 * Checks the rank screen's three tabs on a very tall screen, so every row of each list is laid out
 * and its texts can be read at once. openRanks starts the screen on a given tab and waits until
 * the third page has loaded, and followOf finds a card's follow button by position. The tests
 * cover the order of each list and opening a video or user from a card. They also cover following
 * while signed in and the follow marks changing when the user signs in and out.
 */
package com.galnovan.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.main.ScreenTestBase;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.RankActivity;
import com.galnovan.android.presentation.activity.SettingActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@Config(qualifiers = "h8000dp")
public class RankTest extends ScreenTestBase {

    private RankActivity openRanks(int tab) {
        RankActivity rank = start(RankActivity.class, new Intent(context(), RankActivity.class).putExtra("fragmentId", tab));
        // Waits on page 2 whatever tab the screen starts on.
        waitUntil("the ranks show", () -> texts(page(rank, R.id.vp_viewpager_rank, 2)).contains("新人小白"));
        return rank;
    }

    /** The follow button of the rank card that shows this nickname on this page. */
    private static View followOf(View page, String nickname) {
        View row = viewWithText(page, nickname);
        // The follow button is the fourth child, index 3, of the parent of the nickname's text
        // view, which ties this helper to the card's layout order.
        return ((ViewGroup) row.getParent()).getChildAt(3);
    }

    @Test
    public void theThreeTabsRankWorksTopUsersAndNewUsersAndACardOpensItsVideoOrUser() {
        RankActivity rank = openRanks(0);
        assertEquals(List.of("作品榜", "UP主榜", "新人榜"), texts(rank.findViewById(R.id.tl_tabs)));
        View works = page(rank, R.id.vp_viewpager_rank, 0), top = page(rank, R.id.vp_viewpager_rank, 1), newest = page(rank, R.id.vp_viewpager_rank, 2);
        assertEquals(List.of("1", "春日MAD合集", "画师小林  播放 1968", "2", "三分钟动画短片"), texts(works).subList(0, 5));
        // Sixteen rows in the works list, all reachable by texts() on the tall screen without
        // scrolling.
        assertEquals(16, ((android.support.v7.widget.RecyclerView) works.findViewById(R.id.rcy_rank)).getAdapter().getItemCount());
        assertEquals(List.of("1", "阿狸", "我的第一支动画", "2", "画师小林", "春日MAD合集"), texts(top).subList(0, 6));
        assertEquals(List.of("1", "新人小白", "新人报到视频", "2", "游戏宅", "新游实况第一期"), texts(newest).subList(0, 6));

        click(viewWithText(works, "三分钟动画短片"));
        // Each click is checked by the extra the started activity carries: video 2, then user 3,
        // then video 5.
        assertEquals(2, ((VideoEntity) opened(rank, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
        click(viewWithText(top, "画师小林"));
        assertEquals(3, ((UserEntity) opened(rank, UserSpaceNewActivity.class).getParcelableExtra("userEntity")).getUid());
        click(viewWithText(newest, "新游实况第一期"));
        assertEquals(5, ((VideoEntity) opened(rank, VideoPageActivity.class).getParcelableExtra("videoEntity")).getVid());
    }

    @Test
    public void aSignedInUserFollowsFromARankCard() {
        startSignedIn(2);
        RankActivity rank = openRanks(1);
        View top = page(rank, R.id.vp_viewpager_rank, 1);
        assertFalse(followOf(top, "鬼畜君").isSelected());
        click(followOf(top, "鬼畜君"));
        waitUntil("followed", () -> followOf(top, "鬼畜君").isSelected());
        assertEquals("关注成功", lastToast());
        assertNotNull(server.store().find("follows", f -> f.get("myId").getAsInt() == 2 && f.get("userId").getAsInt() == 5));
    }

    @Test
    public void signingInAndOutReloadsTheRanks() {
        RankActivity rank = openRanks(1);
        View top = page(rank, R.id.vp_viewpager_rank, 1);
        assertFalse(followOf(top, "画师小林").isSelected());
        // Signed out, the follow button opens the account screen. Signing in there as user 2
        // reloads the ranks, which then show 画师小林, already followed by user 2, as selected.
        click(followOf(top, "画师小林"));
        AccountActivity account = follow(rank, AccountActivity.class);
        signIn(account, "13800000002", "123456");
        waitUntil("the ranks show user 2's follows", () -> followOf(top, "画师小林").isSelected());

        // Signing out goes through the settings fragment tagged "1" and its confirm dialog; the
        // still open rank screen then drops the follow mark.
        SettingActivity settings = start(SettingActivity.class, new Intent(context(), SettingActivity.class).putExtra("flag", "main"));
        click(viewWithText(settings.getSupportFragmentManager().findFragmentByTag("1").getView(), "退出登录"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.view_dialog_confirm));
        waitUntil("the ranks show no follows", () -> !followOf(top, "画师小林").isSelected());
    }
}
