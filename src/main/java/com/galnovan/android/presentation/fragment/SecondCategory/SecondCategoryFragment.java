/*
 * Shows a category page as a two-column grid, built from the CategoryEntity list passed to
 * newInstance, with every row spanning both columns. When the view is created, setupRecyclerView
 * attaches a CategoryAdapter and calls loadData, which hands categoryEntities to the adapter.
 * setData turns each entity into a title row followed by either a user row or a video grid row.
 * CategoryViewHolder picks a widget for each view type and binds that row's data. User and video
 * clicks go to the presenter together with the hosting SecondCategoryActivity's category title,
 * and title clicks move that activity's pager.
 */
package com.galnovan.android.presentation.fragment.SecondCategory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.R;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.entity.CategoryEntity;
import com.galnovan.android.domain.entity.CategoryListEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.SecondCategoryActivity;
import com.galnovan.android.presentation.components.category.EntityBinder;
import com.galnovan.android.presentation.components.category.SectionTitleWidget;
import com.galnovan.android.presentation.components.category.UserHorizontalWidget;
import com.galnovan.android.presentation.components.category.VideoGridWidget;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.main.ViewPaperFragment;
import com.galnovan.android.presentation.widget.NoScrollViewPager;
import com.galnovan.android.presentation.widget.banner.BannerView;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SecondCategoryFragment extends ViewPaperFragment {

    /**
     * Each instance keeps the lists its newInstance call was given.
     */
    private ArrayList<CategoryListEntity> categoryListEntities = new ArrayList<>();

    /**
     * Set only by newInstance and read by loadData; it starts empty, so an empty list reaches the
     * adapter if newInstance was not used.
     */
    private List<CategoryEntity> categoryEntities = new ArrayList<>();

    private BannerView bannerView;

    /**
     * Each new title row holder overwrites this, so it holds the title widget created most
     * recently.
     */
    SectionTitleWidget titleComponent;

    /**
     * Static, so it holds the title from the latest newInstance call for every instance.
     */
    static String categoryTitle;


    /**
     * Column count of the grid; the span lookup returns this same value, so changing it keeps each
     * row at full width.
     */
    private int spanCount = 2;
    private CustomRecyclerView recyclerView;
    private CategoryAdapter adapter;

    @Inject
    HttpClient httpClient;

    @Inject
    KeyValueStore netConfig;


    @Inject
    RequestParamsFactory httpClientImpl;

    @Inject
    ApiUrlBuilder dataRepository;



    /**
     * Only the title goes into the arguments bundle; the entity lists live in instance fields, so
     * they are not restored from arguments when the fragment is recreated.
     */
    public static SecondCategoryFragment newInstance(String title, List<CategoryEntity> categoryEntityList, ArrayList<CategoryListEntity> categoryListEntityList) {
        SecondCategoryFragment fragment = new SecondCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BaseFragment.TITLE_ARG_KEY,title);
        fragment.setArguments(bundle);
        fragment.categoryEntities = categoryEntityList;
        fragment.categoryListEntities = categoryListEntityList;
        categoryTitle = title;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_second_category,inflater, container, savedInstanceState);
        // rv_second in fragment_second_category must be a CustomRecyclerView, or this cast throws
        // ClassCastException.
        recyclerView = (CustomRecyclerView) findView(R.id.rv_second);
        // Needs recyclerView found first, and it ends by calling loadData.
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView(){
        // The adapter must exist before loadData runs, because loadData calls adapter.setData.
        adapter = new CategoryAdapter();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // every row spans the full width
                return spanCount;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setAdapter(adapter);

        // Refresh and load-more do nothing, because the whole list comes from categoryEntities at
        // once.
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        loadData();
    }


    @Override
    protected void loadData() {
        super.loadData();
        // The loading flag makes overlapping calls return early; updateEmptyState clears it at the
        // end of this same call, so a later loadData runs again.
        if (loading) return;
        loading = true;
        // No request is made here, so the refresh indicator is switched off right away.
        refreshLayout.setRefreshing(false);
        adapter.setData(categoryEntities);
        // This path always passes true, so an empty adapter shows the empty state, never the error
        // state.
        updateEmptyState(true);
    }

    /**
     * Example: setData given only type 6 entries leaves 0 items, so the list is hidden and the
     * empty view is shown. One type 3 entry gives 2 items, so the list is shown and the empty view
     * hidden.
     */
    private void updateEmptyState(boolean success) {
        if (adapter.getItemCount() == 0) {
            if (success) {
                emptyView.showEmpty();
            }else {
                emptyView.showError();
            }
            // 设置为不可见
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Cleared on both branches, which ends the guard set in loadData.
        loading = false;
    }



    @Override
    public void onShow() {
        super.onShow();
        if (bannerView != null) {
            bannerView.startAutoScroll();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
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
    protected void injectPresenter(View view) {
        // Injection fills presenter and this fragment's @Inject fields; both click listeners below
        // call presenter.
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View view) {

    }

    /**
     * The host activity must be a SecondCategoryActivity, or the cast throws ClassCastException.
     * The presenter gets that activity's category title and the user's uid.
     */
    UserHorizontalWidget.UserSelectListener userClickListener = new UserHorizontalWidget.UserSelectListener() {
        @Override
        public void onUserSelected(UserEntity userEntity) {

            presenter.onUserClick(getContext(), ((SecondCategoryActivity)getActivity()).getCategoryTitle(), userEntity.getUid());
        }
    };

    /**
     * Expects a VideoEntity parcelable under videoEntity in args; if it is missing, getVid()
     * throws NullPointerException. tag goes to the presenter with the video id and the activity's
     * category title.
     */
    VideoGridWidget.VideoSelectListener videoClickListener = new VideoGridWidget.VideoSelectListener() {
        @Override
        public void onVideoSelected(Bundle args, String tag) {
            VideoEntity videoEntity = args.getParcelable("videoEntity");
            presenter.openVideo(getContext(), tag, videoEntity.getVid(), ((SecondCategoryActivity)getActivity()).getCategoryTitle());
        }
    };

    /**
     * Wraps one row view with the widget that binds its data; the adapter's view type decides
     * which widget is built.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        EntityBinder component;


        public CategoryViewHolder(View itemView, int viewType) {
            super(itemView);

            // view types: 2 title, 3 user list, 4 video grid
            switch (viewType){
                case 2:

                    component = new SectionTitleWidget(itemView, getActivity());
                    titleComponent = ((SectionTitleWidget) component);
                    titleComponent.setListener(new SectionTitleWidget.CategoryIdListener() {
                        @Override
                        public void onCategoryClicked(final int categoryId) {


                            // The page change is not made here. It is registered as a listener
                            // that the activity later calls with its pager, and the state views
                            // are hidden right after registering.
                            final SecondCategoryActivity activity = (SecondCategoryActivity)getActivity();

                            activity.setPagerListener(new SecondCategoryActivity.PagerReadyListener() {
                                @Override
                                public void onPagerReady(NoScrollViewPager pager) {
                                    // The page is the position of categoryId in the categoryIds of
                                    // the last CategoryListEntity; for example, ids [5, 8, 12] and
                                    // id 8 give page 1. An empty categoryListEntities makes
                                    // get(-1) throw IndexOutOfBoundsException.
                                    int position = categoryListEntities.get(categoryListEntities.size() - 1).categoryIds.indexOf(categoryId);
                                    pager.setCurrentItem(position);
                                }
                            });
                            activity.hideStateViews();

                        }
                    });
                    break;
                case 3:
                    component = new UserHorizontalWidget(getContext(),getActivity(), itemView);
                    ((UserHorizontalWidget)component).setListener(userClickListener);

                    break;
                case 4:

                    component = new VideoGridWidget(getActivity(),itemView);
                    ((VideoGridWidget)component).setListener(videoClickListener);
                    break;

                // setData produces only types 2, 3 and 4, so this branch serves other types only,
                // and its grid widget gets no listener.
                default:
                    component = new VideoGridWidget(getActivity(),itemView);
                    break;
            }

        }

    }

    /**
     * View types 2, 3 and 4 pick the layout in buildViewHolder and the widget in
     * CategoryViewHolder, so the two switches must stay in step.
     */
    class CategoryAdapter extends RecyclerView.Adapter {
        private List<CategoryItem> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder)holder;

            // 绑定对应的 holder
            bindViewHolder(categoryHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildViewHolder(parent, viewType);
        }

        /**
         * An empty list leaves the current rows untouched, and any non-empty list replaces them
         * all. Example: types [3, 6, 1] give a title, a user row, a title and a video grid, which
         * is four rows.
         */
        public void setData(List<CategoryEntity> entities){
            if (entities.size() > 0) {
                items.clear();
                for (int i = 0; i < entities.size(); i++) {
                    // entries of type 6 get no rows
                    if (entities.get(i).getType() == 6){
                        continue;
                    }

                    // A title row carries the entity's title entity, and the row after it carries
                    // the entity itself.
                    CategoryItem categoryItemTitle = new CategoryItem(entities.get(i).getTitleEntity(),2);
                    items.add(categoryItemTitle);
                    // Type 3 gets a user row; every other kept type gets a video grid row.
                    if (entities.get(i).getType() == 3) {
                        CategoryItem categoryItem = new CategoryItem(entities.get(i), 3);
                        items.add(categoryItem);
                    }else{
                        CategoryItem categoryItem = new CategoryItem(entities.get(i), 4);
                        items.add(categoryItem);
                    }

                }
            }
        }

        public CategoryViewHolder buildViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            switch (viewType) {

                case 2:

                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_second_category_title, parent, false);
                    break;
                case 3:

                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_list, parent, false);
                    break;
                case 4:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_video_category_home, parent, false);
                    break;
                default:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_video_category_home, parent, false);
                    break;
            }

            return new CategoryViewHolder(itemView, viewType);
        }

        public void bindViewHolder(CategoryViewHolder holder, int position) {
            CategoryItem item = items.get(position);
            // The widget built for this row's view type receives the IDataEntity that setData
            // paired with that type.
            holder.component.bind(item.getData());
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }

    /**
     * Pairs one row's data with the view type that getItemViewType reports for it.
     */
    class CategoryItem{
        private int viewType;
        private IDataEntity data;

        public CategoryItem(IDataEntity data, int viewType) {
            this.viewType = viewType;
            this.data = data;
        }

        public int getViewType() {
            return viewType;
        }

        public IDataEntity getData() {
            return data;
        }
    }

}
