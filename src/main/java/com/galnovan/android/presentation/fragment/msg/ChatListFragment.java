/*
 * Shows the latest message for the current user on a single card and opens the chat page when that
 * card is tapped. When content is created, getCacheKey builds the endpoint address and stores it
 * in messageUrl, and loadData posts the user id to that address. A good reply is written to the
 * key-value store under messageUrl, and its first entry is bound to the card; a failed or
 * unparsable reply falls back to the stored copy. lastData keeps the whole array as text and goes
 * to the chat page in the launch bundle, and an entity returned from that page through
 * onActivityResult replaces what the card shows.
 */
package com.galnovan.android.presentation.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.common.util.TimeFormatter;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.MSGUnitEntity;
import com.galnovan.android.presentation.activity.ChatPageActivity;
import com.galnovan.android.presentation.components.cards.msg.ChatUserCard;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListFragment extends NetViewPagerFragment{

    @Inject
    ApiUrlBuilder urlBuilder;
    @Inject
    HttpClient httpClient;
    @Inject
    RequestParamsFactory paramsFactory;
    @Inject
    KeyValueStore cacheStore;
    @Inject
    UserSession userSession;

    ChatUserCard userCard;
    RequestHandle requestTask;
    /**
     * Set only as a side effect of getCacheKey. parseResponse and loadFromCache read and write the
     * store under it, so getCacheKey must run before either of them.
     */
    private String messageUrl;

    final private int firstPage = 1;
    /**
     * JSON text of the last array that reached handleData, from the network or the store. It is
     * empty or null until then, and in that case the chat page is opened without a bundle.
     */
    String lastData;
    @Override
    protected void requestData() {

    }

    @Override
    protected String getCacheKey() {
        // Assigns the field as well as returning it, so every call refreshes messageUrl.
        messageUrl= urlBuilder.build("http://app.videoapp.example/api/App_v%1$s/myMessage");
        return messageUrl;
    }

    @Override
    protected boolean isDataEmpty() {
        return false;
    }

    public static ChatListFragment newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString(BaseFragment.TITLE_ARG_KEY,title);
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_chat_list,inflater,container,savedInstanceState);
        userCard = (ChatUserCard) findView(R.id.chat_user_card);
        return rootView;
    }

    @Override
    protected void injectPresenter(View contentView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View contentView) {
        // getCacheKey runs here before any request is made, so messageUrl is set before any
        // callback can use it.
        loadData(getCacheKey());
        userCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = null;
                if(!TextCodec.isEmptyOrNull(lastData)){
                    bundle = new Bundle();
                    bundle.putString(ChatPageActivity.intentNameKey,lastData);
                }
                Navigator.startActivityForResult(ChatListFragment.this, ChatPageActivity.class, bundle, 1);
            }
        });
    }

    private void loadData(final String cacheKey){
        // A request is sent when the user is logged in or the key is non-empty. With neither,
        // nothing is loaded and the card stays as it was.
        if (userSession.isLoggedIn() || !TextCodec.isEmptyOrNull(cacheKey)){
            Map<String, String> map = new HashMap<>();
            // The id becomes text by concatenation, so an id of 42 is sent as "42".
            map.put("myId", "" + userSession.getUserId());
            RequestParams requestParams = paramsFactory.create(map);
            requestTask = httpClient.post(cacheKey, requestParams, new SimpleJsonHandler(){

                @Override
                protected void onSuccess(JSONObject jsonObject) {
                    parseResponse(jsonObject);
                }

                @Override
                protected void onFailure(Throwable throwable, String responseString, String statusDescription) {
                    // The error is reported first, and any stored copy is then shown in place of
                    // the reply.
                    handleError(responseString,"");
                    loadFromCache();
                }
            });
        }
    }

    /**
     * 解析http返回数据
     * @param jsonObject
     */
    private void parseResponse(JSONObject jsonObject){
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // The array is stored before it is shown, so the store holds it even if handleData
            // then fails on the first entry. A missing or non-array "data" field goes straight to
            // loadFromCache instead.
            cacheStore.putValue(messageUrl, jsonArray.toString());
            handleData(jsonArray);
        } catch (JSONException e) {
            loadFromCache();
        }
    }

    private void loadFromCache(){
        String jsonData = cacheStore.getValue(messageUrl);
        // A missing or empty stored value skips parsing. A stored value that is not a JSON array
        // is only printed.
        if (!TextCodec.isEmptyOrNull(jsonData)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                handleData(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleData(JSONArray jsonArray) throws JSONException {

        // A null or empty array changes nothing: the card and lastData keep their previous values.
        if (jsonArray!=null&&jsonArray.length()>0){
            MSGUnitEntity entity = new MSGUnitEntity();
            // Only the first entry is parsed and shown. For a three-entry array, entries 1 and 2
            // reach the chat page only through lastData.
            entity.parse(jsonArray.getJSONObject(0));
            showEntity(entity);
            // Set after showEntity, so if the first entry fails to parse, lastData keeps its
            // earlier value.
            lastData = jsonArray.toString();
        }
    }

    private void showEntity(MSGUnitEntity entity){
        // The card gets the entity together with its post time already formatted by TimeFormatter.
        String time = TimeFormatter.formatTime(entity.getMsgPostTime());
        userCard.bindMessage(entity,time);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The value 1 matches the request code of the click listener. The chat page returns no
        // data when it holds no message.
        if (requestCode==1 && data != null){
            // The chat page returns the entity under the key "entity" as a Parcelable.
            MSGUnitEntity entity = (MSGUnitEntity) data.getParcelableExtra("entity");
            showEntity(entity);
        }
    }
}
