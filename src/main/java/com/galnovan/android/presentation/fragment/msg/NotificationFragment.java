/*
 * Lists notices for the current user in a vertical RecyclerView, combining what the server sends
 * with what was stored earlier. onContentCreated sets up the list and then posts the user id to
 * the endpoint from getCacheKey. On success or failure, mergeData appends any new array to the
 * array stored under the per-user key, saves the result and rebuilds the entities list. The
 * adapter is handed that same list object, so each refill of entities is what it draws once
 * notifyDataSetChanged runs. After each reply the recycler is made visible and the empty view is
 * toggled by whether entities holds anything.
 */
package com.galnovan.android.presentation.fragment.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.galnovan.android.common.util.TimeFormatter;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.MSGUnitEntity;
import com.galnovan.android.presentation.components.cards.msg.NotificationCard;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends NetViewPagerFragment {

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

    RequestHandle requestTask;

    private CustomRecyclerView recyclerView;
    private NotificationAdapter adapter;

    /**
     * The one list shared with the adapter. parseEntities clears and refills it, and setData hands
     * this same reference over.
     */
    private List<MSGUnitEntity> entities = new ArrayList<>();
    @Override
    protected void requestData() {

    }

    @Override
    protected String getCacheKey() {
        return urlBuilder.build("http://app.videoapp.example/api/App_v%1$s/myNotice");
    }

    @Override
    protected boolean isDataEmpty() {
        return false;
    }

    /**
     * 缓存按用户区分
     */
    private String buildCacheKey(){
        // For user id 42 the key is the endpoint address followed by "?42". Requests go to
        // getCacheKey() without the suffix; only the store uses it.
        return getCacheKey()+"?"+userSession.getUserId();
    }

    @Override
    protected void injectPresenter(View contentView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View contentView) {
        setupRecyclerView();
        // setupRecyclerView must come first, because both response callbacks call adapter.setData.
        loadData(getCacheKey());
    }

    public static NotificationFragment newInstance(String title){
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putString(BaseFragment.TITLE_ARG_KEY,title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_notification,inflater,container,savedInstanceState);
        recyclerView = (CustomRecyclerView) findView(R.id.rcy_msg_notify);

        return rootView;
    }

    private void setupRecyclerView(){
        adapter = new NotificationAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {

            }
        });
    }

    /**
     * 加载数据
     * @param cacheKey
     */
    private void loadData(final String cacheKey){
        // The empty view is shown without a request only when the user is not logged in and the
        // key is empty.
        if (!userSession.isLoggedIn() && TextCodec.isEmptyOrNull(cacheKey)){
            emptyView.showEmpty();
        }else{
            emptyView.hide();

            Map<String, String> map = new HashMap<>();
            // The id becomes text by concatenation, so 42 is sent as "42".
            map.put("myId", "" + userSession.getUserId());
            RequestParams requestParams = paramsFactory.create(map);
            requestTask = httpClient.post(cacheKey, requestParams, new SimpleJsonHandler() {
                @Override
                protected void onSuccess(JSONObject jsonObject) {
                    // loading is cleared first in both callbacks, whatever happens next.
                    loading= false;
                    parseResponse(jsonObject);
                    // parseResponse has already rebuilt entities, so setData only resets the
                    // time-gap state and redraws.
                    adapter.setData(entities);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (entities.isEmpty()) emptyView.showEmpty(); else emptyView.hide();
                }

                @Override
                protected void onFailure(Throwable throwable, String responseString, String statusDescription) {
                    loading =false;
                    handleError(responseString, "");
                    try {
                        // With no new data, the stored array alone is parsed and shown, so earlier
                        // notices stay listed after a network error. If the stored value is not
                        // valid JSON, setData is skipped and the list keeps its previous content.
                        mergeData(null);
                        adapter.setData(entities);
                    } catch (JSONException e) {
                        //ignore
                    }
                    if (entities.isEmpty()) emptyView.showEmpty(); else emptyView.hide();
                    recyclerView.setVisibility(View.VISIBLE);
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
            // Any JSONException, whether from reading "data" or from merging, falls back to
            // mergeData(null), so the stored list is still loaded.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            mergeData(jsonArray);
        } catch (JSONException e) {
            try {
                mergeData(null);
            } catch (JSONException e1) {
                //ignore
            }
        }
    }

    /**
     * 读取缓存数据并与新数据合并
     * @throws JSONException
     * @param newData
     */
    private void mergeData(JSONArray newData) throws JSONException {

        JSONArray jsonArray;
        String cacheData = cacheStore.getValue(buildCacheKey());

        if(TextCodec.isEmptyOrNull(cacheData)){//没有缓存
          if (newData != null) {
              parseEntities(newData);
          }
          // saveCache skips null or empty arrays, so a first reply with no entries leaves the
          // store empty.
          saveCache(newData);
        }else{
            // Worked case: the store holds 2 notices and the reply has 3. The 3 are appended after
            // the 2, giving 5, which are parsed and saved back, so the next reply is appended to
            // all 5.
            jsonArray = new JSONArray(cacheData);

            // A stored array with no entries counts as no cache for merging, and newData stays as
            // received.
            if (jsonArray!=null&&jsonArray.length()>0){
                if (newData!=null){
                    for (int i=0; i<newData.length(); i++){
                        // Entries go after the stored ones in reply order, and a notice present in
                        // both is kept twice.
                        jsonArray.put(newData.getJSONObject(i));
                    }
                    newData=jsonArray;
                }else{
                    newData=jsonArray;
                }
            }

           // With neither stored entries nor new data, nothing is parsed, and entities keeps what
           // it held.
           if (newData != null) {
               parseEntities(newData);
               saveCache(newData);
            }
        }
    }

    private void saveCache(JSONArray newData){
        // Null and empty arrays are never written, so this method never replaces a stored list
        // with an empty one.
        if (newData != null && newData.length()>0) {
            cacheStore.putValue(buildCacheKey(), newData.toString());
        }
    }

    private void parseEntities(JSONArray newData) throws JSONException {
        // newData is the whole merged list, so it replaces what is shown.
        entities.clear();
        for (int i=0; i<newData.length(); i++ ){
            MSGUnitEntity entity = new MSGUnitEntity();
            entity.parse(newData.getJSONObject(i));
            entities.add(entity);
        }
    }

    /**
     * Holds the item view itself as a NotificationCard. The cast holds because createCard only
     * builds NotificationCard views.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder{

        NotificationCard card;
        public NotificationViewHolder(View itemView) {
            super(itemView);
            card = (NotificationCard) itemView;
        }
    }

    class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder>{

        /**
         * Replaced by the fragment's list on the first setData. Until then it is an empty list of
         * its own.
         */
        List<MSGUnitEntity> entities = new ArrayList<>();
        /**
         * Post time of the card bound most recently. setData resets it to 0.
         */
        long lastPostTime=0;
        public NotificationAdapter() {
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCard(parent,viewType);
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder holder, int position) {
            bindCard(holder,position);
        }

        public void setData(List<MSGUnitEntity> data){
            entities = data;
            // After the reset to 0, the first card bound shows its time whenever its post time is
            // at least 60.
            lastPostTime=0;
            this.notifyDataSetChanged();
        }

        public NotificationViewHolder createCard(ViewGroup parent, int viewType){
            // The card is built in code with a null attribute set rather than inflated from a
            // layout.
            NotificationCard card = new NotificationCard(getActivity(),null);
            // The card gets full-width params here, before it is returned.
            card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new NotificationViewHolder(card);
        }

        public void bindCard(NotificationViewHolder viewHolder, int position){
            MSGUnitEntity entity = entities.get(position);
            viewHolder.card.bindMessage(entity);

            // The comparison uses the card bound just before this one, so it follows bind order
            // rather than list position.
            if(isTimeGap(entity.getMsgPostTime())){
                viewHolder.card.setTimeStr(TimeFormatter.formatDate(entity.getMsgPostTime()));
            }
            // Updated whether or not a time was shown, so each gap is measured from the previous
            // card, not from the last card that showed a time.
            lastPostTime = entity.getMsgPostTime();
        }

        /**
         * 与上一条间隔一分钟以上时才显示时间
         */
        private boolean isTimeGap(long postTime){
            // With 1000 before, 1059 gives 59 and shows no time, while 1060 gives 60 and does.
            return postTime -lastPostTime>=1*60;
        }
    }
}
