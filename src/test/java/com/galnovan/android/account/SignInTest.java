/*
 * Tests the sign-in screen, whose login page is the fragment tagged "1" and whose register page,
 * opened from the title bar's right box, is tagged "2". The tests sign in with a right pair and
 * see the drawer fill. They check the messages for an empty phone, a malformed phone, an
 * unregistered phone and a wrong password. They register a new phone with a captcha and then sign
 * in with it. They leave the register page while its requests are pending, and open the user
 * protocol page.
 */
package com.galnovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.UserProtocolActivity;

import org.junit.Test;

import java.util.Arrays;

public class SignInTest extends AccountTestBase {

    /** Opens the register page of the sign-in screen and types the new account's phone number. */
    private View registerPage(AccountActivity account) {
        // The title bar's right box switches the screen to its register page.
        click(account.findViewById(R.id.right_box));
        View register = fragment(account, "2");
        type(register, R.id.et_account, "13900000009");
        return register;
    }

    /** Types the issued captcha, a nickname and the password twice. */
    private void typeRegistration(View register) {
        // Needs the captcha already issued for this phone, as the callers wait for it before
        // typing.
        type(register, R.id.et_auth_code, captcha("13900000009"));
        type(register, R.id.et_nickname, "新来的");
        type(register, R.id.et_password_new, "secret9");
        type(register, R.id.et_password_confirm, "secret9");
    }

    @Test
    public void aRightPairSignsInAndTheDrawerShowsTheUser() {
        MainActivity main = startMain();
        assertSignedOut(main);
        clickInDrawer(main, "个人资料");
        AccountActivity account = follow(main, AccountActivity.class);
        signIn(account, "13800000002", "123456");
        // A successful sign-in finishes the screen with RESULT_OK. That result is then returned to
        // the main screen before the drawer is read.
        waitUntil("signed in", account::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        returnTo(main);
        assertTrue(drawerTexts(main).toString(), drawerTexts(main).containsAll(Arrays.asList("阿狸", "喜欢画画和动画")));
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndABadPhoneIsRefusedBeforeAnyRequest() {
        // Started on its own, not from the main screen, since only the checks of the form are
        // tested here.
        AccountActivity account = start(AccountActivity.class);
        View login = fragment(account, "1");
        type(login, R.id.et_password, "123456");
        click(login.findViewById(R.id.btn_login));
        // Each message is checked right after the click, with no wait for the server.
        assertEquals("请输入手机号", toast());
        // Eleven digits that the format check refuses.
        type(login, R.id.et_account, "12345678901");
        click(login.findViewById(R.id.btn_login));
        assertEquals(account.getString(R.string.mobile_account_format), toast());
        // A number starting 184 passes the format check, and the server answers that it is not
        // registered.
        signIn(account, "18400000009", "123456");
        waitUntil("a 184 number reaches the stand-in", () -> "该手机号尚未注册".equals(toast()));
        // A registered phone with the wrong password, which leaves the screen open.
        signIn(account, "13800000002", "654321");
        waitUntil("the stand-in answers", () -> "密码错误".equals(toast()));
        assertFalse(account.isFinishing());
    }

    @Test
    public void registerWithACaptchaThenSignInWithTheNewAccount() {
        MainActivity main = startMain();
        clickInDrawer(main, "个人资料");
        AccountActivity account = follow(main, AccountActivity.class);
        View register = registerPage(account);
        assertTrue(register.isShown());
        TextView codeButton = (TextView) register.findViewById(R.id.tv_get_auth_code);
        click(codeButton);
        // The code button shows a countdown and is disabled while it runs.
        waitUntil("the countdown starts", () -> codeButton.getText().toString().equals("59秒后重新获取"));
        assertFalse(codeButton.isEnabled());
        typeRegistration(register);
        click(register.findViewById(R.id.btn_register));
        waitUntil("registered", account::isFinishing);
        // Registering also signs in, so the new nickname shows in the drawer.
        assertTrue(drawerTexts(main).toString(), drawerTexts(main).contains("新来的"));

        // The new account's phone and password work on a fresh sign-in screen.
        AccountActivity again = start(AccountActivity.class);
        signIn(again, "13900000009", "secret9");
        waitUntil("signed in with the new account", again::isFinishing);
    }

    @Test
    public void leavingTheRegisterPageBeforeItsAnswersComeBackIsNoCrash() {
        AccountActivity account = start(AccountActivity.class);
        View register = registerPage(account);
        // The store's lock is held so that any server work locking the same store waits until the
        // page has been left.
        synchronized (server.store()) {
            click(register.findViewById(R.id.tv_get_auth_code));
            leave(account);
        }
        waitUntil("the captcha is issued", () -> !server.store().all("captchas").isEmpty());
        idle(300);

        AccountActivity again = start(AccountActivity.class);
        View form = registerPage(again);
        typeRegistration(form);
        synchronized (server.store()) {
            click(form.findViewById(R.id.btn_register));
            leave(again);
        }
        // The registration still reaches the server: the waiting ends once a user with this phone
        // is stored.
        waitUntil("registered", () -> server.store().find("users", u -> u.get("mobile").getAsString().equals("13900000009")) != null);
        idle(300);
    }

    @Test
    public void theUserProtocolLinkOpensItsPage() {
        AccountActivity account = start(AccountActivity.class);
        click(account.findViewById(R.id.right_box));
        click(fragment(account, "2").findViewById(R.id.tv_protocol));
        UserProtocolActivity protocol = follow(account, UserProtocolActivity.class);
        WebView page = (WebView) protocol.findViewById(R.id.wv_user_protocol);
        // The protocol page's web view is checked to have loaded this URL last.
        assertEquals("http://m.videohub.example/userprotocol/index.html", shadowOf(page).getLastLoadedUrl());
    }
}
