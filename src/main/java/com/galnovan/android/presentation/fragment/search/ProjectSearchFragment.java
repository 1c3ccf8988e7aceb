/*
 * Shows project search results for a keyword in a paged list, requesting ten items per page
 * through the injected HttpClient. Page 1 comes from loadData, and later pages come from the
 * recycler's load-more callback. Each successful response's data object is cached under its URL
 * and parsed into entities, which feeds the adapter. On failure the cached copy for the last built
 * URL is used instead. The loading flag is set before each request and cleared in
 * updateEmptyState, which keeps load-more requests from overlapping.
 */
package com.galnovan.android.presentation.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectCardEntity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.adapter.ProjectListAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.cards.project.ProjectCard;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目搜索fragment
 */
public class ProjectSearchFragment extends BaseFragment {
    private CustomRecyclerView recyclerView;
    private String keyword;
    private ProjectListAdapter adapter;
    @BindView(R.id.tv_empty_search_page)
    TextView mTVEmptyTips;
    @Inject
    HttpClient netRequester;
    @Inject
    RequestParamsFactory netImpl;
    /**
     * Handle of the most recent request; loadData pauses it when a new first-page load replaces an
     * in-flight load-more.
     */
    RequestHandle netRequestHandle;
    @Inject
    KeyValueStore responseCache;
    @Inject
    ApiUrlBuilder projectDomain;
    @Inject
    UserSession userDomain;
    private boolean viewCreated;
    /**
     * Last page whose list was parsed; it advances only in parseList, and loadData resets it to 1.
     */
    private int page = 1;
    /**
     * True from the start of a request until updateEmptyState runs in either callback.
     */
    private boolean loading = false;
    /**
     * Page number of the request in flight; loadData uses it to tell a first-page load from a
     * load-more.
     */
    private int loadingPage = 1;
    /**
     * Last URL built by buildSearchUrl and the key the callbacks read and write in the cache, so
     * it names the most recently built request.
     */
    private String searchUrl;

    public List<IDataEntity> entities = new ArrayList<>();

    public ProjectSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !viewCreated) {
            viewCreated = false;

        }
    }

    /**
     * The keyword is put into the arguments under TITLE_ARG_KEY; the keyword field itself is set
     * through setKeyword or search.
     */
    public static ProjectSearchFragment newInstance(String keyword) {
        ProjectSearchFragment fragment = new ProjectSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARG_KEY, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        initView(R.layout.fragment_common_search, inflater, container, savedInstanceState);

        return rootView;
    }

    /**
     * Loads only when a keyword is already set, so a fragment without one stays idle until search
     * is called.
     */
    @Override
    protected void onContentCreated(View parent) {
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.window_bg));
        initRecyclerView();
        initAdapter();
        if (!TextUtils.isEmpty(keyword)) {
            loadData();
        }
    }

    private void initRecyclerView() {
        recyclerView = (CustomRecyclerView) findView(R.id.rv_video_search);
    }

    private void initAdapter() {
        adapter = new ProjectListAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {

            @Override
            public void onLoadMore() {
                // Requests page + 1 without moving page. If that page fails and nothing is cached,
                // page is unchanged and the next scroll asks for the same page again, e.g. with
                // page 1 shown, page 2 is requested twice.
                if (!loading) {
                    loading = true;
                    loadingPage = page + 1;
                    String url = buildSearchUrl(page + 1, keyword);
                    requestPage(url, page + 1);
                }

            }

            @Override
            public void onRefresh() {

            }
        });
        adapter.setProjectCallback(new ProjectCard.OnCardClickListener() {
            @Override
            public void onCardClick(ProjectCardEntity dataEntity) {
                Bundle bundle = ProjectDetailActivity.buildArguments(dataEntity.getProjectId(), dataEntity.getStage());
                Navigator.startActivity(getActivity(), ProjectDetailActivity.class, bundle);
            }
        });
        adapter.setStatusProvider(new LoadMoreAdapter.LoadStatusProvider() {
            @Override
            public int getStatus() {
                return 2;
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Stores the new keyword, then restarts from page 1 through loadData.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        loadData();
    }

    @Override
    protected void loadData() {
        // A first-page request already in flight is left to finish and this call returns. A
        // load-more in flight has its handle paused before page 1 is requested.
        if (loading) {
            if (loadingPage == 1) {
                return;
            }
            if (netRequestHandle != null) {
                netRequestHandle.setPaused(true);
            }

        }
        page = 1;
        loading = true;
        loadingPage = 1;
        String url = buildSearchUrl(page, keyword);
        requestPage(url, page);
    }

    /**
     * Besides returning the URL, this stores it in searchUrl for the callbacks' cache reads and
     * writes.
     */
    private String buildSearchUrl(int page, String keyword) {
        // The keyword is URL-encoded, and page size is fixed at 10; for page 2 and
        // keyword "a" the query ends "page=2&pageSize=10&searchType=3&keyword=a".
        searchUrl = projectDomain.build("http://app.service.example/api/App_v%1$s/searchNew?page=" + page + "&pageSize=" + 10 + "&searchType=3", "keyword", keyword);
        return searchUrl;
    }

    private void requestPage(String url, final int page) {
        // The handle is kept so a later loadData can pause this request, and page is captured so
        // the callbacks know which page they answer.
        netRequestHandle = netRequester.request(url, null, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                handleResponse(response, page);
                updateEmptyState(true);

            }

            @Override
            protected void onFailure(Throwable t, String errorCode, String message) {
                // Falls back to the cached data object for searchUrl. Entities is cleared first
                // only for page 1, and a cache entry that does not parse is logged and skipped.
                handleError(errorCode, message);
                String content = responseCache.getValue(searchUrl);
                if (!TextCodec.isEmptyOrNull(content)) {
                    JSONObject json = null;
                    if (page == 1) {
                        entities.clear();
                    }
                    try {
                        json = new JSONObject(content);
                        parseList(json, page);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.replaceItems(entities);
                updateEmptyState(false);
            }
        });
    }

    private void handleResponse(JSONObject response, int page) {
        // Page 1 clears entities before the response is checked, so a first page whose code is not
        // "0" leaves the list empty.
        if (page == 1) {
            entities.clear();
        }
        JSONObject jo = null;
        try {
            // A missing "code" or "data" key throws JSONException, which is caught below with
            // entities left as it was after the clear.
            if (response != null
                    && response.getString("code").equals("0")) {
                jo = response.getJSONObject("data");
                // The data object is cached before parsing, so a later failure for the same URL
                // can replay it.
                responseCache.putValue(searchUrl, jo.toString());
                parseList(jo, page);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "list" as text and deserialises it with Gson into ProjectCardEntity objects appended
     * to entities. Only an empty string skips parsing; an empty JSON array still goes through Gson
     * and still advances page. A list of 1 to 10 items goes to replaceItems, and 0 or more than 10
     * to setData.
     */
    private void parseList(JSONObject jo, int page) throws JSONException {
        String listData = jo.get("list").toString();
        if (TextUtils.isEmpty(listData)) {
            if (entities.size() != 0) {
                adapter.setData(entities);
            }

        } else {
            this.page = page;
            List<ProjectCardEntity> list = new ArrayList<>();
            Gson gson = new Gson();
            list = gson.fromJson(listData, new TypeToken<List<ProjectCardEntity>>() {
            }.getType());
            entities.addAll(list);
            if (list.size() > 0 && list.size() <= 10) {
                adapter.replaceItems(entities);
            } else {
                adapter.setData(entities);
            }

        }
    }

    /**
     * The flag network is true after a success. With no items, a success shows the empty-search
     * text, while a failure shows the error view instead. Either way this stops the refresh
     * spinner and clears loading, which lets the next load-more start.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
