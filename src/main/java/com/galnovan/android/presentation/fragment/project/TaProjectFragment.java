/*
 * Shows a paged, vertical list of project cards for the user whose id comes in the fragment
 * arguments, ten per page, from a user event-data endpoint. onContentCreated reads the id and
 * starts page 1, and scrolling to the end calls loadPage for the next page. Each response goes
 * through handleProjectData, which parses data.eventData.list with Gson and either replaces or
 * appends to the shown entries. Each successful response is stored in the key-value cache under
 * the URL built last. A failed request replays that cached JSON before it reports the error, and
 * tapping a card opens the project detail screen.
 */
package com.galnovan.android.presentation.fragment.project;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他的作品
 */
public class TaProjectFragment extends NetViewPagerFragment {
    /**
     * Last page that returned at least one item. It only advances in handleProjectData, so
     * load-more keeps asking for mPage + 1 until a page comes back non-empty.
     */
    private int mPage = 1; // 请求页码
    public List<IDataEntity> mEntities = new ArrayList<>();
    private Context mContext;
    /**
     * Holds -1 until onContentCreated reads the userId argument.
     */
    private int mUserId = -1;
    @Inject
    HttpClient mNetClient;
    @Inject
    RequestParamsFactory mNetSender;
    RequestHandle mRequest;
    @Inject
    KeyValueStore mCache;
    @Inject
    ApiUrlBuilder mUrlBuilder;

    @Inject
    UserSession mAccount;
    private ProjectListAdapter mAdapter;
    /**
     * Full URL of the most recent request. buildRequestUrl writes it, and it is read as the cache
     * key on success, on failure and in getCacheKey.
     */
    private String requestUrl;

    @BindView(R.id.id_recyclerview)
    public CustomRecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.ta_project_fragment, inflater, container, savedInstanceState);
        mContext = getContext();
        setupViews();
        return rootView;
    }

    /**
     * Called from onCreateView once mContext is set, because the adapter and the layout manager
     * are built from it. The adapter created here is the one that handleProjectData fills.
     */
    private void setupViews() {
        mAdapter = new ProjectListAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);//如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {

            @Override
            public void onLoadMore() {
                // The shared loading flag stops a second scroll-end event from starting an
                // overlapping page request.
                if (loading) {
                    return;
                }
                loading = true;
                loadPage(mPage + 1);
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner here; it makes no new request.
                refreshLayout.setRefreshing(false);
            }
        });

        mAdapter.setStatusProvider(new LoadMoreAdapter.LoadStatusProvider() {
            @Override
            public int getStatus() {
                return 2;
            }
        });

        mAdapter.setProjectCallback(new ProjectCard.OnCardClickListener() {

            @Override
            public void onCardClick(ProjectCardEntity item) {
                // The detail screen's arguments come from the tapped card's project id and stage.
                Bundle bundle = ProjectDetailActivity.buildArguments(item.getProjectId(), item.getStage());
                // The context captured in onCreateView must be an Activity, or this cast throws
                // ClassCastException.
                Navigator.startActivity((Activity) mContext, ProjectDetailActivity.class, bundle);
            }
        });
    }

    private void loadPage(final int page) {
        // buildRequestUrl also updates requestUrl, so both callbacks use the URL built last as
        // their cache key.
        mRequest = mNetClient.request(buildRequestUrl(page), null, new JsonCallback() {

            @Override
            protected void onSuccess(JSONObject json) {
                //获取到数据保存缓存
                mCache.putValue(requestUrl, json.toString());
                handleProjectData(json, page);
            }

            @Override
            protected void onFailure(Throwable throwable, String errorCode, String errorMessage) {
                //获取数据失败,加载缓存的数据,有则显示
                String value = mCache.getValue(requestUrl);
                // When the cache entry is missing or empty, the code goes straight to error
                // reporting; cached text that cannot be parsed is printed and ignored.
                if (!TextCodec.isEmptyOrNull(value)) {
                    try {
                        JSONObject json = new JSONObject(value);
                        handleProjectData(json, page);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The error is reported even when cached data was just shown.
                handleError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 处理数据
     */
    public void handleProjectData(JSONObject json, int page) {
        // A missing data, eventData or list key throws JSONException, which ends in state 4, the
        // same as a null parse result.
        try {
            JSONObject data = json.getJSONObject("data");
            JSONObject eventData = data.getJSONObject("eventData");
            List<ProjectCardEntity> newList = parseProjectList(eventData.getString("list"));
            // parseProjectList itself returns either Gson's result or a non-null empty list, so
            // this branch is reached only when Gson yields null.
            if (newList != null) {
                // An empty page keeps the entries already loaded and sets them on the adapter
                // again. An empty first load switches to the same state as a filled one.
                if (newList.size() > 0) {
                    // The page number is adopted only when items came back. Page 1 clears the
                    // earlier entries, so a reload replaces the list, and later pages append. For
                    // example, with 10 items shown, page 2 returning 10 sets mPage to 2 and gives
                    // the adapter all 20.
                    mPage = page;
                    if (mPage == 1) {
                        mEntities.clear();
                    }
                    mEntities.addAll(newList);
                    mAdapter.replaceItems(mEntities);
                    switchState(3);
                } else if (mEntities.size() > 0) {
                    //已经加载过列表数据了
                    mAdapter.setData(mEntities);
                } else {
                    //数据为空
                    switchState(3);
                }
            } else {
                switchState(4);
            }
        } catch (JSONException e) {
            switchState(4);
            e.printStackTrace();
        }
    }

    /**
     * 解析
     */
    private List<ProjectCardEntity> parseProjectList(String listJson) {
        // Returned when listJson is null or empty, or when Gson throws on bad text, so callers get
        // no items instead of an exception.
        ArrayList<ProjectCardEntity> list = new ArrayList<ProjectCardEntity>();
        try {
            if (!TextUtils.isEmpty(listJson)) {
                Gson gson = new Gson();
                // 项目集合gson解析写法
                return gson.fromJson(listJson, new TypeToken<List<ProjectCardEntity>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void requestData() {
        // Any request still running is released before page 1 is asked for again; because the page
        // is 1, handleProjectData then clears the old entries.
        releaseResources();
        loadPage(1);
    }

    @Override
    protected boolean isDataEmpty() {
        // Counts the entries gathered over all loaded pages, not only the last response.
        return (mEntities.size() == 0);
    }

    @Override
    protected void injectPresenter(View rootView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        emptyView.setEmptyTips(getResources().getString(R.string.label_project_empty_userspace_custom_empty_view));
        // Bundle.getInt returns 0 when the key is absent, so a fragment created without a userId
        // argument asks for user 0.
        mUserId = this.getArguments().getInt("userId");

        loadData();
        loadPage(1);
    }

    private String buildRequestUrl(int page) {
        String request;
        String requestParams = "";
        if (mUserId != -1 && mUserId != mAccount.getUserId()) {
            requestParams += "&userId=" + mUserId;
        }
        requestParams = "&userId=" + mUserId;
        // For example, page 2 and user 57 give getUserEventData?page=2&pageSize=10&userId=57, and
        // mUrlBuilder then fills the %1$s placeholder.
        String urlTemplate = "http://app.videohub.example/api/App_v%1$s/getUserEventData?page=" + page + "&pageSize=10" + requestParams;
        request = mUrlBuilder.build(urlTemplate);
        requestUrl = request;
        return request;
    }

    @Override
    protected String getCacheKey() {
        // Null until buildRequestUrl has run once.
        return requestUrl;
    }
}
