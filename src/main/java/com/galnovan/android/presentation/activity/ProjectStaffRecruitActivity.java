/*
 * Shows one event's staff in a paged recycler list: recruitment entries when the "ClassType" extra
 * is 1 (also the default when it is absent), staff members otherwise. afterInjectView reads the
 * extras and builds the list and adapter, then requests page 1. loadPage requests the URL from
 * buildUrl and stores each successful response in the key-value cache under that URL; on failure
 * it replays the cached copy. handleResponse parses the "data" object, updates page, staffList and
 * remainPage, and pushes the list into the adapter. The load-more callback reads remainPage and
 * page to decide whether to request the next page.
 */
package com.galnovan.android.presentation.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectDetailStage2Entity;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.cards.BaseCard;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectStaffMemberCard;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectStaffRecruitCard;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request results only reach the list through handleResponse, which is also the only place that
 * changes page and remainPage.
 */
public class ProjectStaffRecruitActivity extends NetBaseActivity {
    @BindView(R.id.rcy_project_list)
    CustomRecyclerView mCustomRecyclerView;

    /**
     * Built in hideStateViews; handleResponse calls it, so hideStateViews must run before any
     * response arrives.
     */
    private ProjectStaffRecruitAdapter adapter;

    /**
     * Intent extra keys read in afterInjectView; a missing ClassType gives 1 and a missing EventId
     * gives 0.
     */
    public static String classTypeKey = "ClassType";
    public static String eventIdKey = "EventId";


    @Inject
    ApiUrlBuilder api;
    @Inject
    KeyValueStore cache;
    @Inject
    HttpClient staffApi;
	@Inject
	RequestParamsFactory staffNetImpl;

	/**
	 * Holds the handle of the most recent request; each loadPage call replaces it.
	 */
	com.privetix.framework.beans.net.RequestHandle request;

    /**
     * Entries from every page loaded so far, in page order; it is cleared only when a non-empty
     * page 1 arrives.
     */
    List<IDataEntity> staffList = new ArrayList<>();
    private Context context;
    /**
     * Set by buildUrl before each request and read by the callbacks as the cache key when they
     * run.
     */
    private String currentUrl;
    //当前页
    private int page = 1;
    private int classType = 1;
    /**
     * 剩余页数
     */
    private int remainPage = -1;
    private int eventId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commond_recyclerview_swipe);
    }

    @Override
    public void onReload() {
        // Page 1 is requested again; a non-empty result replaces the list instead of appending to
        // it.
        loadPage(1);
    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View rootView) {
        context = this;
        classType = getIntent().getIntExtra(classTypeKey, 1);
        eventId = getIntent().getIntExtra(eventIdKey, 0);
        if (classType == 1) {
            titleBar.setLabelLeftBox("招募详情");
        } else {
            titleBar.setLabelLeftBox("Staff详情");
        }
        // Sets up the layout manager, the adapter and the load-more callback, so it has to come
        // before loadPage.
        hideStateViews();
        showLoading();
        loadPage(1);
    }


    private void hideStateViews() {
        adapter = new ProjectStaffRecruitAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCustomRecyclerView.setLayoutManager(linearLayoutManager);
        mCustomRecyclerView.setAdapter(adapter);
        mCustomRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                // 还有剩余页时加载下一页
                if (remainPage != 0) {
                    // remainPage starts at -1, so load-more can fire before any response; it stops
                    // only once a response reports 0 remaining pages. Example: after page 2 with
                    // remainPage 3, this requests page 3.
                    loadPage(page + 1);
                }

            }

            @Override
            public void onRefresh() {

            }

        });
        adapter.setStatusProvider(new LoadMoreAdapter.LoadStatusProvider() {
            @Override
            public int getStatus() {
                return 2;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The page argument shadows the field and is final so the callbacks can pass it on; the field
     * changes only when a non-empty page is applied.
     */
    private void loadPage(final int page) {
        request = staffApi.request(buildUrl(page), null, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                // The raw response is cached before parsing, so responses with a zero count or an
                // unparsable body are cached as well.
                cache.putValue(currentUrl, data.toString());
                handleResponse(data, page);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onFailure(Throwable throwable, String msg, String retCode) {
                // 请求失败时尝试使用缓存数据
                String cacheValue = cache.getValue(currentUrl);
                // A cached copy for the same URL is applied as if it had just arrived; a copy that
                // fails to parse is only logged. The error message is shown either way.
                if (!TextCodec.isEmptyOrNull(cacheValue)) {
                    try {
                        JSONObject data = new JSONObject(cacheValue);
                        handleResponse(data, page);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showErrorMessage(msg,retCode);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
      }

    /**
     * The endpoint depends on classType; page size is fixed at 10. api.build receives a template
     * with a %1$s placeholder. Example: page 3 and event 42 give the query
     * page=3&pageSize=10&eventId=42.
     */
    private String buildUrl(int page) {
        if (classType == 1) {
            currentUrl = api.build("http://app.videohub.example/api/App_v%1$s/getEventEmp?page=" + page + "&pageSize=10&eventId=" + eventId);
        } else {
            currentUrl = api.build("http://app.videohub.example/api/App_v%1$s/getEventStaff?page=" + page + "&pageSize=10&eventId=" + eventId);
        }
        return currentUrl;
    }

    /**
     * Returns null for an empty string or when Gson throws; handleResponse treats null as an
     * error.
     */
    private ProjectDetailStage2Entity.StaffBean parseStaff(String dataJson) {
        ProjectDetailStage2Entity.StaffBean staffBean = null;
        try {
            if (!TextUtils.isEmpty(dataJson)) {
                staffBean = new Gson().fromJson(dataJson, new TypeToken<ProjectDetailStage2Entity.StaffBean>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return staffBean;
    }


    @Override
    protected boolean isContentEmpty() {
        // Depends only on staffList, so a failed or empty load leaves it reporting empty until
        // some entries arrive.
        return staffList.size() == 0;
    }


    /**
     * Every row uses the same card class, chosen by classType; the footer comes from
     * layout_load_more_footer.
     */
    public class ProjectStaffRecruitAdapter extends LoadMoreAdapter {


        public ProjectStaffRecruitAdapter(Context context) {
            super(context, R.layout.layout_load_more_footer);
        }

        @Override
        public LoadMoreViewHolder createFooterViewHolder(ViewGroup parent, View itemView) {
            // The footer view gets full-width params before being wrapped in a holder.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The footer holder is always created with view type 0.
            return new CardViewHolder(itemView, 0);
        }

        @Override
        public LoadMoreViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            BaseCard itemView;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            CardViewHolder holder;
            if (classType == 1) {
                itemView = new ProjectStaffRecruitCard(context, R.layout.layout_staff_card_normal);
                itemView.setLayoutParams(params);
                holder = new CardViewHolder(itemView, viewType);
            } else {
                itemView = new ProjectStaffMemberCard(context, R.layout.layout_staff_card_normal);
                itemView.setLayoutParams(params);
                holder = new CardViewHolder(itemView, viewType);
            }
            return holder;
        }

        /**
         * Each row's card receives the entity at the same position in the adapter's items.
         */
        @Override
        public void bindItemViewHolder(LoadMoreViewHolder holder, int position) {
            ((CardViewHolder) holder).card.setDataEntity(items.get(position).getEntity());
        }

        class CardViewHolder extends LoadMoreViewHolder {
            BaseCard card;

            public CardViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
            }

            @Override
           protected void bindView(View itemView, int viewType) {
                // Keeps the item view as a BaseCard so that binding can call setDataEntity on it.
                card = (BaseCard) itemView;
            }
        }
    }

    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }

    /**
     * A missing "data" key throws JSONException and shows the error state. With a count above 0
     * the page is applied; with a count of 0 only onLoadFinished runs, so page, remainPage and the
     * list stay unchanged.
     */
    public void handleResponse(JSONObject data, int page) {
        try {
            String dataJson = data.getString("data");
            ProjectDetailStage2Entity.StaffBean staffBean = parseStaff(dataJson);
            if (staffBean != null) {
                if (staffBean.getCount() > 0) {
                    this.page = page;
                    if (this.page == 1) {
                        staffList.clear();
                    }
                    // In recruit mode the same JSON is parsed again as RecruitBean for its list;
                    // otherwise the StaffBean list is appended.
                    staffList.addAll(classType == 1 ? new Gson().fromJson(dataJson, ProjectDetailStage2Entity.RecruitBean.class).getList() : staffBean.getList());
                    adapter.replaceItems(staffList);
                    onLoadFinished();
                    // Updated after the adapter has been refreshed. Example: page 1 with
                    // remainPage 0 clears, fills, and also calls setData, after which load-more
                    // stops.
                    this.remainPage = staffBean.getRemainPage();
                    if (this.remainPage == 0) {
                        adapter.setData(staffList);
                    }
                } else {
                    onLoadFinished();
                }
            } else showError();
        } catch (JSONException e) {
            showError();
            e.printStackTrace();
        }
    }
}
