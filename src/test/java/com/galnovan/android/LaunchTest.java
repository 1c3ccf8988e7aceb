/*
 * Drives the app's launch against the backend server's data: the splash with its start banner and
 * countdown, its permission requests and their answers, a launch with no banner, a saved account
 * signing back in, and the main screen's tabs. Each test starts the splash or main activity
 * through the base class, follows the activity it opens, and checks what is shown. In the tests
 * where the splash must ask for permissions, those permissions are denied on the application
 * before the splash starts.
 */
package com.galnovan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LaunchTest extends AppTestBase {

    @Test
    public void theSplashShowsTheStartBannerCountsDownAndOpensTheMainScreen() {
        SplashActivity splash = start(SplashActivity.class);
        View banner = splash.findViewById(R.id.rl_splash);
        // The countdown is read only after the banner is visible, so the texts gathered below come
        // from the banner's run.
        waitUntil("the start banner shows", banner::isShown);
        TextView countdown = (TextView) splash.findViewById(R.id.tv_splash);
        Set<String> counted = new HashSet<>();
        // The set gathers each distinct countdown text seen while polling; add returns true only
        // for a text not yet recorded, so the condition holds on the poll that first records "1",
        // e.g. with "3" and "2" already stored.
        waitUntil("the countdown reaches 1", () -> counted.add(countdown.getText().toString()) && counted.contains("1"));
        // The message prints every text seen, so a failure shows which countdown steps were
        // recorded.
        assertTrue(counted.toString(), counted.contains("2"));

        // The splash must also finish itself once it has opened the main screen.
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storageGrantedAfterADenialLetsTheLaunchGoOn() {
        // Both permissions start denied, so the splash has to request them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = start(SplashActivity.class);
        // The first answer grants nothing and the second grants only storage; the launch still
        // goes on while phone state stays denied.
        answerPermissions(splash, 3);
        answerPermissions(splash, 2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil("the splash hands over", splash::isFinishing);
        follow(splash, MainActivity.class);
    }

    @Test
    public void aGrantAtTheFirstAskLetsTheBannerCountDownBeforeTheMainScreenOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = start(SplashActivity.class);
        // Here the first answer grants both permissions.
        answerPermissions(splash, 3, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TextView countdown = (TextView) splash.findViewById(R.id.tv_splash);
        Set<String> counted = new HashSet<>();
        // Texts are recorded on every poll until the splash finishes, so each countdown value
        // shown before the handover lands in the set.
        waitUntil("the splash hands over", () -> {
            counted.add(countdown.getText().toString());
            return splash.isFinishing();
        });
        // All three values must have shown, so a grant at the first ask still lets the full
        // countdown run.
        assertTrue(counted.toString(), counted.containsAll(Arrays.asList("3", "2", "1")));
        follow(splash, MainActivity.class);
    }

    @Test
    public void withoutABannerTheSplashGoesStraightOn() {
        // Deletes every banner whose place is "start" from the server store before launch, leaving
        // the splash nothing to show.
        server.store().remove("banners", b -> "start".equals(b.get("place").getAsString()));
        SplashActivity splash = start(SplashActivity.class);
        follow(splash, MainActivity.class);
        assertFalse(splash.findViewById(R.id.rl_splash).isShown());
    }

    @Test
    public void aSavedAccountSignsInAgainAndTheDrawerShowsThatUser() {
        // commit writes synchronously, so the saved user id and token are in place before the
        // splash starts.
        context().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putInt("userId", 2).putString("token", "seed-token-2").commit();
        SplashActivity splash = start(SplashActivity.class);
        MainActivity main = follow(splash, MainActivity.class);
        idle(500);
        click(main.findViewById(R.id.leftBox));
        List<String> drawer = texts(main.findViewById(R.id.dlh_drawer_layout));
        // "阿狸" is the nickname the server stores for user 2, the same value SignInAgainTest
        // checks.
        assertTrue(drawer.toString(), drawer.contains("阿狸"));
        assertTrue(drawer.toString(), drawer.contains("喜欢画画和动画"));
    }

    @Test
    public void theMainScreenOpensOnActivitiesAndEachTabShowsTheStandInsData() {
        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_tabs);
        // Four tabs, and the pager opens on index 1.
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(page(main, R.id.view_pager, pager.getCurrentItem())).contains("宅舞挑战"));

        String[] expected = {"手书动画", "宅舞挑战", "企划成片：舞蹈", "画师小林"};
        // The order 0, 2, 3, 1 starts away from the opening tab, so each click changes page,
        // visits every tab once, and ends back on the opening one.
        for (int tab : new int[]{0, 2, 3, 1}) {
            // The TabLayout keeps its tab views in its first child, so child tab of that strip is
            // that tab's view.
            click(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
            idle(300);
            assertEquals(tab, pager.getCurrentItem());
            List<String> shown = texts(page(main, R.id.view_pager, pager.getCurrentItem()));
            // expected is indexed by tab number, not by loop step, e.g. tab 3 expects "画师小林".
            assertTrue(tab + ": " + shown, shown.contains(expected[tab]));
        }
    }
}
