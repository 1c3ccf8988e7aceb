/*
 * Shows a paged project list for one stage, with optional category and sort filters. The stage id
 * and title come from the fragment arguments. Each page is requested by posting a
 * ProjectDataRequest on the EventBus. The JSON reply's data.list array is parsed into
 * ProjectCardEntity objects and collected in items, which the adapter then shows. parsePage
 * returns a bit flag, and requestPage's callback uses it to choose between the adapter methods
 * setData, replaceItems and addFooter. Load-more requests pageIndex + 1, guarded by the inherited
 * loading flag. Filter changes go through updateFilter, which picks a refresh or a full reload.
 */
package com.galnovan.android.presentation.fragment.main.project;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.FilterItemEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectCardEntity;
import com.galnovan.android.mvc.message.ProjectDataRequest;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.adapter.ProjectListAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.cards.project.ProjectCard;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.utils.LMStringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseProjectStageFragment extends NetViewPagerFragment {

    @BindView(R.id.rcy_project_list)
    CustomRecyclerView mCustomRecyclerView;
    @Inject
    KeyValueStore netService;
    ProjectListAdapter adapter;
    /**
     * These are the defaults until readTitleArgument or updateFilter replaces them. Because
     * sortKey starts empty, the first updateFilter call with a non-empty sort key always triggers
     * a reload.
     */
    String stageId = "0";
    String categoryId = "0";
    String sortKey = "";
    /**
     * pageIndex is the last page that returned entries. It starts at 1, so the first load-more
     * asks for page 2.
     */
    int pageIndex = 1;
    List<IDataEntity> items = new ArrayList<>();
    private boolean filterChanged = false;

    public String getStageId() {
        return stageId;
    }

    public static BaseProjectStageFragment newInstance(FilterItemEntity filerEntity) {
        BaseProjectStageFragment fragment = new BaseProjectStageFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_entity", filerEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readTitleArgument() {

        if (getArguments() != null) {
            // The key must match the one written by newInstance. With no entity, stageId stays
            // "0".
            FilterItemEntity item = getArguments().getParcelable("arg_entity");
            if (item != null) {
                stageId = item.getId();
                title = item.getLabel();
            }

        }
    }

    public void updateFilter(String categoryId, String sortKey) {
        // Example: with categoryId "0" and sortKey "", calling updateFilter("0", "") returns with
        // no work done, while calling updateFilter("5", "") clears items and reloads. A sort-only
        // change keeps the items.
        filterChanged = !this.categoryId.equals(categoryId);
        if (this.sortKey.equals(sortKey) && !filterChanged) {
            return;
        }
        this.sortKey = sortKey;
        this.categoryId = categoryId;
        if (filterChanged) {
            items.clear();
        }
        // isDataEmpty returns items.isEmpty(), so a cleared list goes through loadData and a
        // non-empty one through startRefresh.
        if (!isDataEmpty()) {
            startRefresh();
        } else {
            loadData();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_base_project_stage, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    protected void injectPresenter(View rootView) {
        component.inject(this);
    }



    @Override
    protected void onContentCreated(View rootView) {
        // Caching is turned off, in line with getCacheKey returning null.
        this.useCache = false;
        applyState(state, true);
        setupRecyclerView();
        setContentView(mCustomRecyclerView);
        loadData();
    }

    private void setupRecyclerView() {
        adapter = new ProjectListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直显示
        mCustomRecyclerView.setLayoutManager(layoutManager);
        mCustomRecyclerView.setAdapter(adapter);
        mCustomRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The loading check stops a second scroll from posting a duplicate page request
                // while one is still in flight.
                if (!loading) {
                    loading = true;
                    switchState(1);
                    requestPage(pageIndex + 1);
                }
            }
        });

        adapter.setStatusProvider(new LoadMoreAdapter.LoadStatusProvider() {
            @Override
            public int getStatus() {
                // Returns the same constant on every call, whatever the load state.
                return 2;
            }
        });

        adapter.setProjectCallback(new ProjectCard.OnCardClickListener() {
            @Override
            public void onCardClick(ProjectCardEntity projectEntity) {
                // A card tap opens the detail screen, passing the card's project id and stage as
                // arguments.
                Bundle arguments = ProjectDetailActivity.buildArguments(projectEntity.getProjectId(), projectEntity.getStage());
                Navigator.startActivity(getActivity(), ProjectDetailActivity.class, arguments);
            }
        });
    }


    @Override
    protected void requestData() {
        // A full request always restarts at page 1, so parsePage clears the old items before it
        // adds the new ones.
        releaseResources();
        requestPage(1);
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected boolean isDataEmpty() {
        return items.isEmpty();
    }

    private void requestPage(final int page) {
        Bundle bundle = new Bundle();
        bundle.putString(ProjectDataRequest.STAGE_KEY, stageId);
        bundle.putString(ProjectDataRequest.CATE_KEY, categoryId);
        bundle.putString(ProjectDataRequest.SORT_KEY, sortKey);
        bundle.putInt(ProjectDataRequest.PAGE_KEY, page);
        // The request is kept in the inherited request field before it is posted.
        request = new ProjectDataRequest(ProjectDataRequest.PROJECT_LIST_EVENT, bundle);
        EventBus.post(request, new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    JSONObject dataObj = (JSONObject) response.getData();

                    try {

                        // The reply must be a JSONObject holding a "data" object with a "list"
                        // string. If either key is missing, a JSONException is thrown and the
                        // catch block switches to state 4.
                        String data = dataObj.getJSONObject("data").getString("list");
                        int loaded = parsePage(data, page);
                        // A flag of 0 means the list string was empty or null, or parsed to null.
                        if (loaded == 0) {
                            switchState(4);
                        } else {
                            if (items.size() > 0) {
                                // Worked cases: page 2 with 4 entries gives 7, so the whole list
                                // goes to setData. Page 2 with 10 entries gives 3, which goes to
                                // replaceItems. An empty page gives 1, so only a footer is added.
                                if ((loaded & 2) != 0) {
                                    if ((loaded & 4) != 0) {
                                        adapter.setData(items);
                                    } else {
                                        adapter.replaceItems(items);
                                    }
                                } else {
                                    adapter.addFooter();
                                }
                            }
                            switchState(3);
                        }
                    } catch (JSONException e) {
                        switchState(4);
                        e.printStackTrace();

                    }
                } else {
                    // On failure, the response data is read as a Bundle and handed to the
                    // inherited handleResponse.
                    handleResponse((Bundle) response.getData(), "");
                    switchState(4);

                }
            }
        });
    }

    // Returns 0 when nothing was parsed, 1 for an empty page, 3 for a loaded page
    // and 7 for a loaded page with fewer than 10 entries.
    private int parsePage(String list, int page) {
        int flag = 0;
        if (!LMStringUtil.isEmptyOrNull(list)) {
            List<ProjectCardEntity> channelArray = new ArrayList<>();
            // Gson reads the JSON array into a list of ProjectCardEntity using the TypeToken's
            // generic type.
            channelArray = new Gson().fromJson(list, new TypeToken<List<ProjectCardEntity>>() {
            }.getType());
            if (channelArray != null) {
                int count = channelArray.size();
                if (count > 0) {
                    flag = 3;
                    // Page 1 replaces the list while later pages append to it, which keeps items
                    // in page order.
                    if (page == 1) {
                        items.clear();
                    }
                    if (count < 10) {
                        // A page with fewer than 10 entries also sets bit 4, turning 3 into 7.
                        flag |= 1 << 2;
                    }
                    // pageIndex moves forward only when a page had entries, so after an empty page
                    // the next load-more asks for the same page again.
                    pageIndex = page;
                    items.addAll(channelArray);
                } else {
                    flag = 1;
                }
            }

        }
        return flag;
    }

}
