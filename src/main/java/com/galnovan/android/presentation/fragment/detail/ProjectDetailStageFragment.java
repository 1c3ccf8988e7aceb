/*
 * Shows one of three project-detail stages as a single vertical recycler list. newInstance packs
 * the stage number and detail entity into arguments, and readTitleArgument reads them back.
 * setDetailEntity then turns that stage's part of the entity into dataList; headerList keeps the
 * header rows of stages 2 and 3. refreshAdapter pushes dataList into the adapter only after
 * onContentCreated has set ready and built the adapter, so data applied earlier waits in dataList
 * until then. For stages 2 and 3, scrolling to the end requests the next page. Each response body
 * is cached under its request URL and appended, and the cached body for the same URL is used when
 * a request fails.
 */
package com.galnovan.android.presentation.fragment.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovan.android.R;
import com.galnovan.android.config.CategoryConfig;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.EmptyDataEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectContactCateEntity;
import com.galnovan.android.domain.entity.ProjectDetailEntity;
import com.galnovan.android.domain.entity.ProjectDetailStage1Entity;
import com.galnovan.android.domain.entity.ProjectDetailStage2Entity;
import com.galnovan.android.domain.entity.ProjectDetailStage3Entity;
import com.galnovan.android.domain.entity.ProjectStreamEntity;
import com.galnovan.android.presentation.adapter.ProjectDetailAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.io.IOError;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情的 3 个阶段的 fragment
 */
public class ProjectDetailStageFragment extends NetViewPagerFragment {

    /**
     * The recycler view that ProjectDetailStageFragment_ViewBinding looks up in the inflated
     * layout.
     */
    @BindView(R.id.rcy_content_stage_project_detail)
    CustomRecyclerView mCustomRecyclerView;

    @Inject
    HttpClient netRequester;

    @Inject
    RequestParamsFactory netClient;

    /**
     * Holds the handle of the latest page request; each call to requestPage overwrites it.
     */
    RequestHandle currentRequest;

    /**
     * Maps a page request URL to the raw JSON text of its last successful response; requestPage
     * reads it back when that same URL fails.
     */
    @Inject
    KeyValueStore pageCache;

    @Inject
    ApiUrlBuilder urlBuilder;

    @Inject
    UserSession dataRepository;

    ProjectDetailAdapter adapter;

    private Context context;

    //传过来的项目监测阶段 1第一阶段 2第二阶段 3第三阶段
    protected int stageId;

    /**
     * Stays false until the recycler and adapter exist; until then refreshAdapter does nothing and
     * items collect only in dataList.
     */
    protected boolean ready = false;

    //全部的数据
    private List<IDataEntity> dataList = new ArrayList<>();

    //头部的数据,后面分页加载更多的时候会把头部的 列表 也加入到总的 列表 中,所以要存储起来.
    private List<IDataEntity> headerList = new ArrayList<>();

    //项目的 ID
    private int projectId;

    /**
     * The last page that returned at least one item. It starts at 1, so the first load-more asks
     * for page 2, and the entity's own items stand for page 1.
     */
    private int currentPage = 1;

    private ProjectDetailEntity detailEntity;

    //分页请求的url,也作为缓存的key
    private String requestUrl;

    /**
     * The keys "stageID" and "entity" must match the ones readTitleArgument reads.
     */
    public static ProjectDetailStageFragment newInstance(int stageID, ProjectDetailEntity entity) {
        ProjectDetailStageFragment fragment = new ProjectDetailStageFragment();
        Bundle arg = new Bundle();
        arg.putInt("stageID", stageID);
        arg.putParcelable("entity", entity);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_project_detail_stage, inflater, container, savedInstanceState);
        context = getContext();
        return rootView;
    }

    @Override
    protected void readTitleArgument() {
        Bundle arg = getArguments();
        if (arg != null) {
            // stageId is set before setDetailEntity because that method switches on it. A missing
            // stage gives -1, which matches no case, so the IOError comes after the entity is
            // stored.
            stageId = arg.getInt("stageID", -1);
            ProjectDetailEntity entity = arg.getParcelable("entity");
            projectId = entity.getProjectDetailHeaderEntity().getProjectId();
            setDetailEntity(entity);
            if (stageId == -1) {
                throw new IOError(new Throwable("the detail stage fragment should be delivered with projectID"));
            }
        }
    }

    @Override
    protected void injectPresenter(View view) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View savedInstanceState) {
        // ready is set before refreshAdapter so that items already built by setDetailEntity reach
        // the new adapter.
        ready = true;
        setupRecyclerView();
        refreshAdapter(false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Runs the base load and then hides the pull-to-refresh spinner at once.
        refreshLayout.setRefreshing(false);
    }

    private void setupRecyclerView() {
        // The horizontal padding in pixels is handed to the adapter along with the stage and the
        // project id.
        int pdhNormalMarginHorizontal = getResources().getDimensionPixelOffset(R.dimen.padding_horizontal_project_detail);
        //第三阶段的rc的背景这样改变
        if (stageId == 3) {
            mCustomRecyclerView.setBackgroundColor(getResources().getColor(R.color.window_bg));
        }
        adapter = new ProjectDetailAdapter(getActivity(), pdhNormalMarginHorizontal, stageId, detailEntity.getProjectDetailHeaderEntity().getProjectId());
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        layout.setAutoMeasureEnabled(true);
        layout.setSmoothScrollbarEnabled(true);
        mCustomRecyclerView.setLayoutManager(layout);
        mCustomRecyclerView.setHasFixedSize(true);
        mCustomRecyclerView.setAdapter(adapter);
        // Load-more only pages stages 2 and 3, and the inherited loading flag allows one page
        // request at a time. Both callbacks in requestPage clear the flag again.
        mCustomRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    if (stageId == 2 || stageId == 3) {
                        loading = true;
                        requestPage(currentPage + 1);
                    }
                }
            }

            @Override
            public void onRefresh() {

            }
        });
        // The adapter's load status is always reported as 2.
        adapter.setStatusProvider(new LoadMoreAdapter.LoadStatusProvider() {
            @Override
            public int getStatus() {
                return 2;
            }
        });
    }

    /**
     * buildUrl also sets requestUrl, and both callbacks use that field as the cache key. Because
     * the page number is part of the URL, the cached fallback belongs to the same page.
     */
    private void requestPage(final int page) {
        currentRequest = netRequester.request(buildUrl(page), null, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject result) {
                loading = false;
                // The body is cached before it is parsed, so a body that then fails to parse is
                // still stored.
                pageCache.putValue(requestUrl, result.toString());
                appendPage(result, page);
            }

            @Override
            protected void onFailure(Throwable e, String data, String msg) {
                loading = false;
                handleError(data, "");
                // After the error is reported, a cached body for this URL is appended as if it had
                // just arrived. With no cache entry the list stays as it was.
                String cache = pageCache.getValue(requestUrl);
                if (!TextCodec.isEmptyOrNull(cache)) {
                    try {
                        JSONObject object = new JSONObject(cache);
                        appendPage(object, page);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 供外部调用的api
     */
    public void setDetailEntity(ProjectDetailEntity entity) {
        // The switch picks the stage's sub-entity; any stage other than 1 to 3 leaves both lists
        // untouched.
        this.detailEntity = entity;
        switch (stageId) {
            case 1:
                applyStage1(this.detailEntity.getStage1Entity());
                break;
            case 2:
                applyStage2(this.detailEntity.getStage2Entity());
                break;
            case 3:
                applyStage3(this.detailEntity.getStage3Entity());
                break;
        }
    }

    //===========网络访问钱的部分========================================

    /**
     * 第一阶段
     */
    protected void applyStage1(ProjectDetailStage1Entity entity1) {
        // Stage 1 shows exactly one item, the stage entity itself; a null entity keeps the
        // previous list.
        if (entity1 != null) {
            dataList.clear();
            dataList.add(entity1);
            refreshAdapter(false);
        }
    }

    /**
     * 第二阶段
     */
    protected void applyStage2(final ProjectDetailStage2Entity entity2) {
        if (entity2 != null) {
            headerList.clear();

            // Contacts get icons from the category map and are then wrapped into one
            // contact-category header row.
            if (entity2.getContactInfoList() != null && entity2.getContactInfoList().size() > 0) {
                for (int i = 0; i < entity2.getContactInfoList().size(); i++) {
                    // A contact key with no icon in the map keeps its current icon.
                    Integer icon = CategoryConfig.getInstance().getContactIconMap().get(entity2.getContactInfoList().get(i).getKey());
                    if (icon != null && icon > 0) {
                        entity2.getContactInfoList().get(i).setIconResId(icon);
                    }
                }
                ProjectContactCateEntity contactCateEntity = new ProjectContactCateEntity(entity2.getContactInfoList());
                headerList.add(contactCateEntity);
            }

            // Staff and recruit rows are added only when their inner lists are non-empty, in that
            // order after the contacts.
            if (entity2.getStaff() != null && entity2.getStaff().getList() != null && entity2.getStaff().getList().size() > 0) {
                headerList.add(entity2.getStaff());
            }

            if (entity2.getRecruitBean() != null && entity2.getRecruitBean().getList() != null && entity2.getRecruitBean().getList().size() > 0) {
                headerList.add(entity2.getRecruitBean());
            }

            // A non-empty stream adds the 19 marker row, then every stream item. The first item
            // gets bit 1 and the last gets bit 2 in positionType, so a single item starting at 0
            // ends with 3.
            if (entity2.getStream() != null && entity2.getStream().getList() != null && entity2.getStream().getList().size() > 0) {
                headerList.add(new EmptyDataEntity(19));
                // dataList is cleared in both branches before the headers are copied in.
                dataList.clear();
                dataList.addAll(headerList);
                for (int i = 0; i < entity2.getStream().getList().size(); i++) {
                    if (i == 0) {
                        entity2.getStream().getList().get(i).setPositionType(entity2.getStream().getList().get(i).getPositionType() | 1);
                    }
                    if (entity2.getStream().getList().size() - 1 == i) {
                        entity2.getStream().getList().get(i).setPositionType(entity2.getStream().getList().get(i).getPositionType() | 2);
                    }
                    dataList.add(entity2.getStream().getList().get(i));
                }
            } else {
                dataList.clear();
                dataList.addAll(headerList);
            }
            refreshAdapter(false);
        }
    }

    /**
     * 第三阶段
     */
    protected void applyStage3(ProjectDetailStage3Entity entity3) {
        // Stage 3 always starts with a single 20 header; a null entity3 leaves only the header.
        dataList.clear();
        headerList.clear();
        headerList.add(new EmptyDataEntity(20));
        dataList.addAll(headerList);
        // Items from entity3 follow the header in their given order.
        if (entity3 != null && entity3.getList() != null && entity3.getList().size() > 0) {
            for (int i = 0; i < entity3.getList().size(); i++) {
                dataList.add(entity3.getList().get(i));
            }
        }
        refreshAdapter(false);
    }

    /**
     * Appends one parsed page after the current items and shows the list; remainPage 0 marks the
     * last page.
     */
    private void appendPage(JSONObject data, int requestPage) {
        // If "data" is missing, the JSONException is caught and nothing changes. currentPage only
        // advances when items arrive: with currentPage at 1, an empty page 2 leaves it at 1, so
        // the next load-more asks for page 2 again.
        try {
            String dataStr = data.getString("data");
            IDataEntity iDataEntity = parseEntity(dataStr);
            if (iDataEntity != null) {
                if (stageId == 2) {
                    ProjectDetailStage2Entity.StreamBean streamBean = ((ProjectDetailStage2Entity.StreamBean) iDataEntity);
                    if (streamBean.getList().size() > 0) {
                        currentPage = requestPage;
                        dataList.addAll(streamBean.getList());
                    }

                    refreshAdapter(streamBean.getRemainPage() == 0);
                } else {
                    ProjectDetailStage3Entity stage3Entity = (ProjectDetailStage3Entity) iDataEntity;
                    if (stage3Entity.getList().size() > 0) {
                        currentPage = requestPage;
                        dataList.addAll(stage3Entity.getList());
                    }
                    refreshAdapter(stage3Entity.getRemainPage() == 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //===========网络访问后面的部分========================================
    private IDataEntity parseEntity(String body) {
        // Stage 2 bodies parse as a stream bean and all other stages as a stage-3 entity. An empty
        // body or a Gson failure gives null, which appendPage skips.
        try {
            if (!TextUtils.isEmpty(body)) {
                return stageId == 2 ?
                        (IDataEntity) new Gson().fromJson(body, new TypeToken<ProjectDetailStage2Entity.StreamBean>() {
                        }.getType())
                        : (IDataEntity) new Gson().fromJson(body, new TypeToken<ProjectDetailStage3Entity>() {
                }.getType());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void refreshAdapter(boolean end) {
        // An empty dataList, or a call before the view is ready, leaves the adapter showing
        // whatever it had.
        if (dataList.size() > 0 && ready) {
            // The last page, where remainPage is 0, goes through setData; every other refresh goes
            // through replaceItems.
            if (end) {
                adapter.setData(dataList);
            } else {
                adapter.replaceItems(dataList);
            }
        }
    }

    @Override
    protected boolean isDataEmpty() {
        // Emptiness is judged only by dataList, which also holds the header rows.
        return dataList.isEmpty();
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected String getCacheKey() {
        // The cache key is the most recently built page URL, and it is null until buildUrl first
        // runs.
        return requestUrl;
    }

    /**
     * Stage 2 uses the getEventStream path and stage 3 the getEventVideo path; any other stage
     * leaves the base empty. The page size is fixed at 10 and eventId is projectId, so page 2 of
     * project 57 adds "?page=2&pageSize=10&eventId=57" before urlBuilder fills the template.
     */
    private String buildUrl(int page) {
        String key = "";
        if (stageId == 2) {
            key = "http://app.videoplatform.example/api/App_v%1$s/getEventStream";
        } else if (stageId == 3) {
            key = "http://app.videoplatform.example/api/App_v%1$s/getEventVideo";
        }
        String url = urlBuilder.build(key + "?page=" + page + "&pageSize=10&eventId=" + projectId);
        requestUrl = url;
        return url;
    }

}
