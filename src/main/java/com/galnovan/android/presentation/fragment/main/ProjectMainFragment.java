/*
 * Shows project stages as ViewPager pages with matching tabs and a filter board for stage,
 * category and sort. onContentCreated requests the category filter items through EventBus, builds
 * the pager from the board's stage entities, then links the board to it: choosing another stage
 * moves the pager, and a changed category or sort is pushed to the adapter. The expand button
 * copies the current page and sort back into the board, and back presses close the board while it
 * is visible.
 */
package com.galnovan.android.presentation.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovan.android.R;
import com.galnovan.android.domain.entity.FilterItemEntity;
import com.galnovan.android.mvc.message.ProjectDataRequest;
import com.galnovan.android.presentation.adapter.ProjectStagePagerAdapter;
import com.galnovan.android.presentation.components.projecyFilter.ProjectFilterBoard;
import com.galnovan.android.presentation.fragment.main.project.BaseProjectStageFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 项目 */

public class ProjectMainFragment extends ViewPaperFragment {
    /**
     * These three views are assigned by ProjectMainFragment_ViewBinding, so they are null until
     * that binding runs.
     */
    @BindView(R.id.vp_project_main) ViewPager mViewPager;
    @BindView(R.id.tl_tabs_project_main) TabLayout mTabLayout;
    @BindView(R.id.ptb_project_filter_board) ProjectFilterBoard mProjectFilterBoard;

    ProjectStagePagerAdapter pagerAdapter;

    public static ProjectMainFragment newInstance(String title) {
        ProjectMainFragment fragment = new ProjectMainFragment();

        Bundle args = new Bundle();
        args.putString(TITLE_ARG_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Nothing is injected for this page.
     */
    @Override
    protected void injectPresenter(View view) {

    }

    @Override
    protected void onContentCreated(View view) {
        // The category request answers through a callback, so its items can arrive after the pager
        // is built; setupViewPager reads the stage entities from the board directly.
        loadFilterItems();
        // Must run before the listener and the updateSort call below, which both use pagerAdapter.
        setupViewPager();

        mProjectFilterBoard.setProjectFilterBoardCallback(new ProjectFilterBoard.FilterChangeListener() {
            @Override
            public void onFilterSelected(String stageId, String cateId, String sortType) {
                // Assumes the current page is a BaseProjectStageFragment; the cast throws
                // otherwise.
                String lastStageID = ((BaseProjectStageFragment)pagerAdapter.getCurrentFragment()).getStageId();
                if (!stageId.equals(lastStageID)) {
                    // index stays -1 when no stage has this id, and then the pager is not moved.
                    int index = -1;
                    List<FilterItemEntity> projectListStages = mProjectFilterBoard.getStageEntities();
                    for (int i = 0; i < projectListStages.size(); i++) {
                        if (projectListStages.get(i).getId().equals(stageId)) {
                            index = i;
                            break;
                        }
                    }
                    // The bound check keeps a stage list longer than the adapter from selecting a
                    // page that does not exist.
                    if (index >= 0 && index < pagerAdapter.getCount()) {
                        mViewPager.setCurrentItem(index);
                    }
                }

                // Only a change pushes a new sort: cateId is compared with getSortOrder and
                // sortType with getSortField.
                if (!cateId.equals(pagerAdapter.getSortOrder()) || !sortType.equals(pagerAdapter.getSortField())) {
                    pagerAdapter.updateSort(cateId, sortType);
                }
            }
        });
        // Applies the board's starting category and sort once, before any filter selection.
        pagerAdapter.updateSort(mProjectFilterBoard.getCateID(), mProjectFilterBoard.getSortType());
    }

    @OnClick(R.id.fl_btn_filter_expand) void onFilterExpandClick() {
        // The selected tab position indexes the stage list, which lines up because the adapter's
        // pages were built from that same list.
        mProjectFilterBoard.setFilter((mProjectFilterBoard.getStageEntities().get(mTabLayout.getSelectedTabPosition())).getId(), pagerAdapter.getSortField(), pagerAdapter.getSortOrder());
    }

    @Override
    public void onShow() {
        super.onShow();

    }

    @Override
    public void onHide() {
        super.onHide();

    }

    private void setupViewPager() {
        pagerAdapter = new ProjectStagePagerAdapter(getChildFragmentManager(), mProjectFilterBoard.getStageEntities());
        // Keeping as many offscreen pages as there are stages keeps every page alive; with four
        // stages, all four stay loaded.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // Selecting a tab moves the pager to the tab's position.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Starts on the first stage.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_project_main, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the base activityCallback so the detached fragment holds no reference to it.
        activityCallback = null;
    }

    @Override
    public boolean interceptBackPressed() {
        // A visible board is dismissed and the back press consumed; otherwise the press is left to
        // the caller.
        if (mProjectFilterBoard.getVisibility() == View.VISIBLE) {
            mProjectFilterBoard.dismiss(true);
            return true;
        } else {
            return false;
        }
    }

    private void loadFilterItems() {
        // On success the response data is a JSONObject whose "data" string holds a JSON list of
        // filter items; on failure the data is a Bundle handed to the base handleResponse.
        EventBus.post(new ProjectDataRequest(ProjectDataRequest.PROJECT_CATE_EVENT, null), new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    JSONObject data = (JSONObject) response.getData();
                    try {
                        String dataStr = data.getString("data");
                        // An empty string leaves the board's categories unchanged; a missing key
                        // throws JSONException, which is printed.
                        if (!TextUtils.isEmpty(dataStr)) {
                            Gson gson = new Gson();
                            // The TypeToken keeps the List element type so Gson builds
                            // FilterItemEntity objects rather than maps.
                            List<FilterItemEntity> cateItems = gson.fromJson(dataStr, new TypeToken<List<FilterItemEntity>>() {}.getType());
                            mProjectFilterBoard.setCateEntities(cateItems);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    handleResponse((Bundle) response.getData(), "");
                }
            }
        });
    }
}
