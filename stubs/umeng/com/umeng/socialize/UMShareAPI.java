package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the umeng social SDK's sign-in entry (served by no registry; a sign-in service is
 * not rebuilt). getPlatformInfo answers, on the next turn of the main looper, with the account
 * that a test or a run has set for that platform through setAccount, and cancels when none is set.
 */
public class UMShareAPI {

    /** The action reported with a sign-in answer: the account's profile was fetched. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * The account data (such as "uid", "unionid", "screen_name", "access_token") that the platform
     * hands back; null removes it, so that sign-in on that platform is cancelled.
     */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(data));
        }
    }

    /**
     * Opens no platform app or sign-in screen, unlike the SDK, which asks the platform for the
     * account.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = accounts.get(platform);
                if (data == null) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(data));
                }
            }
        });
    }

    /**
     * Answers are handed to the listeners directly, so no platform result is waiting here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
