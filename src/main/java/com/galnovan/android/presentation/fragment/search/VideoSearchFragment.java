/*
 * Shows paged video search results for a keyword in a recycler list. A search starts from
 * search(), or from loadData() when content is created with a keyword already set. Both reset page
 * to 1, set loading and send a request, and scrolling to the end asks for the next page. A
 * response whose code is "0" has its data object cached under the request URL and parsed into
 * videos; a failed request falls back to that cache. Each request ends in updateEmptyState, which
 * picks the visible views and clears loading, and loading together with page keeps requests from
 * overlapping.
 */
package com.galnovan.android.presentation.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.android.presentation.widget.recyclerView.adapter.VideoSearchAdapter;
import com.galnovan.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频搜索
 */
public class VideoSearchFragment extends BaseFragment {

    /**
     * Static, so one page counter is shared by every instance of this fragment. search and
     * loadData reset it to 1, onLoadMore raises it, and a failure with no cache lowers it again.
     */
    private static short page = 1;
    private TextView videoSearchTips;
    private EditText searchEditText;

    @Inject
    HttpClient netLoader;
    @Inject
    RequestParamsFactory netClient;
    /**
     * Handle of the most recent request; it is paused when a new page-1 search replaces a request
     * still in flight.
     */
    RequestHandle currentRequest;
    @Inject
    KeyValueStore jsonCache;
    @BindView(R.id.tv_empty_search_page)
    TextView mTVEmptyTips;
    /**
     * The URL from the last buildSearchUrl call. The callbacks read it when they run, not when
     * their request was sent, and use it as the cache key.
     */
    private String currentUrl;
    private CustomRecyclerView recyclerView;
    private VideoSearchAdapter adapter;
    private String keyword;
    /**
     * Set before every request and cleared only in updateEmptyState, which both callbacks call;
     * while it is true, onLoadMore does nothing.
     */
    private boolean loading = false;
    /**
     * Grows across pages; it is cleared only when page is 1, on a successful response or on a
     * cache fallback.
     */
    public List<VideoEntity> videos = new ArrayList<>();
    @Inject
    ApiUrlBuilder apiUrlBuilder;
    @Inject
    UserSession userSession;

    /**
     * Only the title argument is stored here; the keyword has to be given through setKeyword
     * before content is created for the first search to run by itself.
     */
    public static VideoSearchFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARG_KEY, data);

        VideoSearchFragment fragment = new VideoSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_common_search, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void onContentCreated(View rootView) {
        // The views have to be bound before the list is set up, and the adapter must exist before
        // loadData, because the callbacks call adapter.setVideos.
        bindViews();
        setupRecyclerView();

        // With a null or empty keyword, no request is sent until search() is called.
        if (!TextUtils.isEmpty(keyword)) {
            loadData();
        }
    }

    private void bindViews() {
        recyclerView = (CustomRecyclerView) findView(R.id.rv_video_search);
        videoSearchTips = (TextView)findView(R.id.tv_video_search);
        // The search box is looked up in the host activity, not in this fragment's layout, so the
        // activity must already hold it.
        searchEditText = (EditText) getActivity().findViewById(R.id.et_search);
    }

    private void setupRecyclerView() {
        adapter = new VideoSearchAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                // Page is raised before the URL is built, so with page at 1 this asks for page 2.
                if (!loading) {
                    loading = true;
                    requestPage(buildSearchUrl(++page, keyword));
                }
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    /**
     * Stores the keyword only; no request is sent.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void search(String keyword) {
        VideoSearchFragment.this.keyword = keyword;
        // The previous request is paused before the new page-1 request replaces it.
        if (currentRequest != null) {
            currentRequest.setPaused(true);
        }
        page = 1;
        loading = true;
        requestPage(buildSearchUrl(page, this.keyword));
    }

    @Override
    protected void loadData() {
        // While a request is in flight, a page-1 load is left to finish and this returns. A
        // later-page load is paused and the search restarts from page 1; for example, loading page
        // 3 becomes a new request for page 1.
        if (loading) {
            if (page == 1) {
                return;
            }
            if (currentRequest != null) {
                currentRequest.setPaused(true);
            }
        }
        page = 1;
        loading = true;
        requestPage(buildSearchUrl(page, keyword));
    }

    /**
     * The parameter shadows the static page, so the URL uses the value passed in; page 2 gives
     * page=2 with 10 items per page.
     */
    private String buildSearchUrl(short page, String keyword) {
        // The keyword is URL-encoded, and the result is also kept in currentUrl as the cache key
        // for the response.
        currentUrl = apiUrlBuilder.build("http://app.videoapp.example/api/App_v%1$s/search?page=" + page + "&pageSize=10&searchType=1", "keyword", keyword);
        return currentUrl;
    }

    private void requestPage(String url) {
        // The handle is kept in currentRequest so that search and loadData can pause it.
        currentRequest = netLoader.request(url, null, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                // setVideos must come before updateEmptyState, which decides what to show from the
                // adapter's item count.
                handleResponse(response);
                adapter.setVideos(videos);
                updateEmptyState(true);
            }

            @Override
            protected void onFailure(Throwable exception, String errorCode, String message) {
                handleError(errorCode, message);
                // fall back to the cached response for this url
                String cache = jsonCache.getValue(currentUrl);
                // Cached data replaces the list on page 1 and is appended otherwise; it holds the
                // "data" object stored by handleResponse, so it is parsed directly.
                if (!TextCodec.isEmptyOrNull(cache)) {
                    try {
                        JSONObject response = new JSONObject(cache);
                        // On page 1 the cached items replace the list; on later pages they are
                        // appended to the items already loaded.
                        if (page == 1) {
                            videos.clear();
                        }
                        parseVideos(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (page > 1) {
                    page--;
                }
                adapter.setVideos(videos);
                // The error view appears only if the list ends up empty.
                updateEmptyState(false);
            }
        });
    }

    private void handleResponse(JSONObject response) {
        // The list is cleared on page 1 before the code is checked, so a page-1 response that is
        // not code "0", or fails to parse, leaves the list empty.
        if (page == 1) {
            videos.clear();
        }
        try {
            // Only code "0" counts as success. A missing "code" or "data" throws JSONException,
            // which is caught below, and in that case nothing is cached.
            if (response != null && response.getString("code").equals("0")) {
                JSONObject data = response.getJSONObject("data");
                // The data object is cached before it is parsed, so the value stored is the same
                // shape that the failure fallback passes to parseVideos.
                jsonCache.putValue(currentUrl, data.toString());
                parseVideos(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseVideos(JSONObject data) throws JSONException {
        // A missing "docs" array throws JSONException, which is left to the caller's catch.
        JSONArray docs = data.getJSONArray("docs");
        // An empty page appends nothing. It shows a toast and logs the search with the "videoNull"
        // tag for the current user and keyword.
        if (docs.length() == 0) {
            ToastUtils.showShort(getContext(), "无相关数据");
            presenter.logSearch(getContext(), userSession.getUserId(), keyword, "videoNull");
        } else {
            for (int i = 0; i < docs.length(); i++) {
                VideoEntity video = new VideoEntity();
                video.parse(docs.getJSONObject(i));
                videos.add(video);
            }
        }
    }

    /**
     * With an empty adapter, success hides the empty view and shows the no-results text, and
     * failure shows the error view instead; the list is made INVISIBLE in both cases. With items,
     * only the list is shown. Every path stops the refresh spinner and clears loading, which lets
     * onLoadMore run again.
     */
    private void updateEmptyState(boolean success) {
        if (adapter.getDataCount() == 0) {
            if (success) {
                emptyView.hide();
                mTVEmptyTips.setVisibility(View.VISIBLE);
            } else {
                emptyView.showError();
                mTVEmptyTips.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.hide();
            mTVEmptyTips.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
        loading = false;
    }


    @Override
    protected void injectPresenter(View view) {
        // Fills the @Inject fields through the Dagger component; the request, cache and URL code
        // all rely on them.
        component.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
