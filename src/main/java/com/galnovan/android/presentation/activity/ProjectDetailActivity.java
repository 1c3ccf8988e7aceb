/*
 * Shows one project's detail. The project id and stage arrive as intent extras, and onReload posts
 * a detail request through the event bus. A successful reply is parsed with Gson into a
 * ProjectDetailEntity, which fills the header, the counters in the bottom bar and a stage-based
 * ViewPager with tabs. The bottom buttons then act on that entity: favouriting posts a toggle and
 * updates the count locally, commenting opens the comment page, and sharing opens a dialog that
 * reports the share when it completes. Bus events for login trigger a reload, and logout clears
 * the favourite mark.
 */
package com.galnovan.android.presentation.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.mvc.EventBus;
import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.Response;
import com.google.gson.Gson;
import com.galnovan.android.R;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.ProjectDetailEntity;
import com.galnovan.android.domain.entity.ProjectDetailHeaderEntity;
import com.galnovan.android.mvc.message.ProjectDataRequest;
import com.galnovan.android.mvc.message.ProjectRequest;
import com.galnovan.android.presentation.adapter.ProjectDetailPagerAdapter;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectDetailHeader;
import com.galnovan.android.presentation.components.share.ShareDialog;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.utils.LMStringUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetailActivity extends NetBaseActivity {


    /**
     * Builds the extras that hideStateViews reads back; the keys "projectID" and "stage" must
     * match those reads.
     */
    public static Bundle buildArguments(int projectId, int stage){
        Bundle bundle = new Bundle();
        bundle.putInt("stage", stage);
        bundle.putInt("projectID", projectId);
        return bundle;
    }
    @BindView(R.id.ly_bottom_bar_project_detail_act)
    LinearLayout mBottomBar;
    @BindView(R.id.tab_project_detail)
    TabLayout mTabLayout;
    @BindView(R.id.vp_project_detail)
    ViewPager mViewPager;
    @BindView(R.id.pdh_header_project_detail)
    ProjectDetailHeader mProjectDetailHeader;
    @BindView(R.id.tv_comment_project_detail)
    TextView mCommentText;
    @BindView(R.id.tv_fav_project_detail)
    TextView mFavText;
    @BindView(R.id.tv_share_project_detail)
    TextView mShareText;
    @BindView(R.id.ly_content_project_detail_page)
    LinearLayout mLyContent;

    ProjectDetailPagerAdapter pagerAdapter;
    private Context context;
    /**
     * Parsed reply of the last successful detail request; it is null until then, which is what
     * isContentEmpty reports.
     */
    ProjectDetailEntity detailEntity;
    @Inject HttpClient netRequester;
    @Inject RequestParamsFactory requestParamFactory;
    /**
     * Handle of the latest favourite or share request; each new request overwrites it.
     */
    RequestHandle netRequest2;
    @Inject ApiUrlBuilder apiRepository;

    private ShareDialog shareDialog;
    /**
     * -1 means no id was passed, and onReload then shows the error state without sending a
     * request.
     */
    private int projectId = -1;
    /**
     * One-based stage used to choose the starting page; the default of 1 selects the first tab.
     */
    private int stage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail2);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initPresenter(View viewContent) {
        presenter.inject(this);
    }
    @Override
    protected void afterInjectView(View viewContent) {
        // The extras must be read before onReload, because onReload checks projectId.
        context = this;
        setMainContentView(mLyContent);
        hideStateViews();
        onReload();

    }

    private void hideStateViews() {
        // Same keys as buildArguments; a missing id gives -1 and a missing stage gives 1.
        projectId = getIntent().getIntExtra("projectID", -1);
        stage = getIntent().getIntExtra("stage", 1);
    }

    /**
     * Shows the error state when no id was passed or checkNetwork fails; otherwise it starts a
     * fresh detail request.
     */
    @Override
    public void onReload() {
        if (projectId == -1){
            showError();
        }else if (checkNetwork()){
            requestDetail();
        }else{
            showError();
        }
    }

    private void requestDetail() {
        cancelRequests();
        showLoading();
        Bundle bundle = new Bundle();
        // The project id travels in the bundle under the request's own key; the reply arrives in
        // the callback below.
        bundle.putInt(ProjectDataRequest.EVENT_ID_KEY, projectId);
        requestHandle = new ProjectDataRequest(ProjectDataRequest.PROJECT_DETAIL_EVENT, bundle);
        EventBus.post(requestHandle, new Callback2() {
            @Override
            public void onResponse(Response response) {
                // On success the data is a JSONObject whose "data" field holds the entity as a
                // JSON string; on failure the data is a Bundle handed to showErrorFromBundle.
                if (response.getStatus().isSuccess()){
                    JSONObject result = (JSONObject) response.getData();
                    try {
                        String dataStr = result.getString("data");
                        // An empty or null payload shows the error state and a short toast instead
                        // of binding anything.
                        if (!LMStringUtil.isEmptyOrNull(dataStr)) {
                            Gson mGson = new Gson();
                            detailEntity = mGson.fromJson(dataStr, ProjectDetailEntity.class);
                            bindHeader();
                            onLoadFinished();
                        } else {
                            showError();
                            Toast.makeText(ProjectDetailActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply without a "data" key is only logged, with no change to the view
                        // state.
                        e.printStackTrace();
                    }
                }else{
                    showErrorFromBundle((Bundle) response.getData(), "");
                }
            }
        });
    }



    @Override
    protected boolean isContentEmpty() {
        // Returns true while no entity has loaded.
        return (detailEntity == null);
    }
    /**
     * Receives ProjectRequest events on the main thread. A login success reloads the page so
     * user-specific fields refresh, and a logout only clears the favourite mark.
     */
    public void onEventMainThread(ProjectRequest request){
        if (request.getAction().equals("accountevent_login_success_result")){
            onReload();
        }else if(request.getAction().equals("accountevent_login_out_request")){
            mFavText.setSelected(false);
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // The bottom bar is made visible only after the entity has been bound, so its buttons
        // appear once there is data.
        mBottomBar.setVisibility(View.VISIBLE);
    }

    private void bindHeader() {
        // The pager is built first, then the header and the counters, all from the same header
        // entity.
        setupViewPager();
        mProjectDetailHeader.setDataEntity(detailEntity.getProjectDetailHeaderEntity());
        bindCounters();
    }

    private void bindCounters() {
        final ProjectDetailHeaderEntity header = detailEntity.getProjectDetailHeaderEntity();
        // Counts are joined to "" so setText receives a string; passing the bare int would make
        // setText treat it as a resource id.
        mFavText.setText("" + header.getFavNum());
        // An isExpect value of 1 marks the project as favoured and selects the favourite text.
        mFavText.setSelected(header.getIsExpect() == 1);
        mCommentText.setText("" + header.getCommentNum());
        mShareText.setText("" + header.getShareNum());
        // The dialog is built only on the first bind, so later reloads keep the first title,
        // thumbnail, share text and the id used for reporting.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, header.getProjectTitle(), header.getThumb(),
                    getString(R.string.share_project_detail, "" + header.getProjectId()),
                    new ShareDialog.ShareCallback() {
                        @Override
                        public void onComplete() {
                            reportShare(header.getProjectId());
                        }
                    });
        }
    }

    private void setupViewPager() {
        pagerAdapter = new ProjectDetailPagerAdapter(getSupportFragmentManager(), detailEntity.getProjectDetailHeaderEntity().getStage(), detailEntity);
        // An offscreen limit equal to the page count keeps every page alive instead of recreating
        // pages while swiping.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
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
        // Tabs get their custom views only after setupWithViewPager has created one tab per
        // adapter page.
        setupTabs();
        int pagePresetNo = 0;
        // Picks the start page from the one-based stage, clamped to the last page. With 3 pages,
        // stage 2 gives index 1, stage 5 gives index 2, and a stage of 0 or below gives the last
        // page, index 2.
        if (stage > 0) {
            pagePresetNo = Math.min(stage - 1, pagerAdapter.getCount() - 1);
        }else {
            pagePresetNo = pagerAdapter.getCount() - 1;
        }
        mViewPager.setCurrentItem(pagePresetNo);
        // Marks the start tab's custom view as selected so it matches the page the pager was set
        // to.
        mTabLayout.getTabAt(pagePresetNo).getCustomView().setSelected(true);



    }

    /**
     * The title bar's left box and the back key both end here, closing the activity.
     */
    @Override
    protected void onLeftBoxClick() {
        super.onLeftBoxClick();
        finish();
    }

    @Override
    public void onBackPressed() {
        onLeftBoxClick();
    }

    @Override
    public void showLoading() {
        // Puts the page in its loading state and keeps the content layout visible while the empty
        // view shows its loading indicator.
        loadState = 2;
        emptyView.showLoading();
        mLyContent.setVisibility(View.VISIBLE);
    }
    /**
     * On a touch-down it shows the invalid-stage tip and consumes the event; other actions pass
     * through.
     */
    private View.OnTouchListener touchListener2 = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isConsume = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                ToastUtils.showLong(ProjectDetailActivity.this, R.string.tips_invalid_stage);
                isConsume = true;
            }
            return isConsume;
        }
    };


    private void setupTabs() {
        // Pads the tab strip up to the number of tab layouts. With 2 adapter pages, one tab is
        // added, and that extra tab (index 2) is disabled and given a listener that shows the
        // invalid-stage tip. With three or more tabs, addedCount is zero or negative and no tab is
        // disabled.
        int dis = tabLayouts.length - mTabLayout.getTabCount();
        int addedCount = dis;
        while (dis > 0) {
            mTabLayout.addTab(mTabLayout.newTab());
            dis--;
        }
        for (int i = 0; i < tabLayouts.length; i++) {
            // Each of the first three tabs gets its own layout resource as its custom view.
            mTabLayout.getTabAt(i).setCustomView(tabLayouts[i]);
            // 补上的标签属于未开放的阶段，禁用
            if (i >= tabLayouts.length - addedCount) {
                mTabLayout.getTabAt(i).getCustomView().setEnabled(false);
                mTabLayout.getTabAt(i).getCustomView().setOnClickListener(disabledTabClickListener);
            }
        }
    }

    private View.OnClickListener disabledTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.showLong(ProjectDetailActivity.this, R.string.tips_invalid_stage);
        }
    };

    /**
     * One layout per stage tab, in stage order; the array's length sets how many tabs setupTabs
     * guarantees.
     */
    int[] tabLayouts = {R.layout.layout_tab1_stage_project_detail, R.layout.layout_tab2_stage_project_detail,
            R.layout.layout_tab3_stage_project_detail};


    /**
     * Handles the three bottom buttons and tells them apart by view id.
     */
    @OnClick({R.id.tv_fav_project_buttom, R.id.tv_comment_project_buttom,R.id.tv_share_project_buttom })
    public void myClick(View v){

        switch (v.getId()){
            case R.id.tv_fav_project_buttom:
                if (detailEntity != null) {
                    // A user cannot favour their own project; the two user ids are compared
                    // directly.
                    if (userSession.getUserId() == detailEntity.getProjectDetailHeaderEntity().getUserId()) {
                        ToastUtils.showShort(context, R.string.tips_fav_no_myself);
                    }else {
                        ProjectDetailHeaderEntity heaeder = detailEntity.getProjectDetailHeaderEntity();
                        // The requested state is the opposite of the current one: 1 when not yet
                        // favoured, 0 when already favoured.
                        toggleFavorite(heaeder.getProjectId(), heaeder.getIsExpect() == 1 ? 0 : 1);
                    }
                }
                break;
            case R.id.tv_comment_project_buttom:
                // Opens the comment page with this project's id and stage.
                Navigator.startActivity(this, ProjectCommentPageActivity.class,
                        ProjectCommentPageActivity.buildArguments(detailEntity.getProjectDetailHeaderEntity().getProjectId(),
                                detailEntity.getProjectDetailHeaderEntity().getStage()));
                break;
            case R.id.tv_share_project_buttom:
                // The dialog exists only after the first successful bind, so a tap before that
                // does nothing.
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
        }

    }

    private void toggleFavorite(int projectId, int state) {
        // ApiUrlBuilder completes the URL pattern; "isState" carries the state chosen in myClick.
        String expectUrl = apiRepository.build("http://app.example/api/App_v%1$s/eventExpect/add");
        Map<String, String> params = new HashMap<>();
        params.put("isState", "" + state);//1 点赞，0取消点赞
        params.put("eventId", "" + projectId);
        RequestParams res = requestParamFactory.create(params);
        netRequest2 = netRequester.post(expectUrl, res, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {

                try {
                    // A reply without "msg" throws before the local counts change, and the
                    // exception is discarded.
                    String msg = response.getString("msg");
                    ToastUtils.showShort(context, msg);

                    ProjectDetailHeaderEntity heaeder = detailEntity.getProjectDetailHeaderEntity();
                    // The count is adjusted from the flag before the flag is flipped. With favNum
                    // 10 and isExpect 1, the count becomes 9 and the flag 0; with isExpect 0, it
                    // becomes 11 and 1. Swapping these steps would move the count the wrong way.
                    heaeder.setFavNum(heaeder.getIsExpect() == 1 ? heaeder.getFavNum() - 1 : heaeder.getFavNum() + 1);
                    mFavText.setText("" + heaeder.getFavNum());
                    heaeder.setIsExpect(heaeder.getIsExpect() == 1 ? 0 : 1);
                    mFavText.setSelected(heaeder.getIsExpect() == 1);


                } catch (Exception e) {
                }
            }

            @Override
            protected void onFailure(Throwable error, String responseString, String errorMsg) {
                // A failure only reports the message; the count and the favourite flag stay as
                // they were.
                showErrorMessage(responseString, errorMsg);
            }
        });
    }

    /**
     * 上报分享数
     */
    private void reportShare(int eventId) {
        // Runs after the share dialog completes; the reply's "data" is the new share count, which
        // replaces the displayed number directly.
        String expectUrl = apiRepository.build("http://app.example/api/App_v%1$s/eventShare/update");
        Map<String, String> params = new HashMap<>();
        params.put("eventId", "" + eventId);
        RequestParams res = requestParamFactory.create(params);
        netRequest2 = netRequester.request(expectUrl, res, new SimpleJsonHandler() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    int rs = response.getInt("data");
                    mShareText.setText("" + rs);
                    ToastUtils.showShort(context, "分享成功");

                } catch (Exception e) {
                }
            }

            @Override
            protected void onFailure(Throwable error, String responseString, String errorMsg) {
                // A failed report leaves the displayed share count unchanged.
                showErrorMessage(responseString, errorMsg);
            }
        });
    }
}
