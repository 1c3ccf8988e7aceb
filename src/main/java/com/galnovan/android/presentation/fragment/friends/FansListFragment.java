/*
 * Shows a paged list of user entries fetched from a signed API URL and falls back to locally
 * cached pages when a request fails. loadData starts at page 1, and the list's load-more callback
 * requests the next page. Both paths go through buildPageUrl and requestPage, and their callbacks
 * parse into the shared users list, push it to the adapter and reset the view state. The fields
 * page, loading and signedUrl are shared between these steps. A login-success or logout event on
 * the bus triggers a fresh page-1 load.
 */
package com.galnovan.android.presentation.fragment.friends;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.galnovan.android.presentation.adapter.FriendListAdapter;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansListFragment extends BaseFragment {

    /**
     * Issues each page request; the handle it returns is kept in requestHandle.
     */
    @Inject
    HttpClient requester;

    @Inject
    RequestParamsFactory netImpl;

    /**
     * Handle of the most recent request; loadData pauses it when a later page is still in flight
     * and a page-1 reload is asked for.
     */
    RequestHandle requestHandle;

    /**
     * Maps a signed page URL to the JSON "data" object from its last successful response, so
     * onFailure can show that page again.
     */
    @Inject
    KeyValueStore dataCache;

    @Inject
    ApiUrlBuilder urlSigner;

    @Inject
    UserSession userRepo;

    /**
     * Last URL built by buildPageUrl; both callbacks use it as the cache key, so it names the
     * latest request, not necessarily the one answering.
     */
    private String signedUrl;

    private FriendListAdapter fansAdapter;
    private CustomRecyclerView recyclerView;

    /**
     * One-based number of the page being requested or last loaded; parsePage treats 1 as a full
     * reload and clears the list.
     */
    private short page = 1;
    /**
     * Set just before a request starts and cleared only in updateViewState, which both callbacks
     * reach; it blocks overlapping load-more requests.
     */
    private boolean loading = false;

    /**
     * Accumulated entries given to the adapter after every response: page 1 replaces them and
     * later pages append.
     */
    private List<UserEntity> users = new ArrayList<>();
    private List<UserEntity> cachedUsers = new ArrayList<>();

    /**
     * Stores the tab title under TITLE_ARG_KEY in the fragment arguments.
     */
    public static FansListFragment newInstance(String tabTitle) {
        FansListFragment fragment = new FansListFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG_KEY, tabTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with release in onDestroy so the bus stops calling onEventMainThread once the
        // fragment is gone.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.release(this);
    }

    /**
     * Only the login-success and logout actions restart the list from page 1; every other action
     * is ignored.
     */
    public void onEventMainThread(ProjectRequest event) {
        if (event.getAction().equals("accountevent_login_success_result")
                || event.getAction().equals("accountevent_login_out_request")) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_idols_list, inflater, container, savedInstanceState);
        recyclerView = (CustomRecyclerView) findView(R.id.rv_idols_list);
        // Creates fansAdapter here, and both request callbacks use it, so it must exist before any
        // response arrives.
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        fansAdapter = new FriendListAdapter(getContext());
        fansAdapter.setActivity(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fansAdapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                // Drops the request while anything is loading, including a page-1 reload.
                if (loading) {
                    return;
                }
                loading = true;
                // The pre-increment moves page forward before the URL is built: after page 1 it
                // becomes 2 and the URL ends "?page=2&pageSize=20". If that page fails with no
                // cache, onFailure steps it back.
                requestPage(buildPageUrl("http://app.example/api/App_v%1$s/myFans", ++page));
            }

            @Override
            public void onRefresh() {
                // A pull-to-refresh only stops the spinner and does not reload.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * If nothing is loading, page 1 is requested. If a page-1 load is already in flight, the call
     * does nothing. If a later page is in flight, its request is paused and the list restarts from
     * page 1.
     */
    @Override
    protected void loadData() {
        if (loading) {
            if (page == 1) {
                return;
            } else {
                if (requestHandle != null) {
                    requestHandle.setPaused(true);
                }
            }
        }

        // Resetting page before the request makes parsePage clear the list when the response comes
        // in.
        page = 1;
        loading = true;

        requestPage(buildPageUrl("http://app.example/api/App_v%1$s/myFans", page));
    }

    /**
     * Appends the page and a fixed page size of 20, then signs the result; for page 3 buildSigned
     * receives url + "?page=3&pageSize=20". The signed URL is also kept as the cache key.
     */
    private String buildPageUrl(String url, short page) {
        signedUrl = urlSigner.buildSigned(url + "?page=" + page + "&pageSize=20");
        return signedUrl;
    }

    private void requestPage(String url) {
        requestHandle = requester.request(url, null, new JsonCallback() {

            @Override
            protected void onSuccess(JSONObject result) {
                // Runs even when the server code isn't "0": users then stays as it was, and the
                // view is still updated as a success.
                handleResponse(result);
                fansAdapter.setEntities(users);
                updateViewState(true);
            }

            @Override
            protected void onFailure(Throwable throwable, String code, String msg) {
                handleError(code, msg);

                // Reads the cached copy for the most recently built URL and parses it as if it had
                // just arrived, so previously seen entries stay visible offline.
                String cachedData = dataCache.getValue(signedUrl);
                if (!TextCodec.isEmptyOrNull(cachedData)) {
                    try {
                        JSONObject resultObj = new JSONObject(cachedData);
                        parsePage(resultObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (page > 1) {
                    // No cache for a later page, so page is stepped back; for example, page 3
                    // fails, page becomes 2, and the next load-more asks for 3 again.
                    page--;
                }

                // The adapter and view state are refreshed on failure too, and that is what clears
                // loading.
                fansAdapter.setEntities(users);
                updateViewState(false);
            }
        });
    }

    /**
     * Accepts only a response whose "code" is "0". Its "data" object is cached as a string under
     * signedUrl before parsing. A JSONException is printed and not passed on, so entries added
     * before the bad element remain.
     */
    private void handleResponse(JSONObject response) {
        try {
            if (response != null && response.getString("code").equals("0")) {
                JSONObject data = response.getJSONObject("data");
                dataCache.putValue(signedUrl, data.toString());
                parsePage(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page object holds a nested "data" array, and each element is parsed into a new
     * UserEntity and appended. On page 1 an empty array leaves the list empty, and updateViewState
     * then shows the empty state.
     */
    private void parsePage(JSONObject data) throws JSONException {
        if (page == 1) {
            users.clear();
        }
        JSONArray userList = data.getJSONArray("data");

        for (int i = 0; i < userList.length(); i++) {
            UserEntity user = new UserEntity();
            user.parse(userList.getJSONObject(i));
            users.add(user);
        }
    }

    private void updateViewState(boolean isDataFetchSuccess) {
        // Decides by the adapter's count and not by users, so the adapter must already have been
        // given the list.
        if (fansAdapter.getDataCount() == 0) {
            if (isDataFetchSuccess) {
                // Zero entries after a success means the server has none, while zero after a
                // failure is shown as an error.
                emptyView.showEmpty();
            } else {
                emptyView.showError();
            }

            // INVISIBLE keeps the list's layout space while the empty view is shown.
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Always stops the spinner and clears loading, which lets the next load-more or reload
        // proceed.
        refreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    protected void injectPresenter(View view) {
        // Fills the @Inject fields; requester, dataCache and urlSigner must be set before loadData
        // runs.
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View view) {
        // Starts the first page-1 load once the content exists.
        loadData();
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
