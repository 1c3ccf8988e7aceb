/*
 * Keeps one install-wide client id and the two unread counters behind the total count.
 * initializeService must run before getClientId, which otherwise returns null. checkUnreadMessages
 * sends two independent bus requests; each successful reply updates only its own counter, and
 * every update broadcasts both current values.
 */
package com.galnovan.android.mvc.dagger.modules.getui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.galnovan.android.mvc.message.CommentBundles;
import com.galnovan.android.mvc.message.TokenRequest;

import org.json.JSONObject;

/**
 * Push helper. The push SDK is not part of this build: initializeService gives this install its
 * client id (kept in the "getui" preferences) the way the SDK's registration would. The unread
 * counts are asked of MessageController, and each new count is broadcast as the
 * "gtmsgevent_event_msg_unread" TokenRequest.
 */
public class LMGTHelper {

    public static final String EVENT_MSG_UNREAD = "gtmsgevent_event_msg_unread";

    private final Context context;
    private String clientId;
    private int chatCount;
    private int commentCount;

    public LMGTHelper(Context context) {
        this.context = context;
    }

    public void initializeService() {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        clientId = prefs.getString("clientId", null);
        if (clientId == null) {
            // A random UUID without dashes gives 32 hex characters. It is saved, so later starts
            // read the same id.
            clientId = java.util.UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientId", clientId).apply();
        }
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Unread chat messages and comment notices together.
     */
    public int getUnreadCount() {
        // Example: 3 chat messages and 2 comment notices give 5.
        return chatCount + commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void checkUnreadMessages() {
        EventBus.post(new CommentBundles("msgevent_check_unread_chat_msg_count"), new Callback2() {
            @Override
            public void onResponse(Response response) {
                // A failed reply leaves chatCount at its last value and broadcasts nothing.
                if (response.getStatus().isSuccess()) {
                    chatCount = readCount(response);
                    // Replies can arrive in either order, so the first broadcast may still carry
                    // the other counter's previous value. One full check can produce up to two
                    // broadcasts.
                    notifyUnread();
                }
            }
        });
        EventBus.post(new CommentBundles("msgevent_check_unread_info_count"), new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    commentCount = readCount(response);
                    notifyUnread();
                }
            }
        });
    }

    private int readCount(Response response) {
        // Reads data.count from the reply. A missing data object gives 0, and optInt also gives 0
        // for a missing count.
        JSONObject data = ((JSONObject) response.getData()).optJSONObject("data");
        return data == null ? 0 : data.optInt("count");
    }

    private void notifyUnread() {
        Bundle counts = new Bundle();
        counts.putInt("chat", chatCount);
        counts.putInt("comment", commentCount);
        // The bundle carries the two counts separately; the sum is available only through
        // getUnreadCount.
        EventBus.register(new TokenRequest(EVENT_MSG_UNREAD, counts));
    }
}
