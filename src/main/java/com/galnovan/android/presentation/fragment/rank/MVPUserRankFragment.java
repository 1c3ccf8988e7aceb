/*
 * Ranking tab that posts to a fixed endpoint, parses the data array into VideoEntity items for a
 * VideoRankAdapter, and caches that array under the request URL. loadData starts requestData only
 * when no load is running. On success the fresh list is shown; on failure the cached list is
 * shown. updateViews then chooses the empty view, the error view or the list, and clears the
 * loading flag. Account events reload the list, and follow-state events update the matching
 * entries in place. NewGuyRankFragment runs the same flow against another URL.
 */
package com.galnovan.android.presentation.fragment.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.privetix.framework.text.TextCodec;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.adapter.VideoRankAdapter;
import com.galnovan.android.presentation.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大触榜
 */
public class MVPUserRankFragment extends BaseRankFragment {

    protected VideoRankAdapter mAdapter;
    public String mUserId;

    /**
     * The user id goes into the mUserId field, which is passed to the adapter; the arguments
     * bundle stores it only under the title key.
     */
    public static MVPUserRankFragment newInstance(String userId) {
        MVPUserRankFragment rankFragment = new MVPUserRankFragment();
        rankFragment.mUserId = userId;
        Bundle args = new Bundle();
        rankFragment.mUserId = userId;
        args.putString(BaseFragment.TITLE_ARG_KEY, userId);
        rankFragment.setArguments(args);
        return rankFragment;
    }

    @Override
    protected void injectPresenter(View view) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        setupRecyclerView();
        loadData();
    }

    private void setupRecyclerView() {
        mAdapter = new VideoRankAdapter(getActivity(), mAccount, mUserId, presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only updateViews clears the loading flag, and both request callbacks call it, so a call
        // while a request is pending does nothing.
        if (!loading) {
            loading = true;
            requestData();
        }
    }

    /**
     * noLoginId is true on the success path and false on failure. So an empty adapter shows the
     * empty view after a good response but the error view after a failed one.
     */
    protected void updateViews(boolean noLoginId) {
        if (mAdapter.getItemCount() == 0) {
            if (noLoginId) {
                emptyView.showEmpty();
            } else {
                emptyView.showError();
            }
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.hide();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
        loading = false;
    }

    protected String buildRequestUrl() {
        String request;
        String urlTemplate = "http://app.videohub.example/api/App_v%1$s/dachu";
        request = mUrlBuilder.build(urlTemplate);
        // handleResponse and loadCache use this stored URL as the cache key.
        mRequestUrl = request;
        return request;
    }

    @Override
    protected void onLoginSuccess() {
        super.onLoginSuccess();
        loadData();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        loadData();
    }

    private void requestData() {
        // The loading indicator replaces only the empty or error view; a list already on screen
        // stays visible while it reloads.
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            emptyView.showLoading();
        }
        releaseResources();

        mRequest = mNetClient.post(buildRequestUrl(), null, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject json) {
                refreshLayout.setRefreshing(false);
                MVPUserRankFragment.this.handleResponse(json);
                updateViews(true);
            }

            @Override
            protected void onFailure(Throwable error, String errorCode, String failureMessage) {
                // The cache is loaded before updateViews, so a failure with a cached list still
                // shows that list instead of the error view.
                handleError(errorCode, "");
                loadCache();
                updateViews(false);
            }
        });
    }

    private void handleResponse(JSONObject json) {
        try {
            JSONArray videos = json.getJSONArray("data");
            bindEntities(videos);
            // The array is cached only after every item has parsed; a JSON error partway through
            // falls back to the cached array instead.
            mCache.putValue(mRequestUrl, videos.toString());          //缓存页面数据
        } catch (JSONException e) {
            e.printStackTrace();
            loadCache();
        }
    }

    private void loadCache() {
        String value = mCache.getValue(mRequestUrl);
        if (!TextCodec.isEmptyOrNull(value)) {
            try {
                JSONArray videos = new JSONArray(value);
                bindEntities(videos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindEntities(JSONArray videos) throws JSONException {
        // mVideos is emptied first, but the adapter gets the list only when it has items, so an
        // empty array leads to no setVideos call.
        mVideos.clear();
        for (int i = 0; i < videos.length(); i++) {
            VideoEntity m = new VideoEntity();
            m.parse(videos.getJSONObject(i));
            mVideos.add(m);
        }
        if (mVideos.size() > 0) {
            mAdapter.setVideos(mVideos);
        }
    }

    /**
     * This does not call super, so login and logout are handled here by reloading directly, not
     * through the onLoginSuccess and onLogout hooks.
     */
    @Override
    public void onEventMainThread(ProjectRequest event) {
        if (event.getAction().equals("accountevent_toggle_follow_success")) {
            Bundle data = (Bundle) event.getData();
            int uid = data.getInt("peerID");
            //更新关注状态
            for (int i = 0; i < mVideos.size(); i++) {
                // Every entry by the followed user gets the new status, and the adapter is set
                // again once per match. For example, three videos by uid 8 give three setVideos
                // calls.
                if (mVideos.get(i).getUserEntity().getUid() == uid) {
                    int status = data.getInt("followState");
                    mVideos.get(i).getUserEntity().setFollowStatus(status);
                    mAdapter.setVideos(mVideos);
                }
            }
        } else if (event.getAction().equals("accountevent_login_success_result")
                || event.getAction().equals("accountevent_login_out_request")) {
            loadData();   //登录状态变化重新加载数据
        }
    }

    @Override
    public void onStop() {
        // Cancels the request on stop, so a return to the screen needs a new load.
        super.onStop();
        releaseResources();
    }
}
