/*
 * Tests sign-in through QQ, WeChat and Weibo from the account screen. Each test sets the account
 * UMShareAPI hands back for a platform, opens the account screen from the drawer's profile row,
 * and taps that platform's icon. A known account signs in directly. An unknown one is bound on the
 * page tagged "3", either to a new phone number or, after switching to the page tagged "4", to an
 * existing account. Results are checked in the server store and in the drawer.
 */
package com.galnovan.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartySignInTest extends AccountTestBase {

    /**
     * Clears the account set for each of the three platforms, so no test inherits one set by
     * another.
     */
    @After
    public void forgetTheAccounts() {
        for (SHARE_MEDIA platform : new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA}) {
            UMShareAPI.setAccount(platform, null);
        }
    }

    /**
     * Builds a platform's account data: the id under the given key ("unionid" for QQ and WeChat
     * here, "uid" for Weibo), the screen name, and a token made from the id, e.g. "qq-openid-3"
     * gives "token-qq-openid-3".
     */
    private static Map<String, String> account(String idKey, String id, String name) {
        Map<String, String> data = new HashMap<>();
        data.put(idKey, id);
        data.put("screen_name", name);
        data.put("access_token", "token-" + id);
        return data;
    }

    /**
     * While signed out, the profile row leads to AccountActivity, where the icon with this id is
     * tapped.
     */
    private AccountActivity signInWith(MainActivity main, int iconId) {
        clickInDrawer(main, "个人资料");
        AccountActivity account = follow(main, AccountActivity.class);
        click(account.findViewById(iconId));
        return account;
    }

    @Test
    public void aKnownQqAccountSignsInAndACancelledOneStays() {
        MainActivity main = startMain();
        // No QQ account is set yet, so the tap ends with the "取消授权" toast and the account screen
        // stays open.
        AccountActivity account = signInWith(main, R.id.iv_qq_account);
        waitUntil("the sign-in is cancelled", () -> "取消授权".equals(toast()));
        assertFalse(account.isFinishing());

        // qq-openid-3 belongs to a user the server knows; once the screen finishes, the drawer
        // shows that user's name, "画师小林".
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, account("unionid", "qq-openid-3", "QQ用户"));
        click(account.findViewById(R.id.iv_qq_account));
        waitUntil("signed in", account::isFinishing);
        assertTrue(drawerTexts(main).toString(), drawerTexts(main).contains("画师小林"));
    }

    @Test
    public void qqSignInGoesOnOnceStorageIsGrantedWithoutASecondTap() {
        MainActivity main = startMain();
        // Storage is denied only after the main screen is up, so the request comes from the QQ
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, account("unionid", "qq-openid-3", "QQ用户"));
        AccountActivity account = signInWith(main, R.id.iv_qq_account);
        // Granting storage in the answer is enough: the sign-in finishes without the icon being
        // tapped again.
        answerPermissions(account, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil("signed in", account::isFinishing);
    }

    @Test
    public void anUnknownWeChatAccountIsBoundToANewPhoneNumber() {
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, account("unionid", "wx-new", "微信新人"));
        MainActivity main = startMain();
        AccountActivity account = signInWith(main, R.id.iv_webchat_account);
        // An unknown account makes the account screen add its bind page under tag "3".
        waitUntil("the bind page shows", () -> account.getSupportFragmentManager().findFragmentByTag("3") != null);
        View bind = fragment(account, "3");
        type(bind, R.id.et_account, "13900000010");
        click(bind.findViewById(R.id.tv_get_auth_code));
        // Waits until the server has stored a captcha, whose code is then read back from the store
        // for the same mobile.
        waitUntil("the captcha is issued", () -> !server.store().all("captchas").isEmpty());
        type(bind, R.id.et_auth_code, captcha("13900000010"));
        type(bind, R.id.et_password_new, "secret10");
        type(bind, R.id.et_password_confirm, "secret10");
        click(bind.findViewById(R.id.btn_bind_account));
        waitUntil("bound and signed in", account::isFinishing);

        // The new user made for the number takes the platform's screen name, and the binding row
        // for "wx-new" points to that user's id.
        JsonObject user = server.store().find("users", u -> u.get("mobile").getAsString().equals("13900000010"));
        assertEquals("微信新人", user.get("nickName").getAsString());
        assertEquals(user.get("userId"), server.store().find("thirdAccounts", a -> a.get("openId").getAsString().equals("wx-new")).get("userId"));
        assertTrue(drawerTexts(main).toString(), drawerTexts(main).contains("微信新人"));
    }

    @Test
    public void anUnknownWeiboAccountIsBoundToAnExistingAccount() {
        UMShareAPI.setAccount(SHARE_MEDIA.SINA, account("uid", "wb-new", "微博新人"));
        MainActivity main = startMain();
        AccountActivity account = signInWith(main, R.id.iv_sina_account);
        waitUntil("the bind page shows", () -> account.getSupportFragmentManager().findFragmentByTag("3") != null);
        // The switch link leaves page "3" for page "4", which binds to an existing number and
        // password.
        click(fragment(account, "3").findViewById(R.id.tv_switch_account));
        View owned = fragment(account, "4");
        type(owned, R.id.et_account, "13800000004");
        type(owned, R.id.et_password, "123456");
        click(owned.findViewById(R.id.btn_bind_account));
        waitUntil("bound and signed in", account::isFinishing);
        // The binding for "wb-new" must point to user 4, and the drawer must show user 4's
        // nickname as the server stores it.
        assertEquals(4, server.store().find("thirdAccounts", a -> a.get("openId").getAsString().equals("wb-new")).get("userId").getAsInt());
        assertTrue(drawerTexts(main).toString(), drawerTexts(main).contains(
                server.store().get("users", "userId", 4).get("nickName").getAsString()));
    }
}
