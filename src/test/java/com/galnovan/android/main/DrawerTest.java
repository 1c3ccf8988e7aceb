/*
 * Drives the main screen's side drawer signed out and signed in: what its header shows and which
 * screen each entry opens. openDrawer taps the left title-bar box and polls until the drawer
 * layout's parent is shown, drawing the window on each poll. Signed out, each account entry and
 * the header lead to the account screen, while settings and feedback open directly. Signed in, a
 * table pairs each entry with its screen and an expected extra, and every screen is then started
 * to check it shows the entry's label.
 */
package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.CollectionActivity;
import com.galnovan.android.presentation.activity.FeedBackActivity;
import com.galnovan.android.presentation.activity.FriendsActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.ProfileActivity;
import com.galnovan.android.presentation.activity.SettingActivity;
import com.galnovan.android.presentation.activity.UserProjectActivity;

import org.junit.Test;

import java.util.List;

public class DrawerTest extends ScreenTestBase {

    private View openDrawer(MainActivity main) {
        click(main.findViewById(R.id.leftBox));
        View drawer = (View) main.findViewById(R.id.dlh_drawer_layout).getParent();
        // Drawing the decor view runs the draw pass a sliding drawer moves in; the 1×1 bitmap only
        // gives the canvas a target, and its pixel is never read.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitUntil("the drawer opens", () -> {
            main.getWindow().getDecorView().draw(frame);
            return drawer.isShown();
        });
        return drawer;
    }

    @Test
    public void signedOutTheDrawerAsksToSignInAndItsAccountEntriesOpenTheAccountScreen() {
        MainActivity main = startMain();
        View drawer = openDrawer(main);
        List<String> shown = texts(drawer);
        assertTrue(shown.toString(), shown.contains("登录/注册"));
        assertTrue(shown.toString(), !shown.contains("阿狸"));
        for (String entry : new String[]{"最近观看", "我的上传", "关注", "粉丝", "收藏的项目", "发起的项目", "个人资料"}) {
            click(viewWithText(drawer, entry));
            opened(main, AccountActivity.class);
        }
        // Child 0 of the drawer layout is the header; signed out, tapping it also leads to the
        // account screen.
        click(((ViewGroup) main.findViewById(R.id.dlh_drawer_layout)).getChildAt(0));
        opened(main, AccountActivity.class);
        click(viewWithText(drawer, "设置"));
        opened(main, SettingActivity.class);
        click(viewWithText(drawer, "意见反馈"));
        opened(main, FeedBackActivity.class);
    }

    @Test
    public void signedInEachDrawerEntryOpensItsScreen() {
        MainActivity main = startSignedIn(2);
        View drawer = openDrawer(main);
        List<String> shown = texts(drawer);
        assertTrue(shown.toString(), shown.containsAll(List.of("阿狸", "喜欢画画和动画")) && !shown.contains("登录/注册"));
        // Each row holds label, screen class, extra key and expected value; a null key skips the
        // extra check.
        Object[][] entries = {
                {"最近观看", CollectionActivity.class, "VIDEO", "watch"},
                {"我的上传", CollectionActivity.class, "VIDEO", "publish"},
                {"关注", FriendsActivity.class, "FRIENDS", "follow"},
                {"粉丝", FriendsActivity.class, "FRIENDS", "fans"},
                {"收藏的项目", UserProjectActivity.class, "title", "收藏的项目"},
                {"发起的项目", UserProjectActivity.class, "title", "发起的项目"},
                {"设置", SettingActivity.class, "flag", "main"},
                {"个人资料", ProfileActivity.class, null, null},
                {"意见反馈", FeedBackActivity.class, null, null},
        };
        for (Object[] entry : entries) {
            click(viewWithText(drawer, (String) entry[0]));
            Intent next = opened(main, (Class<?>) entry[1]);
            if (entry[2] != null) assertEquals(entry[0].toString(), entry[3], next.getStringExtra((String) entry[2]));
            // Starting the screen from the captured intent checks both that it builds from those
            // extras and that it shows the label, for instance with a title extra of 收藏的项目.
            Activity screen = start((Class<? extends Activity>) entry[1], next);
            assertTrue(entry[0] + ": " + texts(screen), texts(screen).contains(entry[0]));
        }
    }

    @Test
    public void signingInFromTheDrawerShowsTheUserInItsHeader() {
        MainActivity main = startMain();
        View drawer = openDrawer(main);
        click(((ViewGroup) main.findViewById(R.id.dlh_drawer_layout)).getChildAt(0));
        AccountActivity account = follow(main, AccountActivity.class);
        signIn(account, "13800000002", "123456");
        // The drawer stays open through the sign-in, so the header has to update in place.
        waitUntil("the header shows the user", () -> texts(drawer).contains("阿狸"));
        assertFalse(texts(drawer).toString(), texts(drawer).contains("登录/注册"));
    }
}
