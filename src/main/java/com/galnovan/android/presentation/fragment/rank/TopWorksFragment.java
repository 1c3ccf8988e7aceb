/*
 * Ranking tab that loads a fixed endpoint with request instead of post, turns the data array into
 * VideoEntity items for a VideoRankAdapter2, and caches that array under the request URL. Login
 * and logout reach it through the base class hooks, and both hooks here just call loadData. A
 * loading flag stops overlapping loads. A failed request shows the cached list, and updateViews
 * then chooses the empty view, the error view or the list.
 */
package com.galnovan.android.presentation.fragment.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.adapter.VideoRankAdapter2;
import com.galnovan.android.presentation.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神作榜
 */
public class TopWorksFragment extends BaseRankFragment {

    protected VideoRankAdapter2 mAdapter;

    public static TopWorksFragment newInstance(String data) {
        TopWorksFragment fragment = new TopWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BaseFragment.TITLE_ARG_KEY, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void injectPresenter(View view) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        // The cast needs the recycler view's parent in the rank layout to be a FrameLayout; the
        // left margin comes from a dimension, and the other margins are set to 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_left_video_card_rec), 0, 0, 0);
        mRecyclerView.setLayoutParams(params);

        setupRecyclerView();
        loadData();
    }

    @Override
    protected void onLoginSuccess() {
        super.onLoginSuccess();
        // Login and logout both reload, because the ranked entries carry follow state that depends
        // on the signed-in user.
        loadData();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        loadData();
    }

    private void setupRecyclerView() {
        mAdapter = new VideoRankAdapter2(getActivity(), mAccount, presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The flag is cleared only in updateViews, which both request callbacks call, so a load
        // while another is pending does nothing.
        if (!loading) {
            loading = true;
            requestData();
        }
    }

    /**
     * noLoginId is true after success and false after failure, so an empty adapter shows the empty
     * view in the first case and the error view in the second.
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

        String urlTemplate = "http://app.videohub.example/api/App_v%1$s/shenzuo";
        request = mUrlBuilder.build(urlTemplate);
        mRequestUrl = request;
        return request;
    }

    private void requestData() {
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            emptyView.showLoading();
        }
        releaseResources();

        // releaseResources runs first, so only this new request stays active.
        mRequest = mNetClient.request(buildRequestUrl(), null, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject json) {
                refreshLayout.setRefreshing(false);
                TopWorksFragment.this.handleResponse(json);
                updateViews(true);
            }

            @Override
            protected void onFailure(Throwable error, String errorCode, String failureMessage) {
                handleError(errorCode, "");
                // The cache is loaded before updateViews so that cached items, if any, decide
                // between the list and the error view.
                loadCache();
                updateViews(false);
            }
        });
    }

    private void handleResponse(JSONObject json) {
        try {
            JSONArray videos = json.getJSONArray("data");
            bindEntities(videos);
            // The cache is written only after every item parsed; a JSON error falls back to the
            // cached array.
            mCache.putValue(mRequestUrl, videos.toString());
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
        mVideos.clear();
        for (int i = 0; i < videos.length(); i++) {
            VideoEntity m = new VideoEntity();
            m.parse(videos.getJSONObject(i));
            mVideos.add(m);
        }
        // An empty array clears mVideos but makes no setVideos call on the adapter.
        if (mVideos.size() > 0) {
            mAdapter.setVideos(mVideos);
        }
    }

    @Override
    public void onStop() {
        // Cancels the request on stop, so a return to the screen needs a new load.
        super.onStop();
        releaseResources();
    }
}
