/*
 * Turns each reporting call into a single analytics event. Every public method picks an event id
 * and passes alternating attribute names and values to send. The id is fixed, except in the two
 * methods that take an event name from the caller. send builds the attribute map and hands it to
 * MobclickAgent. The only state is the context given at construction, which is used when a caller
 * passes a null context. Several methods share an event id, so their reports land under the same
 * event and differ only in their attributes.
 */
package com.galnovan.android.mvc.dagger.provider.component.base;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics reporter: every method sends one umeng event, named by the action (or by the event
 * name the caller gives), with the ids and labels of the call as attributes.
 */
public class MvcComponent {

    /**
     * Fallback context for calls that pass a null context. It is set once and never replaced.
     */
    private final Context context;

    public MvcComponent(Context context) {
        this.context = context;
    }

    /**
     * Attributes come as name, value, name, value and so on. Each pair becomes a map entry, with
     * both sides turned to text by String.valueOf, so a null value is stored as the text "null"
     * and numbers as their decimal text. For example, send(c, "follow", "userId", 7, "peerId", 9,
     * "source", "feed") reports event follow with {userId=7, peerId=9, source=feed}.
     */
    private void send(Context caller, String eventId, Object... attributes) {
        Map<String, String> map = new HashMap<>();
        // Stops before an unpaired last element, so an odd count drops the trailing name. A
        // repeated name keeps the value of its later pair.
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            map.put(String.valueOf(attributes[i]), String.valueOf(attributes[i + 1]));
        }
        // A null caller context falls back to the one given to the constructor.
        MobclickAgent.onEvent(caller != null ? caller : context, eventId, map);
    }

    // a named event about an item and the user

    public void track(Context context, String event, int id, int userId) {
        // The event id comes from the caller, and the item and user ids go as the attributes id
        // and userId.
        send(context, event, "id", id, "userId", userId);
    }

    public void logClick(Context context, String event, int userId, int videoId) {
        // Like the named track above, but the attributes are userId and videoId.
        send(context, event, "userId", userId, "videoId", videoId);
    }

    // an action of the user on an item, with its source

    public void track(Context context, int userId, int id, String source) {
        // Shares event item_click with the five-argument overload, which adds a page attribute. A
        // report from this overload simply lacks that key.
        send(context, "item_click", "userId", userId, "id", id, "source", source);
    }

    public void track(Context context, int userId, int id, String page, String source) {
        send(context, "item_click", "userId", userId, "id", id, "page", page, "source", source);
    }

    public void reportVideoAction(Context context, int userId, int videoId, String source) {
        send(context, "video_action", "userId", userId, "videoId", videoId, "source", source);
    }

    public void recordFollowEvent(Context context, int userId, int peerId, String source) {
        send(context, "follow", "userId", userId, "peerId", peerId, "source", source);
    }

    public void reportShare(Context context, int userId, int videoId, String platform) {
        send(context, "share_video", "userId", userId, "videoId", videoId, "platform", platform);
    }

    public void track(Context context, int userId, String action) {
        // The action string goes as an attribute under the fixed event dynamic, not as the event
        // id.
        send(context, "dynamic", "userId", userId, "action", action);
    }

    public void trackClick(Context context, int userId, int id, int type) {
        // type is an int here and is reported as its decimal text.
        send(context, "dynamic_click", "userId", userId, "id", id, "type", type);
    }

    public void trackShare(Context context, String content, String type) {
        send(context, "share", "content", content, "type", type);
    }

    // the video page
    public void logDanmuAction(Context context, int videoId, String action) {
        send(context, "danmu", "videoId", videoId, "action", action);
    }

    public void reportPlayState(Context context, int sessionId, String state) {
        // Reported under the attribute name session, not sessionId. The same holds for
        // reportDanmuState.
        send(context, "play_state", "session", sessionId, "state", state);
    }

    public void reportDanmuState(Context context, int sessionId, String state) {
        send(context, "danmu_state", "session", sessionId, "state", state);
    }

    public void recordPlayPosition(Context context, int userId, int videoId, long position) {
        // position is a long and is sent as its decimal text, as is duration in
        // recordViewDuration.
        send(context, "play_position", "userId", userId, "videoId", videoId, "position", position);
    }

    public void recordViewDuration(Context context, int userId, int videoId, long duration) {
        send(context, "view_duration", "userId", userId, "videoId", videoId, "duration", duration);
    }

    public void reportClick(Context context, int userId, int videoId) {
        // Reported under the event rank_video.
        send(context, "rank_video", "userId", userId, "videoId", videoId);
    }

    // search and tabs
    public void logSearch(Context context, int userId, String keyword, String type) {
        send(context, "search", "userId", userId, "keyword", keyword, "type", type);
    }

    public void trackTabSelected(Context context, int userId, int tab) {
        send(context, "main_tab", "userId", userId, "tab", tab);
    }

    public void logRankTabClick(Context context, int userId, int tab) {
        send(context, "rank_tab", "userId", userId, "tab", tab);
    }

    // home and categories

    public void onBannerClick(Context context, String page, int contentId) {
        send(context, "banner", "page", page, "contentId", contentId);
    }

    public void onUserClick(Context context, String page, int userId) {
        send(context, "user_click", "page", page, "userId", userId);
    }

    public void onVideoClick(Context context, String tag, int videoId) {
        // Shares event video_click with openVideo, which adds a category attribute.
        send(context, "video_click", "tag", tag, "videoId", videoId);
    }

    public void openVideo(Context context, String tag, int videoId, String category) {
        send(context, "video_click", "tag", tag, "videoId", videoId, "category", category);
    }

    // account
    public void reportLoginSucceeded(Context context, int userId, String type) {
        send(context, "login_success", "userId", userId, "type", type);
    }

    public void reportLoginFailed(Context context, String type, String msg) {
        // Failure events carry the message text as the attribute msg. No user id is sent because
        // none is passed in.
        send(context, "login_fail", "type", type, "msg", msg);
    }

    public void reportRegisterSucceeded(Context context, String mobile, String type) {
        // The mobile number is sent as the attribute mobile, and the same name is used by the
        // captcha and mobile-bind events.
        send(context, "register_success", "mobile", mobile, "type", type);
    }

    public void reportRegisterFailed(Context context, String type, String msg) {
        send(context, "register_fail", "type", type, "msg", msg);
    }

    public void reportForgetPassword(Context context, String account) {
        send(context, "forget_password", "account", account);
    }

    public void logCaptchaResult(Context context, String mobile, String result) {
        send(context, "captcha", "mobile", mobile, "result", result);
    }

    public void logChangePasswordResult(Context context, String account, String result) {
        send(context, "change_password", "account", account, "result", result);
    }

    public void onThirdPartyBindSuccess(Context context, int userId, String sns) {
        send(context, "third_party_bind_success", "userId", userId, "sns", sns);
    }

    public void onThirdPartyBindFailure(Context context, String sns, String msg) {
        send(context, "third_party_bind_fail", "sns", sns, "msg", msg);
    }

    public void onMobileBindSuccess(Context context, String mobile, String sns) {
        send(context, "mobile_bind_success", "mobile", mobile, "sns", sns);
    }

    public void onMobileBindFailure(Context context, String sns, String msg) {
        send(context, "mobile_bind_fail", "sns", sns, "msg", msg);
    }
}
