/*
 * Tests the settings screen that the drawer opens: its menu page is the fragment tagged "1", the
 * cache page "2" and the password page "3". The cache test writes a file, clears the app's data
 * through a confirm dialog and checks that the shown size changes. The password tests ask for a
 * captcha for user 2's phone, wait until the server holds it, type it with a new password and
 * expect a sign-out. They also leave the page while requests are pending. The other tests sign out
 * through the menu and send the feedback form, both empty and filled.
 */
package com.galnovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.FeedBackActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SettingActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

public class SettingsTest extends AccountTestBase {

    private SettingActivity openSettings(MainActivity main) {
        clickInDrawer(main, "设置");
        return follow(main, SettingActivity.class);
    }

    /** Opens the password page from the settings menu and types user 2's phone number. */
    private View passwordPage(SettingActivity settings) {
        // The menu entry swaps in the password page, which is then found by its tag.
        click(viewWithText(fragment(settings, "1"), "修改密码"));
        View page = fragment(settings, "3");
        type(page, R.id.et_account_cpw, "13800000002");
        return page;
    }

    /** Types the issued captcha and the new password twice. */
    private void typeCaptchaAndNewPassword(View page) {
        // The captcha is read from what the server issued for this phone. Callers must wait until
        // the server holds a captcha before typing it.
        type(page, R.id.et_auth_code_cpw, captcha("13800000002"));
        type(page, R.id.et_pw_new_cpw, "newpass2");
        type(page, R.id.et_pw_confirm_cpw, "newpass2");
    }

    private void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog has to be showing, or the confirm click would go to a dialog the user cannot
        // see.
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.view_dialog_confirm));
    }

    @Test
    public void theCachePageShowsTheSizesAndClearsTheAppsData() throws Exception {
        MainActivity main = startMain();
        SettingActivity settings = openSettings(main);
        List<String> menu = texts(fragment(settings, "1"));
        assertEquals(Arrays.asList("修改密码", "清除缓存"), menu);
        File cached = new File(settings.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 KiB (307200 bytes) of cache, so the size shown before clearing must differ from
            // the size after.
            out.write(new byte[300 * 1024]);
        }
        click(viewWithText(fragment(settings, "1"), "清除缓存"));
        View page = fragment(settings, "2");
        String before = ((TextView) page.findViewById(R.id.tv_storage_app_setting)).getText().toString();
        assertFalse(before.isEmpty());
        click(page.findViewById(R.id.btn_confirm_cache_setting));
        confirmDialog();
        assertEquals("数据清除完毕", toast());
        assertFalse(cached.exists());
        // After clearing, the screen returns to its menu page.
        assertTrue(fragment(settings, "1").isShown());
        // Reopening the cache page fills the same size view again, which `page` still refers to.
        click(viewWithText(fragment(settings, "1"), "清除缓存"));
        String after = ((TextView) page.findViewById(R.id.tv_storage_app_setting)).getText().toString();
        assertFalse(before + " -> " + after, after.equals(before));
    }

    @Test
    public void changingThePasswordWithACaptchaSignsOut() {
        MainActivity main = startSignedIn(2);
        SettingActivity settings = openSettings(main);
        View page = passwordPage(settings);
        click(page.findViewById(R.id.tv_get_auth_code_cpw));
        // Typing has to wait for this, since the captcha is taken from the server's store.
        waitUntil("the captcha is issued", () -> !server.store().all("captchas").isEmpty());
        typeCaptchaAndNewPassword(page);
        click(page.findViewById(R.id.btn_confirm_cpw));
        // The settings screen finishing marks that the sign-out has happened. The idle that
        // follows lets the main screen take up the change.
        waitUntil("signed out", settings::isFinishing);
        idle(300);
        assertEquals("newpass2", server.store().get("users", "userId", 2).get("password").getAsString());
        assertSignedOut(main);
    }

    @Test
    public void leavingThePasswordPageBeforeItsAnswersComeBackIsNoCrash() {
        MainActivity main = startSignedIn(2);
        SettingActivity settings = openSettings(main);
        View page = passwordPage(settings);
        // The store's lock is held across the click and the leave. Any server work that locks the
        // same store waits, so the activity is already destroyed when its answer arrives.
        synchronized (server.store()) {
            click(page.findViewById(R.id.tv_get_auth_code_cpw));
            leave(settings);
        }
        // Once the lock is released the captcha is issued. The idle lets the late answer reach the
        // destroyed page.
        waitUntil("the captcha is issued", () -> !server.store().all("captchas").isEmpty());
        idle(300);

        // A fresh settings screen uses the captcha issued to the page that was left.
        SettingActivity again = openSettings(main);
        View form = passwordPage(again);
        typeCaptchaAndNewPassword(form);
        synchronized (server.store()) {
            click(form.findViewById(R.id.btn_confirm_cpw));
            leave(again);
        }
        // The password change still reaches the server although its page is gone.
        waitUntil("changed", () -> "newpass2".equals(server.store().get("users", "userId", 2).get("password").getAsString()));
        idle(300);
    }

    @Test
    public void signingOutLeavesTheDrawerSignedOutAndANewStartDoesNotSignInAgain() {
        MainActivity main = startSignedIn(2);
        // User 2's nickname shows before signing out.
        assertTrue(drawerTexts(main).contains("阿狸"));
        SettingActivity settings = openSettings(main);
        // The sign-out entry is in the signed-in menu. The signed-out menu in the cache test has
        // only two entries.
        click(viewWithText(fragment(settings, "1"), "退出登录"));
        confirmDialog();
        waitUntil("signed out", settings::isFinishing);
        idle(300);
        assertSignedOut(main);

        // A new launch through the splash must not bring the account back.
        MainActivity again = startFromSplash();
        assertSignedOut(again);
        assertFalse(texts(fragment(openSettings(again), "1")).contains("退出登录"));
    }

    @Test
    public void theFeedbackFormIsSentAndAnEmptyOneIsNot() {
        MainActivity main = startSignedIn(2);
        clickInDrawer(main, "意见反馈");
        FeedBackActivity feedback = follow(main, FeedBackActivity.class);
        // The empty form is refused with a message. The idle gives any stray request time to reach
        // the server before the store is checked.
        click(feedback.findViewById(R.id.right_box));
        assertEquals("请填写反馈内容", toast());
        idle(300);
        assertTrue(server.store().all("feedback").isEmpty());
        type(feedback.getWindow().getDecorView(), R.id.et_feedback_content, "弹幕太挡画面了");
        type(feedback.getWindow().getDecorView(), R.id.et_feedback_contact, "qq 10001");
        click(feedback.findViewById(R.id.right_box));
        waitUntil("sent", feedback::isFinishing);
        assertEquals("感谢你的反馈", toast());
        JsonObject sent = server.store().all("feedback").get(0);
        // The three fields are joined into one string so that a failure shows all of them at once.
        // myId 2 is the signed-in user.
        assertEquals("弹幕太挡画面了|qq 10001|2", sent.get("content").getAsString() + "|" + sent.get("contact").getAsString() + "|" + sent.get("myId").getAsInt());
    }
}
