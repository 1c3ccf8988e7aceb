/*
 * Searches users for a keyword and lists them ten per page, with the same request, cache-fallback
 * and loading-flag pattern as the project search. Here page is the page being requested: load-more
 * increments it before sending, and the failure path steps it back when nothing is cached. The
 * fragment registers on the EventBus in onCreate and releases in onDestroy. In between, it reloads
 * from page 1 when a login-success or logout action arrives.
 */
package com.galnovan.android.presentation.fragment.search;

import android.content.Context;
import android.content.Intent;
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
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.android.presentation.widget.recyclerView.adapter.UserSearchAdapter;
import com.galnovan.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索达人fragment
 */
public class UPSearchFragment extends BaseFragment {
    /**
     * The keyword this fragment searches for; a new search screen's fragment has none until the
     * pager hands it on.
     */
    private String keyword;
    @BindView(R.id.tv_empty_search_page)
    TextView mTVEmptyTips;
    private CustomRecyclerView recyclerView;
    private EditText searchView;
    private TextView searchHintView;
    private UserSearchAdapter adapter;
    @Inject
    HttpClient netRequester;
    @Inject
    RequestParamsFactory netImpl;
    RequestHandle netRequestHandle;
    @Inject
    KeyValueStore responseCache;
    @Inject
    ApiUrlBuilder userDomain;
    @Inject
    UserSession accountDomain;

    public boolean viewCreated;
    /**
     * Page of the current or last request, kept as a short; loadData treats page 1 while loading
     * as a first-page load already in flight.
     */
    private short page = 1;
    private boolean loading = false;
    public List<UserEntity> entities = new ArrayList<>();
    /**
     * Most recently built URL, used by both callbacks as the cache key.
     */
    private String searchUrl;

    public UPSearchFragment() {
    }

    public static UPSearchFragment newInstance(String keyword) {
        UPSearchFragment fragment = new UPSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARG_KEY, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Releases the registration made in onCreate so no further events reach this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.release(this);
    }

    /**
     * Only the two account actions trigger a reload. It goes through loadData, so a first-page
     * load already in flight absorbs it.
     */
    public void onEventMainThread(ProjectRequest msg) {
        if (msg.getAction().equals("accountevent_login_success_result") || msg.getAction().equals("accountevent_login_out_request")) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !viewCreated) {
            viewCreated = false;

        }
    }

    /**
     * The registration made here is paired with the release in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        initView(R.layout.fragment_common_search, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void onContentCreated(View parent) {
        initViews();
        initAdapter();
        // A search is made on creation only when a keyword was set beforehand.
        if (!TextUtils.isEmpty(keyword)) {
            loadData();
        }
    }

    private void initViews() {

        recyclerView = (CustomRecyclerView) findView(R.id.rv_video_search);
        searchHintView = (TextView) findView(R.id.tv_video_search);
        // This EditText is looked up in the host activity's layout, not in this fragment's view.
        searchView = (EditText) getActivity().findViewById(R.id.et_search);

    }

    private void initAdapter() {
        adapter = new UserSearchAdapter(getActivity(), accountDomain);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {

            @Override
            public void onLoadMore() {
                if (!loading) {
                    loading = true;
                    // page is incremented before the request; a failed load-more with nothing
                    // cached steps it back so the next attempt requests the same page.
                    loadPage(buildSearchUrl(++page, keyword));
                }
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Unlike loadData, this does not check loading or pause netRequestHandle. It resets to page 1
     * and replaces the handle with the new request's.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        this.page = 1;
        loading = true;
        loadPage(buildSearchUrl(page, keyword));
    }

    @Override
    protected void loadData() {
        // Returns if page 1 is already loading. If a later page is loading, its handle is paused,
        // then page 1 is requested.
        if (loading) {
            if (page == 1) {
                return;
            }
            if (netRequestHandle != null) {
                netRequestHandle.setPaused(true);
            }

        }
        page = 1;
        loading = true;
        loadPage(buildSearchUrl(page, keyword));
    }

    /**
     * Also overwrites searchUrl, so the cache key always follows the latest built URL.
     */
    private String buildSearchUrl(short page, String keyword) {
        // Built with searchType 2; the keyword is URL-encoded and page size is fixed at 10.
        searchUrl = userDomain.build("http://app.service.example/api/App_v%1$s/search?page=" + page + "&pageSize=" + 10 + "&searchType=2", "keyword", keyword);
        return searchUrl;
    }

    private void loadPage(String url) {
        // The handle is stored so loadData can pause this request later.
        netRequestHandle = netRequester.request(url, null, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                handleResponse(response);
                updateEmptyState(true);

            }

            @Override
            protected void onFailure(Throwable t, String errorCode, String message) {
                // The cache is read for searchUrl, and entities is not cleared here, so cached
                // items are added to whatever the list already holds.
                String data = responseCache.getValue(searchUrl);

                handleError(errorCode, message);
                if (!TextCodec.isEmptyOrNull(data)) {
                    JSONObject dataJson = null;
                    try {
                        dataJson = new JSONObject(data);
                        parseList(dataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (page > 1) {
                    page--;
                }
                updateEmptyState(false);
            }
        });
    }

    /**
     * Page 1 clears entities even when code is not "0". A successful data object is cached under
     * searchUrl before parsing.
     */
    private void handleResponse(JSONObject response) {
        if (page == 1) {
            entities.clear();
        }
        JSONObject jo = null;
        try {
            if (response != null && response.getString("code").equals("0")) {
                jo = response.getJSONObject("data");
                responseCache.putValue(searchUrl, jo.toString());
                parseList(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a "docs" array, and each element becomes a UserEntity appended to entities. An
     * empty array shows a short toast and logs the search with the tag "upNull" through the
     * presenter.
     */
    private void parseList(JSONObject jo) throws JSONException {
        JSONArray list = jo.getJSONArray("docs");
        int mCount = 0;
        if (list.length() == 0) {
            ToastUtils.showShort(getContext(), "无更多数据");
            presenter.logSearch(getContext(), accountDomain.getUserId(), keyword, "upNull");
        } else {
            for (int i = 0; i < list.length(); i++) {
                UserEntity userEntity = new UserEntity();
                userEntity.parse(list.getJSONObject(i));
                entities.add(userEntity);
            }
        }
        mCount = entities.size();
        // The adapter is updated only when entities holds at least one user; otherwise it keeps
        // its previous data.
        if (mCount > 0) {
            adapter.setUsers(entities);
        }
    }

    /**
     * After a success an empty adapter shows the empty-search text, and after a failure the error
     * view. Loading is cleared at the end so load-more can run again.
     */
    private void updateEmptyState(boolean network) {
        if (adapter.getDataCount() == 0) {
            if (network) {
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
    protected void injectPresenter(View root) {
        component.inject(this);
    }

    /**
     * Request code 1 re-sends the page currently in page with the current keyword, whatever
     * resultCode is, and without setting loading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                loadPage(buildSearchUrl(page, keyword));
                break;
        }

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
