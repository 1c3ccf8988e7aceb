/*
 * Shows a paged, signed-URL list of followed users and falls back to the locally cached page when
 * a request fails. The list and adapter are set up when content is created, and then loadData
 * requests page 1. Load-more requests the next page, and both request paths share page, loading
 * and signedUrl. Every response, fresh or from cache, is parsed into users, which is handed to the
 * adapter before the empty or error view is updated. Login-success and logout bus events restart
 * the list from page 1.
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
import com.galnovan.android.presentation.adapter.FollowListAdapter;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdolsListFragment extends BaseFragment {

    /**
     * Issues each page request; its returned handle is stored in requestHandle.
     */
    @Inject
    HttpClient requester;

    @Inject
    RequestParamsFactory netImpl;

    /**
     * Handle of the latest request, paused by loadData when it replaces a later-page load with a
     * page-1 reload.
     */
    RequestHandle requestHandle;

    /**
     * Holds the last good JSON "data" object for each signed page URL, read back in onFailure.
     */
    @Inject
    KeyValueStore dataCache;

    @Inject
    ApiUrlBuilder urlSigner;

    @Inject
    UserSession userRepo;

    /**
     * Last URL built by buildPageUrl; it also serves as the cache key in both callbacks.
     */
    private String signedUrl;

    private FollowListAdapter idolsAdapter;
    private CustomRecyclerView recyclerView;

    /**
     * One-based page number in progress or last loaded; the value 1 makes parsePage replace the
     * list instead of appending.
     */
    private short page = 1;
    /**
     * True from the start of a request until updateViewState runs in either callback; it stops
     * load-more from overlapping.
     */
    private boolean loading = false;

    /**
     * Given to the adapter's constructor and passed again on every response through setData; page
     * 1 clears it and later pages append.
     */
    private List<UserEntity> users = new ArrayList<>();

    /**
     * Puts the tab title under TITLE_ARG_KEY in the fragment arguments.
     */
    public static IdolsListFragment newInstance(String tabTitle) {
        IdolsListFragment fragment = new IdolsListFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG_KEY, tabTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by release in onDestroy, so events stop reaching this fragment after it is
        // destroyed.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.release(this);
    }

    /**
     * Reloads from page 1 only for the login-success and logout actions.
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
        // The adapter is not created here; onContentCreated calls setupRecyclerView before its
        // first load.
        recyclerView = (CustomRecyclerView) findView(R.id.rv_idols_list);
        return rootView;
    }

    private void setupRecyclerView() {
        // The adapter receives the session and the same users list that the callbacks later fill.
        idolsAdapter = new FollowListAdapter(getActivity(), userRepo, users);
        idolsAdapter.setActivity(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(idolsAdapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                // Ignores the scroll while any request, including a page-1 reload, is running.
                if (loading) {
                    return;
                }
                loading = true;
                // page is incremented before the URL is built, so after page 1 the request is for
                // page 2. onFailure undoes the step when no cached copy exists.
                requestPage(buildPageUrl(++page));
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    /**
     * Three cases: nothing loading means page 1 is requested; a page-1 load in progress means the
     * call returns; a later page in progress means it is paused and the list restarts at page 1.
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

        // Setting page to 1 first makes parsePage clear the list when the reply arrives.
        page = 1;
        loading = true;

        requestPage(buildPageUrl(page));
    }

    /**
     * Adds the page and a fixed size of 20 to the list endpoint and signs it; page 2 gives
     * "...myFollows?page=2&pageSize=20" before signing. The result is stored as the cache key.
     */
    private String buildPageUrl(short page) {
        signedUrl = urlSigner.buildSigned("http://app.example/api/App_v%1$s/myFollows" + "?page=" + page + "&pageSize=20");
        return signedUrl;
    }

    private void requestPage(String url) {
        requestHandle = requester.request(url, null, new JsonCallback() {

            @Override
            protected void onSuccess(JSONObject result) {
                // Reached for any delivered response; if "code" isn't "0", users is unchanged and
                // the view is still updated as a success.
                handleResponse(result);
                idolsAdapter.setData(users);
                updateViewState(true);
            }

            @Override
            protected void onFailure(Throwable throwable, String code, String msg) {
                handleError(code, msg);

                // Looks up the cached copy for the latest built URL and parses it like a fresh
                // reply, so seen entries remain when offline.
                String cachedData = dataCache.getValue(signedUrl);
                if (!TextCodec.isEmptyOrNull(cachedData)) {
                    try {
                        JSONObject resultObj = new JSONObject(cachedData);
                        parsePage(resultObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (page > 1) {
                    // A later page with no cache moves page back one, so the next load-more asks
                    // for the same page again.
                    page--;
                }

                // Even on failure the adapter and view are refreshed, and updateViewState clears
                // loading.
                idolsAdapter.setData(users);
                updateViewState(false);
            }
        });
    }

    /**
     * Only a "code" of "0" is used. The "data" object is cached under signedUrl before parsing,
     * and a JSONException is printed and swallowed, leaving any entries already appended.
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
     * Reads the nested "data" array and appends a parsed UserEntity for each element; an empty
     * page-1 array leaves the list empty.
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
        // Counts what the adapter holds, so setData must come before this call.
        if (idolsAdapter.getDataCount() == 0) {
            if (isDataFetchSuccess) {
                // An empty list after success shows the empty state, and after failure shows the
                // error state.
                emptyView.showEmpty();
            } else {
                emptyView.showError();
            }

            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Always stops the spinner and clears loading so later loads can start.
        refreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    protected void injectPresenter(View view) {
        // Injects the @Inject fields that the request and cache steps depend on.
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View view) {
        // The adapter must exist before loadData, because its callbacks call idolsAdapter.
        setupRecyclerView();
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
