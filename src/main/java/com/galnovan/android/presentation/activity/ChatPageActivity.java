/*
 * Shows one private conversation as a JSON array of messages. The first copy comes from the intent
 * extra or, when that is empty, from the copy cached under the message URL. An EventBus request
 * then fetches the server's answer, which replaces the list and refreshes the cache. Sending adds
 * the new message at the front before the server answers; success reloads the list, and failure
 * takes the message out again. Every refresh with at least one message sets the activity result to
 * the newest one, so the caller sees the latest state when the page closes.
 */
package com.galnovan.android.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.MSGUnitEntity;
import com.galnovan.android.mvc.message.CommentBundles;
import com.galnovan.android.presentation.adapter.ChatMsgAdapter;
import com.galnovan.android.presentation.components.MsgEditor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信会话：先显示私信列表传来的消息(extra intentNameKey，myMessage 的 JSON 数组，新消息在前)，
 * 再向服务器刷新；发送经 MsgEditor。返回时把最新一条消息作为结果 "entity" 交给调用者。
 */
public class ChatPageActivity extends BaseActivity implements MsgEditor.MessageSendListener {

    /**
     * Extra name for the message JSON. It is public and static so callers can use it when starting
     * this page.
     */
    public static String intentNameKey = "chatData";

    @Inject
    ApiUrlBuilder urlProvider;
    @Inject
    HttpClient netRequester;
    @Inject
    RequestParamsFactory netParamsBuilder;
    /**
     * Keeps the last server list as JSON text under the message URL. It is read when the intent
     * brings no data.
     */
    @Inject
    KeyValueStore responseCache;

    RecyclerView recyclerView;
    MsgEditor msgEditor;
    ChatMsgAdapter adapter;
    /** 新消息在前，与服务器顺序一致 */
    List<MSGUnitEntity> messages = new ArrayList<>();
    /**
     * Built once in afterInjectView and used both as the request path and as the cache key.
     */
    private String messageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_page);
    }

    @Override
    protected void initPresenter(View view) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View view) {
        recyclerView = (RecyclerView) findViewById(R.id.rcy_chat_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatMsgAdapter(this, userSession, true);
        recyclerView.setAdapter(adapter);
        msgEditor = (MsgEditor) findViewById(R.id.msg_editor);
        // Makes this activity the editor's listener, so onSend runs when the user sends.
        msgEditor.listener = this;
        // Records the focused input so that hideKeyboard can close its keyboard after sending.
        msgEditor.inputEditText.setOnFocusChangeListener(focusChangeListener);

        messageUrl = urlProvider.build("http://app.videoapp.example/api/App_v%1$s/myMessage");
        String data = getIntent().getStringExtra(intentNameKey);
        // If neither the extra nor the cache has text, showMessages returns at once and the list
        // stays empty until the load answers.
        showMessages(TextCodec.isEmptyOrNull(data) ? responseCache.getValue(messageUrl) : data);
        loadMessages();
    }

    private void loadMessages() {
        Bundle bundle = new Bundle();
        bundle.putString("path", messageUrl);
        // Always asks for the first page of 20 messages.
        bundle.putInt("page", 1);
        bundle.putInt("pageSize", 20);
        EventBus.post(new CommentBundles("msgevent_chat_data_request", bundle), new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    // On success the data is a JSONObject. A missing data array leaves both the
                    // list and the cache unchanged.
                    JSONArray list = ((JSONObject) response.getData()).optJSONArray("data");
                    if (list != null) {
                        // Caches before showing, so the next opening without an extra starts from
                        // this list.
                        responseCache.putValue(messageUrl, list.toString());
                        showMessages(list.toString());
                    }
                } else {
                    // On failure the data is a Bundle with code and msg. Passing an empty message
                    // makes the bundle's msg the one shown.
                    showErrorFromBundle((Bundle) response.getData(), "");
                }
            }
        });
    }

    private void showMessages(String listJson) {
        if (TextCodec.isEmptyOrNull(listJson)) {
            return;
        }
        try {
            JSONArray list = new JSONArray(listJson);
            // The list is cleared only after the text parses as an array. If an element then fails
            // to parse, the list keeps the elements read before it and is still shown.
            messages.clear();
            for (int i = 0; i < list.length(); i++) {
                MSGUnitEntity entity = new MSGUnitEntity();
                entity.parse(list.getJSONObject(i));
                messages.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshList();
    }

    private void refreshList() {
        adapter.setMessages(messages);
        if (adapter.getItemCount() > 0) {
            // Scrolls to the adapter's last position.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        if (!messages.isEmpty()) {
            Intent result = new Intent();
            // Index 0 is the newest message, given the newest-first order.
            result.putExtra("entity", messages.get(0));
            setResult(RESULT_OK, result);
        }
    }

    @Override
    public void onSend(String content) {
        // Empty or null input sends nothing.
        if (TextCodec.isEmptyOrNull(content)) {
            return;
        }
        final MSGUnitEntity entity = new MSGUnitEntity();
        // The peer is found from the existing list before the new message is inserted. The time is
        // in whole seconds.
        entity.initEntity(peerId(), userSession.getUserId(), System.currentTimeMillis() / 1000, content);
        // Inserted at index 0 to keep the newest-first order.
        messages.add(0, entity);
        refreshList();
        msgEditor.inputEditText.setText("");
        hideKeyboard();

        Bundle bundle = new Bundle();
        bundle.putString("path", urlProvider.build("http://app.videoapp.example/api/App_v%1$s/sendMessage"));
        bundle.putParcelable(MSGUnitEntity.KEY_BUNDLE, entity);
        EventBus.post(new CommentBundles("msgevent_chat_append_request", bundle), new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    // Reloading replaces the local copy added before the answer with the server's
                    // list.
                    loadMessages();
                } else {
                    // Takes the unsent message back out, so the list matches what the server
                    // accepted.
                    messages.remove(entity);
                    refreshList();
                    showErrorFromBundle((Bundle) response.getData(), "");
                }
            }
        });
    }

    /**
     * 会话对方：最近一条消息中不是本人的一方
     */
    private int peerId() {
        // Scans from the newest message and returns whichever side is not the user. For example,
        // with user 5, a message from 5 to 8 gives 8. Returns 0 when the list is empty or every
        // message has the user on both sides.
        int myId = userSession.getUserId();
        for (MSGUnitEntity message : messages) {
            if (message.getPosterId() != myId) {
                return message.getPosterId();
            }
            if (message.getGetterId() != myId) {
                return message.getGetterId();
            }
        }
        return 0;
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }
}
