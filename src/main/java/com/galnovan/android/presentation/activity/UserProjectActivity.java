/*
 * Lists the current user's projects in a paged recycler view: either favourite projects or the
 * ones the user released, chosen by comparing the title extra with the favourites menu string.
 * Each load posts a ProjectDataRequest for one page on the EventBus. The callback parses the list
 * into the shared projects field through parseProjectList, whose result code decides how the
 * adapter and the loading state are updated. Page 1 loads on start and on reload, and scrolling to
 * the end asks for the page after currentPage.
 */
package com.galnovan.android.presentation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;

import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.ProjectCardEntity;
import com.galnovan.android.mvc.message.ProjectDataRequest;
import com.galnovan.android.presentation.adapter.ProjectListAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.components.cards.project.ProjectCard;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.utils.LMStringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProjectActivity extends NetBaseActivity {
    /**
     * Intent extra key for the page title, which also picks the list type.
     */
    static String titleExtraKey = "title";
    String pageTitle;
    @BindView(R.id.rcy_project_list)
    CustomRecyclerView mCustomRecyclerView;
    @Inject
    KeyValueStore netCache;
    ProjectListAdapter projectAdapter;
    /**
     * Last page that returned items. Load-more asks for the next one, and an empty page does not
     * advance it.
     */
    int currentPage = 1;
    /**
     * Built up across pages and cleared when page 1 is parsed; the adapter is given this same
     * list.
     */
    List<IDataEntity> projects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commond_recyclerview_swipe);
    }

    @Override
    public void onReload() {
        loadProjects(1);
    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    @Override
    protected void afterInjectView(View rootView) {
        // A missing extra leaves pageTitle null, and the equals calls below then throw, so callers
        // must pass it.
        pageTitle = getIntent().getStringExtra(titleExtraKey);
        titleBar.setLabelLeftBox(pageTitle);
        setupRecyclerView();
        showLoading();
        if (pageTitle.equals(getString(R.string.menu_drawer_project_fav))) {
            emptyView.setEmptyTips(getResources().getString(R.string.label_empty_fav_project_custom_empty_view));
        } else {
            String hostStr = getResources().getString(R.string.host_galnovan);
            String tips = String.format(getResources().getString(R.string.label_format_empty_release_project_custom_empty_view), hostStr);
            SpannableString spannableString = new SpannableString(tips);
            // The host name inside the formatted tip is coloured with red_theme, starting at its
            // first occurrence.
            int startIndex = tips.indexOf(hostStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_theme));
            spannableString.setSpan(colorSpan, startIndex, startIndex + hostStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyView.setEmptyTipsSpan(spannableString);
        }
        loadProjects(1);
    }

    private void setupRecyclerView() {
        projectAdapter = new ProjectListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCustomRecyclerView.setLayoutManager(layoutManager);
        mCustomRecyclerView.setAdapter(projectAdapter);
        mCustomRecyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                loadProjects(currentPage + 1);
            }

            @Override
            public void onRefresh() {

            }
        });
        projectAdapter.setProjectCallback(new ProjectCard.OnCardClickListener() {
            @Override
            public void onCardClick(ProjectCardEntity project) {
                // Opens the detail page with the card's project id and stage.
                Bundle projectDetailBundle = ProjectDetailActivity.buildArguments(project.getProjectId(), project.getStage());
                Navigator.startActivity(UserProjectActivity.this, ProjectDetailActivity.class, projectDetailBundle);
            }
        });
        projectAdapter.setStatusProvider(new LoadMoreAdapter.LoadStatusProvider() {
            @Override
            public int getStatus() {
                // The adapter's load status is fixed at 2, whatever has been loaded.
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

    private void loadProjects(final int page) {
        String eventName;
        Bundle bundle = new Bundle();
        // Favourites send the user id and token; released projects send only the user id, under
        // MY_ID_KEY. Every response, good or bad, stops the swipe-refresh spinner below.
        if (pageTitle.equals(getString(R.string.menu_drawer_project_fav))) {
            bundle.putString(ProjectDataRequest.USER_ID_KEY, "" + userSession.getUserId());
            bundle.putString(ProjectDataRequest.TOKEN_KEY, userSession.getToken());
            bundle.putInt(ProjectDataRequest.PAGE_KEY, page);
            eventName = ProjectDataRequest.PROJECT_EXPECT_LIST_EVENT;
        } else {
            bundle.putString(ProjectDataRequest.MY_ID_KEY, "" + userSession.getUserId());
            bundle.putInt(ProjectDataRequest.PAGE_KEY, page);
            eventName = ProjectDataRequest.PROJECT_MY_LIST_EVENT;
        }
        EventBus.post(new ProjectDataRequest(eventName, bundle), new Callback2() {
            @Override
            public void onResponse(Response response) {
                if (response.getStatus().isSuccess()) {
                    JSONObject jsonObject = (JSONObject) response.getData();
                    try {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String list = dataObject.getString("list");
                        // Codes 1 and 2 end the loading state. Code 4 shows the emptied list and
                        // resets the view. Code 3 shows the error view.
                        switch (parseProjectList(list, page)) {
                            case 1:
                                onLoadFinished();
                                projectAdapter.replaceItems(projects);
                                break;
                            case 2:
                                onLoadFinished();
                                projectAdapter.setData(projects);
                                break;
                            case 3:
                                showError();
                                break;
                            case 4:
                                projectAdapter.replaceItems(projects);
                                resetToDefault();
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        showError();
                        e.printStackTrace();
                    }
                } else {
                    // A failed response carries a Bundle describing the error.
                    showErrorFromBundle((Bundle) response.getData(), "");
                    showError();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    // Returns 1 for a full page of 10, 2 for a shorter page, 3 for missing data, 4 when nothing was found
    private int parseProjectList(String list, int page) {
        // Example: page 2 after a full first page, returning 4 items, gives 14 projects,
        // currentPage 2 and result 2. Page 1 with an empty array clears the list and gives 4. An
        // empty list string gives 3 and leaves currentPage alone.
        if (page == 1) {
            projects.clear();
        }
        if (!LMStringUtil.isEmptyOrNull(list)) {
            List<ProjectCardEntity> newProjects = new ArrayList<>();
            Gson gson = new Gson();
            // Gson builds the card entities straight from the list JSON text.
            newProjects = gson.fromJson(list, new TypeToken<List<ProjectCardEntity>>() {
            }.getType());

            if (newProjects.size() > 0) {
                currentPage = page;
                projects.addAll(newProjects);
                if (newProjects.size() == 10) {
                    return 1;
                } else {
                    return 2;
                }
            } else if (newProjects.size() == 0) {
                if (projects.size() == 0) {
                    return 4;
                } else {
                    return 2;
                }
            }
        }
        return 3;
    }


    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }

    @Override
    protected boolean isContentEmpty() {
        // The empty-view decision follows the whole built-up list, not just the last page.
        return projects.size() == 0;
    }
}
