/*
 * Shows the home feed as a one-column RecyclerView of banner, title, user-list and video-grid
 * rows. loadData starts one home request at a time, guarded by the loading flag; on success the
 * data section is cached in netCache and parsed, and on failure or a non-zero code the cached copy
 * is parsed instead. parseSections rebuilds the shared categories list, CategoryAdapter flattens
 * it into typed rows, and updateEmptyState picks the empty, error or list view and ends the load.
 * The banner row's holder stores bannerView and headerWidget, so visibility changes and later data
 * can reach the banner.
 */
package com.galnovan.android.presentation.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.privetix.framework.throttle.NetworkUtils;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.BannerEntity;
import com.galnovan.android.domain.entity.CategoryEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.components.category.CategoryBannerWidget;
import com.galnovan.android.presentation.components.category.EntityBinder;
import com.galnovan.android.presentation.components.category.TitleCategoryWidget;
import com.galnovan.android.presentation.components.category.UserHorizontalWidget;
import com.galnovan.android.presentation.components.category.VideoGridWidget;
import com.galnovan.android.presentation.widget.banner.BannerView;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 首页 */

public class HomeFragment extends ViewPaperFragment {
    /**
     * These four fields are filled when injectPresenter calls component.inject(this); loadData
     * dereferences apiUrlBuilder and httpClient, so it depends on that injection having run first.
     */
    @Inject HttpClient httpClient;
    @Inject RequestParamsFactory netRequestImpl;
    @Inject KeyValueStore netCache;
    @Inject ApiUrlBuilder apiUrlBuilder;

    /**
     * Handle returned for the latest home request; each loadData that starts a request overwrites
     * it.
     */
    RequestHandle request2;
    /**
     * Widget of the most recently created banner-row holder; setCategories rebinds it with each
     * new banner entity, and it is null until a type-1 holder exists.
     */
    private EntityBinder headerWidget;
    /**
     * True only between onContentCreated and the first loadData, so the first load stays silent
     * offline. Example: offline at start, the flag is true and no toast shows; it is then cleared,
     * so a later offline loadData shows the toast.
     */
    private boolean networkToastShown;
    CategoryAdapter adapter;
    /**
     * Grid span count; getSpanSize returns this same value, so every row covers both spans and the
     * grid acts as a single column.
     */
    private int spanCount = 2;
    /**
     * Section list shared by the parse helpers and the request callbacks; parseSections clears and
     * refills it, and setCategories reads it.
     */
    private List<CategoryEntity> categories = new ArrayList<>();
    /**
     * Banner data that the click listener indexes by position; replaced by addBanners whenever a
     * banner section parses.
     */
    private List<BannerEntity> banners = new ArrayList<>();
    /**
     * Set when the banner-row holder is built and null before that, hence the checks in onShow and
     * onHide.
     */
    private BannerView bannerView;

    private CustomRecyclerView recyclerView;

    /**
     * Stores the title under TITLE_ARG_KEY so the base fragment can read it from the arguments.
     */
    public static HomeFragment newInstance(String title) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void injectPresenter(View view) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View view) {
        // The loading state stays until updateEmptyState replaces it with empty, error or list
        // content.
        emptyView.showLoading();
        networkToastShown = true;
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView inflates the layout into rootView, so findView can only run after it.
        initView(R.layout.fragment_home, inflater, container, savedInstanceState);
        recyclerView = (CustomRecyclerView) findView(R.id.rv_home);
        // Must follow the findView call, since setupRecyclerView configures recyclerView.
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        adapter = new CategoryAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                return spanCount;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setAdapter(adapter);
        // Refresh and load-more gestures from the list start no request here.
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void loadData() {
        // ViewPaperFragment.loadData has an empty body, so this call adds nothing.
        super.loadData();
        if (!NetworkUtils.isAvailable(getContext())) {
            if (!networkToastShown)
                ToastUtils.showShort(getContext(), "无网络");
        }
        networkToastShown = false;

        // The base loading flag stops a second request while one is running; updateEmptyState or a
        // callback on a detached fragment clears it.
        if (!loading) {
            loading = true;
            // The same template is built again as the netCache key in handleResponse and
            // onFailure, so all these strings must stay equal for the cached data to be found.
            String url = apiUrlBuilder.build("http://api.example/api/App_v%1$s/indexHome");
            requestHomeData(url);
        }
    }

    private void requestHomeData(String url) {
        // No request parameters are passed; both callbacks may run after the fragment has been
        // detached.
        request2 = httpClient.request(url, null, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                // Without a context the fragment is detached: only the loading flag is reset so a
                // later load can start, and no view is touched.
                if (getContext() == null) {
                    loading = false;
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Fills categories from the response or, on a non-zero code, from the cached copy;
                // the adapter then rebuilds its rows from that list.
                handleResponse(result);
                adapter.setCategories(categories);
                // true marks a successful request, so an empty result shows the empty view rather
                // than the error view.
                updateEmptyState(true);
            }
            @Override
            protected void onFailure(Throwable what, String code, String info) {
                if (getContext() == null) {
                    loading = false;
                    return;
                }
                // Reports the failure through the base handler, then tries to show the last cached
                // home data.
                handleError(code, "");
                try {
                    String valueStr = netCache.getValue(apiUrlBuilder.build("http://api.example/api/App_v%1$s/indexHome"));
                    if (!TextCodec.isEmptyOrNull(valueStr)) {
                        JSONObject value = new JSONObject(valueStr);
                        // parseSections clears categories first, so if it throws partway the list
                        // keeps only the sections added before the error.
                        parseSections(value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.setCategories(categories);
                // false selects the error view when no rows could be built, even from the cache.
                updateEmptyState(false);
            }
        });
    }

    /**
     * Only the string code "0" counts as success; its data object is written to netCache before
     * parsing, so a later failure can show it, and any other code falls back to the cached string.
     * A JSONException thrown before parseSections, such as a missing code or data key, is printed
     * and leaves categories unchanged.
     */
    private void handleResponse(JSONObject response) {
        try {
            if (response != null && response.getString("code").equals("0")){
                JSONObject data = response.getJSONObject("data");
                netCache.putValue(apiUrlBuilder.build("http://api.example/api/App_v%1$s/indexHome"), data.toString());
                parseSections(data);
            }else{
                String valueStr = netCache.getValue(apiUrlBuilder.build("http://api.example/api/App_v%1$s/indexHome"));
                if (!TextCodec.isEmptyOrNull(valueStr)) {
                    parseSections(new JSONObject(valueStr));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Section order here is the row order on screen: banner, daily videos, recommended users, then
     * the regular categories. getJSONArray throws when a key is missing or not an array, which
     * skips the remaining sections after categories has been cleared.
     */
    private void parseSections(JSONObject data) throws JSONException {
        categories.clear();
        // 轮播广告
        addBanners(data.getJSONArray("ad"));
        // 推荐每日
        addRecommendDaily(data.getJSONArray("videoAd"));
        // 推荐用户
        addRecommendUsers(data.getJSONArray("upperAd"));
        // 分区
        parseCategories(data.getJSONArray("cateCon"));
    }

    /**
     * Each array element becomes one CategoryEntity, appended in the order the server sent it.
     */
    private void parseCategories(JSONArray categoryArr) throws JSONException {
        if (categoryArr != null) {
            for (int i = 0; i < categoryArr.length(); i++) {
                CategoryEntity categoryEntity = new CategoryEntity();
                categoryEntity.parse(categoryArr.getJSONObject(i));
                categories.add(categoryEntity);
            }
        }
    }

    private void addRecommendUsers(JSONArray users) {
        if (users != null) {
            // The section is added only when the new entity's initedData flag is set, so an array
            // that yields no usable data adds no row.
            CategoryEntity recommendEntity = new CategoryEntity(getContext().getResources().getString(R.string.label_recommend_user_home), -1, users);
            if(recommendEntity.initedData)
                categories.add(recommendEntity);
        }
    }
    private void addRecommendDaily(JSONArray videos) {
        if (videos != null) {
            CategoryEntity dailyEntity = new CategoryEntity(getContext().getResources().getString(R.string.label_recommend_daily_home), -2, videos);
            if (dailyEntity.initedData)
                categories.add(dailyEntity);
        }
    }
    private void addBanners(JSONArray banners) {
        // This section also replaces the banners list, which the banner click listener indexes by
        // position.
        CategoryEntity bannerEntity = new CategoryEntity("banner", -3, banners);
        if (bannerEntity.initedData) {
            this.banners = bannerEntity.getBannerEntityList();
            categories.add(bannerEntity);
        }
    }

    /**
     * Runs at the end of every request that reached a live fragment, and is where loading is
     * cleared.
     */
    private void updateEmptyState(boolean isSuccess) {
        // Zero rows hide the list and show the empty view on success or the error view on failure;
        // otherwise the list shows.
        if (adapter.getItemCount() == 0) {
            if (isSuccess)
                emptyView.showEmpty();
            else
                emptyView.showError();
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Stopping the refresh indicator here covers the failure path, which does not stop it
        // earlier.
        refreshLayout.setRefreshing(false);
        loading = false;
    }

    @Override
    public void onShow() {
        // The banner scrolls only while this page is visible; onHide stops it.
        super.onShow();
        if (bannerView != null)
            bannerView.startAutoScroll();
    }

    @Override
    public void onHide() {
        super.onHide();
        if (bannerView != null)
            bannerView.stopAutoScroll();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Turns each CategoryEntity into rows with view types 1 to 4, which createHolder maps to
     * layouts and CategoryViewHolder to widgets.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
        private List<CategoryItem> items = new ArrayList<>();
        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Example: sections of type 6, type 3 and any other type give rows [1], [2, 3], [2, 4],
         * five in all. An empty list keeps the previous rows but still notifies, so a failed parse
         * leaves the last feed on screen.
         */
        public void setCategories(List<CategoryEntity> categories) {
            if(categories.size() > 0){
                items.clear();
                for (int i = 0; i < categories.size(); i++) {
                    // 6: banner section
                    if(categories.get(i).getType() == 6) {
                        CategoryItem item = new CategoryItem(categories.get(i), 1);
                        items.add(item);
                        // The latest header widget is rebound here so it stays current with the
                        // new banner data.
                        if(headerWidget != null)
                            headerWidget.bind(item.getEntity());
                    } else {
                        // 加入标题
                        CategoryItem item = new CategoryItem(categories.get(i).getTitleEntity(), 2);
                        items.add(item);
                        // 3: user list section
                        if(categories.get(i).getType() == 3){
                            CategoryItem item2 = new CategoryItem(categories.get(i),3);
                            items.add(item2);
                        }else {
                            CategoryItem item2 = new CategoryItem(categories.get(i),4);
                            items.add(item2);
                        }
                    }
                }
            }
            // Full refresh, since the row list can change length and order on every call.
            notifyDataSetChanged();
        }

        /**
         * viewType comes from getItemViewType; an unknown value falls back to the video grid
         * layout.
         */
        public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
            View v;
            switch (viewType) {
                case 1:
                    // Each type-1 holder inflates its own header; its widget then becomes headerWidget.
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_rcy_home, parent, false);
                    break;
                case 2:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_title_category, parent, false);
                    break;
                case 3:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_list, parent, false);
                    break;
                case 4:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_video_category_home, parent, false);
                    break;
                default:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_video_category_home, parent, false);
                    break;
            }
            return new CategoryViewHolder(v, viewType);
        }

        public void bindHolder(CategoryViewHolder holder, int position) {
            CategoryItem item = items.get(position);
            // Each widget binds the entity stored with its row, so a type-2 row gets the title
            // entity and the others get the section itself.
            holder.widget.bind(item.getEntity());
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the type stored on the row, the same number that createHolder and
            // CategoryViewHolder switch on.
            return items.get(position).getType3();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Picks the widget for its row type and wires click handling; the widget is reused for every
     * later bind of this holder.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder{
        EntityBinder widget;

        /**
         * Field initializers run before the constructor body, so these listeners already exist
         * when the switch below hands them to widgets.
         */
        UserHorizontalWidget.UserSelectListener userClickListener = new UserHorizontalWidget.UserSelectListener() {
            @Override
            public void onUserSelected(UserEntity user) {
                // Reports the click with the "home" source and the user's id; presenter comes from
                // the base fragment.
                presenter.onUserClick(getContext(), "home", user.getUid());
            }
        };

        VideoGridWidget.VideoSelectListener videoClickListener = new VideoGridWidget.VideoSelectListener() {

            @Override
            public void onVideoSelected(Bundle extra, String recType) {
                // Expects the video widget to put a VideoEntity under "videoEntity" in extra.
                VideoEntity vidEntity = extra.getParcelable("videoEntity");
                presenter.onVideoClick(getContext(), recType, vidEntity.getVid());
            }
        };

        BannerView.BannerClickListener bannerClickListener = new BannerView.BannerClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the banners list from the last addBanners call, so it must
                // match the order the banner view shows.
                BannerEntity bannerEntity = banners.get(position);
                if(bannerEntity != null){
                    // The click is reported before any navigation, so it is reported even when the
                    // type is unknown or the link is blank.
                    presenter.onBannerClick(getContext(), "home", bannerEntity.getContentId());
                    // Type 1 opens a topic with link and title, 2 opens a video page by vid, 3
                    // opens a user space by uid; other types only report the click.
                    int openType = bannerEntity.getTypeId();
                    String link = bannerEntity.getLink();
                    String title = bannerEntity.getTitle();
                    Bundle bundle = new Bundle();
                    switch (openType){
                        case 1:
                            // A type-1 banner with a blank link opens nothing, though the click
                            // was already reported.
                            if(link.trim() == null || link.trim().length() == 0)
                                return;
                            bundle.putString("topicLink", link);
                            bundle.putString("description", title);
                            Navigator.startActivity(getActivity(), DynamicTopicActivity.class, bundle);
                            break;
                        case 2:
                            VideoEntity vidEntity = new VideoEntity();
                            vidEntity.setVid(bannerEntity.getVid());
                            bundle.putParcelable("videoEntity", vidEntity);
                            Navigator.startActivity(getActivity(), VideoPageActivity.class, bundle);
                            break;
                        case 3:
                            UserEntity user = new UserEntity();
                            user.setUid(bannerEntity.getUid());
                            bundle.putParcelable("userEntity", user);
                            Navigator.startActivity(getActivity(), UserSpaceNewActivity.class, bundle);
                            break;
                    }
                }
            }
        };

        public CategoryViewHolder(View v1, int viewType) {
            super(v1);
            switch (viewType){
                case 1:
                    // Banner rows get the presenter and the hosting activity for their own
                    // handling.
                    widget = new CategoryBannerWidget(getContext(), v1, presenter);
                    ((CategoryBannerWidget)widget).setActivity(getActivity());
                    // Keeps the banner view so onShow and onHide can start and stop it;
                    // headerWidget lets setCategories rebind the latest header widget.
                    bannerView = ((CategoryBannerWidget)widget).getBannerView();
                    // Banner clicks go through bannerClickListener, which reads the fragment's
                    // banners list.
                    bannerView.setOnItemClickListener(bannerClickListener);
                    headerWidget = widget;
                    break;
                case 2:
                    widget = new TitleCategoryWidget(getActivity(), v1);
                    break;
                case 3:
                    widget = new UserHorizontalWidget(getContext(), getActivity(), v1);
                    ((UserHorizontalWidget)widget).setListener(userClickListener);
                    break;
                case 4:
                    widget = new VideoGridWidget(getActivity(), v1);
                    ((VideoGridWidget)widget).setListener(videoClickListener);
                    break;
                default:
                    // Unknown types get a video grid without a select listener, so their video
                    // taps reach no presenter call.
                    widget = new VideoGridWidget(getActivity(), v1);
                    break;
            }
        }
    }

    /**
     * Pairs a row's view type with its data: entity holds the type and entity2 the data, as the
     * constructor assigns them.
     */
    class CategoryItem {

        public CategoryItem(IDataEntity entity, int type) {
            this.entity = type;
            this.entity2 = entity;
        }

        private int entity;

        private IDataEntity entity2;
        public int getType3() {
            return entity;
        }

        public IDataEntity getEntity() {
            return entity2;
        }
    }

    /**
     * Parallel to categoryLabels: index i in both arrays describes the same one of seven entries.
     */
    private int[] categoryIcons = {
            R.drawable.icon_home_cartoon_drawable,
            R.drawable.icon_home_music_drawable,
            R.drawable.icon_home_game_drawable,
            R.drawable.icon_home_tv_drawable,
            R.drawable.icon_home_dance_drawable,
            R.drawable.icon_home_painting_drawable,
            R.drawable.icon_home_ghost_drawable
    };
    private int[] categoryLabels = {
            R.string.label_cartoon_home,
            R.string.label_music_home,
            R.string.label_game_home,
            R.string.label_tv_home,
            R.string.label_dance_home,
            R.string.label_painting_home,
            R.string.label_ghost_home
    };
}
