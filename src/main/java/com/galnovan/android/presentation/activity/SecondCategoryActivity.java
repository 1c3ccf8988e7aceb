/*
 * Shows one second-level category screen: a collapsing header with a banner carousel or a fixed
 * image, a tab strip, and a pager of category pages. After the views are bound, the category id
 * and title are read from the launch intent and a POST fetches that category's data. A reply with
 * code "0" is cached under the endpoint URL plus the id and then parsed. A failed request, or any
 * other reply, falls back to that cached copy. Parsing fills the shared categories, categoryLists
 * and banners fields, which the pager adapter and the banner click listener then read.
 */
package com.galnovan.android.presentation.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.BannerEntity;
import com.galnovan.android.domain.entity.CategoryEntity;
import com.galnovan.android.domain.entity.CategoryListEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.adapter.SecondCategoryPagerAdapter;
import com.galnovan.android.presentation.widget.NoScrollViewPager;
import com.galnovan.android.presentation.widget.banner.BannerView;
import com.galnovan.android.utils.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * netRequest, presenter, injectionProvider and showErrorMessage are not declared here, so they
 * come from the base activity.
 */
public class SecondCategoryActivity extends NetBaseActivity {
    @Inject
    HttpClient httpRequester;
    @Inject
    RequestParamsFactory paramsFactory;
    @Inject
    KeyValueStore localCache;
    @Inject
    ApiUrlBuilder urlProvider;
    private Drawable toolbarBackground;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private SecondCategoryPagerAdapter pagerAdapter;
    private int toolbarHeightDp = 56;
    private LoadingDialog loadingDialog;
    private Toolbar toolbar;
    private int categoryId;
    private String title;
    private String apiUrl;

    /**
     * Set by setPagerListener and read only by hideStateViews.
     */
    private PagerReadyListener pagerListener;

    private BannerView bannerView;
    private ImageView categoryImage;

    /**
     * 轮播图
     */
    private List<BannerEntity> banners = new ArrayList<>();
    /**
     * 全部分类
     */
    private List<CategoryEntity> categories = new ArrayList<>();
    /**
     * 后边的数据
     */
    private ArrayList<CategoryListEntity> categoryLists = new ArrayList<>();

    /**
     * Receives the pager once hideStateViews is called. Only one listener is held at a time, and a
     * later set replaces the earlier one.
     */
    public interface PagerReadyListener {
        void onPagerReady(NoScrollViewPager pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式
        setContentView(R.layout.activity_second_category);

    }

    @Override
    public void onReload() {

    }

    @Override
    public void afterInjectView(View savedInstanceState) {
        initViews();
        // Both extras are read from getExtras(), so the launch intent must carry a bundle. A
        // missing int key reads as 0 under Bundle rules.
        categoryId = getIntent().getExtras().getInt("CATEGORYID");
        title = getIntent().getExtras().getString("TITLES");
        loadCategories(buildApiUrl(categoryId), categoryId);// 获得分类信息
        // Every path that parses data dismisses this dialog, through setupViewPager or onFailure.
        // A non-"0" reply with no cached copy dismisses it in handleResponse.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initPresenter(View rootView) {
        presenter.inject(this);
    }

    /**
     * Must run before the data callbacks, because setupViewPager and parseCategoryList use the
     * view fields bound here. The toolbar's navigation icon acts as a back button that finishes
     * the activity.
     */
    private void initViews() {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.ctl_second);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bannerView = (BannerView) findViewById(R.id.bv_banner_second);
        categoryImage = (ImageView) findViewById(R.id.iv_second);
        tabLayout = (TabLayout) findViewById(R.id.tl_tabs_second);
        viewPager = (NoScrollViewPager) this.findViewById(R.id.view_pager_second);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back_round_black_bg));
        // Both the action bar title and the collapsing title are turned off, so no title text is
        // drawn in the header.
        collapsingToolbarLayout.setTitleEnabled(false);
    }

    /**
     * Runs on every parse and builds a new adapter over the current categoryLists and categories.
     * i is the page count, so every page is kept alive off screen. The banner is hidden here, and
     * parseCategoryList may show it again afterwards.
     */
    private void setupViewPager(int i) {
        pagerAdapter = new SecondCategoryPagerAdapter(getSupportFragmentManager(), this, categoryLists, categories);
        bannerView.setVisibility(View.GONE);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(i);
        tabLayout.setupWithViewPager(viewPager);
        // Both calls bind the tabs to the same adapter, so there is one tab per adapter page.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Opens on the first page, which is the fixed recommend entry.
        viewPager.setCurrentItem(0);//默认显示第一个

        toolbarBackground = getResources().getDrawable(R.color.red);
        toolbarBackground.setAlpha(0);

        bannerView.setOnItemClickListener(bannerClickListener);
        loadingDialog.dismiss();
    }


    /**
     * 获取频道详情的接口地址
     */
    private String buildApiUrl(int categoryId) {
        // categoryId is not part of the URL; it is sent only as a POST parameter. apiUrl plus the
        // categoryId is the cache key, so each category keeps its own cached entry.
        apiUrl = urlProvider.build("http://app.videosite.example/api/App_v%1$s/twoLevelList");
        return apiUrl;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Sends categoryId as a POST parameter. On success the JSON goes to handleResponse. On failure
     * the error is shown first, and then the copy cached by an earlier success is parsed.
     */
    private void loadCategories(String url, int categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", "" + categoryId);
        RequestParams esportsParams = paramsFactory.create(params);
        netRequest = httpRequester.post(url, esportsParams, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                handleResponse(response);
            }

            @Override
            protected void onFailure(Throwable throwable, String errorMsg, String responseBody) {
                showErrorMessage(errorMsg, "");
                try {
                    // Uses the same key that handleResponse writes, so only this category's last
                    // good reply is used.
                    String categoriesStr = localCache.getValue(apiUrl + categoryId);
                    // If no copy is cached, nothing is parsed and the tabs stay empty, but the
                    // dialog is still dismissed below.
                    if (!TextCodec.isEmptyOrNull(categoriesStr)) {
                        JSONObject resultJson = new JSONObject(categoriesStr);
                        parseCategories(resultJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Only the string code "0" counts as success. Its data object overwrites the cached entry
     * before parsing. For example, category 12 is stored under apiUrl + "12". A missing code or
     * data key, or a malformed cached string, ends in the catch block and is only logged.
     */
    private void handleResponse(JSONObject responseBody) {
        try {
            if (responseBody != null && responseBody.getString("code").equals("0")) {
                JSONObject data = responseBody.getJSONObject("data");
                localCache.putValue(apiUrl + categoryId, data.toString());
                parseCategories(data);
            } else {
                String categoriesStr = localCache.getValue(apiUrl + categoryId);
                if (!TextCodec.isEmptyOrNull(categoriesStr)) {
                    JSONObject resultJson = new JSONObject(categoriesStr);
                    parseCategories(resultJson);
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * categories is cleared first, so parsing again does not duplicate entries. The header
     * sections go in first with ids -3, -2 and -1, and the cateCon items are appended after them.
     * getJSONArray throws on a missing key, which stops every later step.
     */
    private void parseCategories(JSONObject json) throws JSONException {
        categories.clear();
        addBannerCategory(json.getJSONArray("ad"));
        addDailyCategory(json.getJSONArray("videoAd"));
        addRecommendUserCategory(json.getJSONArray("upperAd"));
        parseCategoryList(json.getJSONArray("cateCon"));
    }


    /**
     * 推荐 分类
     */
    private void addRecommendUserCategory(JSONArray dataArray) {
        if (dataArray != null) {
            CategoryEntity userCategory = new CategoryEntity(-1, dataArray, getResources().getString(R.string.label_recommend_user_home));
            // The entity is listed only when it reports initedData, so an empty or unusable
            // section adds no entry.
            if (userCategory.initedData) {
                categories.add(userCategory);
            }
        }
    }

    /**
     * 每日更新分类
     */
    private void addDailyCategory(JSONArray dataArray) {
        if (dataArray != null) {
            CategoryEntity dailyCategory = new CategoryEntity(-2, dataArray, getResources().getString(R.string.label_recommend_daily_home));
            if (dailyCategory.initedData) {
                categories.add(dailyCategory);
            }
        }
    }

    /**
     * 轮播图分类
     */
    private void addBannerCategory(JSONArray dataArray) {
        CategoryEntity bannerCategory = new CategoryEntity(-3, dataArray, "banner");
        if (bannerCategory.initedData) {
            categories.add(bannerCategory);
        }
        // banners is replaced even when the entity is not listed. A type-6 category found later in
        // parseCategoryList can replace it again.
        banners = bannerCategory.getBannerEntityList();
    }

    /**
     * categoryLists is rebuilt starting with a fixed "推荐" entry with id 0, then one entry for each
     * cateCon item. For example, 4 items give 5 entries and an offscreen limit of 5.
     */
    private void parseCategoryList(JSONArray categoriesJson) throws JSONException {
        if (categoriesJson != null) {
            categoryLists.clear();
            CategoryListEntity categoryListEntity = new CategoryListEntity();
            categoryListEntity.setTitle("推荐");
            categoryListEntity.setCategoryId(0);
            categoryLists.add(categoryListEntity);
            for (int i = 0; i < categoriesJson.length(); i++) {
                CategoryEntity category = new CategoryEntity();
                category.parseSecond(categoriesJson.getJSONObject(i));
                categoryListEntity.setTitle(category.getTitle());
                categoryListEntity.setCategoryId(category.getSecondCategoryId());
                categoryLists.add(categoryListEntity);
                categories.add(category);
            }
        }
        // This runs after both lists are filled, even when categoriesJson is null, so the dialog
        // is dismissed on every parse that reaches this point.
        setupViewPager(categoryLists.size());

        // A category of type 6 decides the header. If it has banners, the carousel shows them and
        // the image is hidden; if it has none, the image shows instead. When several categories
        // are type 6, the last one wins.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getType() == 6) {
                if (categories.get(i).getBannerEntityList().size() != 0) {
                    bannerView.setVisibility(View.VISIBLE);
                    banners = categories.get(i).getBannerEntityList();
                    bannerView.setBanners(categories.get(i).getBannerEntityList());
                    categoryImage.setVisibility(View.GONE);
                } else {
                    bannerView.setVisibility(View.GONE);
                    categoryImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reads banners at click time, so it uses whichever list parsing assigned last.
     */
    BannerView.OnItemClickListener bannerClickListener = new BannerView.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            String url = banners.get(position).getImg();
            BannerEntity bannerClick = banners.get(position);
            if (bannerClick != null) {
                // Reports the click with the screen title and the banner's content id, before any
                // navigation happens.
                injectionProvider.onBannerClick(SecondCategoryActivity.this, title, bannerClick.getContentId());

                int typeId = bannerClick.getTypeId();
                String link = bannerClick.getLink();
                String description = bannerClick.getTitle();
                Bundle bundle = new Bundle();
                // Type 1 opens a topic page with link and description, and is skipped when the
                // link is blank. Type 2 opens the video page for vid. Type 3 opens the user space
                // for uid. Any other type does nothing.
                switch (typeId) {
                    case 1:
                        if (link.trim() == null || link.trim().length() == 0) return;
                        bundle.putString("topicLink", link);
                        bundle.putString("description", description);
                        Navigator.startActivity(SecondCategoryActivity.this, DynamicTopicActivity.class, bundle);
                        break;
                    case 2:
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setVid(bannerClick.getVid());
                        bundle.putParcelable("videoEntity", videoEntity);
                        Navigator.startActivity(SecondCategoryActivity.this, VideoPageActivity.class, bundle);
                        break;
                    case 3:
                        UserEntity userEntity = new UserEntity();
                        userEntity.setUid(bannerClick.getUid());
                        bundle.putParcelable("userEntity", userEntity);
                        Navigator.startActivity(SecondCategoryActivity.this, UserSpaceNewActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public void setPagerListener(PagerReadyListener listener) {
        pagerListener = listener;
    }

    /**
     * Hands the pager to the registered listener. Until setPagerListener has been called, this
     * does nothing.
     */
    public void hideStateViews() {
        if (pagerListener != null) {
            pagerListener.onPagerReady(viewPager);
        }
    }

    /**
     * Returns the TITLES extra, which is null before afterInjectView runs.
     */
    public String getCategoryTitle() {
        return title;
    }

}
