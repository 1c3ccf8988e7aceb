/*
 * Grid of video cards for one category page, loaded page by page from a URL that the subclass
 * builds. loadData and the recycler's load-more callback both build a URL and go through
 * requestVideos. requestVideos stores the request handle and has the subclass parse the JSON reply
 * into videoList, or on failure the cached JSON under cacheKey. It then hands that list to the
 * adapter and ends in finishLoading. The shared loading flag and page counter stop load-more from
 * starting while a request runs, and a failed page with no cache rolls the counter back. Card size
 * is computed in onCreateView from screen width, margins and a fixed aspect ratio.
 */
package com.galnovan.android.presentation.fragment.SecondCategory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.SecondCategoryActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.components.category.VideoCardsCommon;
import com.galnovan.android.presentation.fragment.main.ViewPaperFragment;
import com.galnovan.android.presentation.widget.MyGridLayoutManager;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.android.presentation.widget.recyclerView.decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Base for third level category pages. Subclasses build the request url,
 * parse the response or the cached json into videoList and give the page size.
 */
public abstract class BaseThirdLevelFragment extends ViewPaperFragment {

    /**
     * Static, so one value is shared by every instance of every subclass; it is passed to
     * presenter.openVideo when a card is clicked.
     */
    static String categoryTag;
    /**
     * Card thumbnail size in pixels, computed in onCreateView and applied on every bind.
     */
    int itemWidth;
    int itemHeight;
    int horizontalMargin;
    /**
     * Most recently inflated item view, overwritten by each createVideoHolder call.
     */
    View lastItemView;
    @Inject
    HttpClient netService;
    @Inject
    RequestParamsFactory netServiceImpl;
    /**
     * Handle of the latest request; loadData pauses it when a reload interrupts a load-more.
     */
    RequestHandle pendingRequest;
    @Inject
    KeyValueStore cacheService;
    @Inject
    ApiUrlBuilder videoRepository;
    @Inject
    UserSession categoryRepository;
    /**
     * Key looked up in cacheService when a request fails.
     */
    public String cacheKey;
    public VideoAdapter adapter;
    /**
     * Page counter starting at 1; it is incremented before each load-more and reset to 1 by
     * loadData.
     */
    public short page = 1;
    private CustomRecyclerView recyclerView;

    private boolean initialized = false;
    private int spanCount = 2;

    private int firstColumnIndex = 0;
    /**
     * Filled by the subclass's parseVideos or parseCache and handed to the adapter by reference
     * after each reply.
     */
    public List<VideoEntity> videoList = new ArrayList<>();

    /**
     * Thumbnail height as a fraction of its width, 9/16.
     */
    final float aspectRatio = 0.5625f;
    private VideoCardsCommon.VideoClickListener cardCallback = new VideoCardsCommon.VideoClickListener() {
        @Override
        public void onVideoClicked(Bundle args) {
            // The click args must carry a VideoEntity under "videoEntity", and the host activity
            // must be a SecondCategoryActivity for the title cast.
            Navigator.startActivity(getActivity(), VideoPageActivity.class, args);
            VideoEntity entity = args.getParcelable("videoEntity");
            presenter.openVideo(BaseThirdLevelFragment.this.getContext(), categoryTag, entity.getVid(), ((SecondCategoryActivity)getActivity()).getCategoryTitle());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain rv_publish; the swipe and empty views found by initView are used
        // below without null checks.
        initView(R.layout.fragment_publish, inflater, container, savedInstanceState);
        recyclerView = (CustomRecyclerView) findView(R.id.rv_publish);
        horizontalMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_horizontal_second_page_rcy);
        // compute the width and hight of card view
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen with a 20 px margin and 2 columns gives (1080 − 20×3) / 2
        // = 510 px wide, and (int)(510 × 0.5625) = 286 px high.
        itemWidth = (dm.widthPixels - horizontalMargin * (spanCount + 1)) / spanCount;
        itemHeight = (int) (itemWidth * aspectRatio);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        adapter = new VideoAdapter(getContext());
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), spanCount, MyGridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager.setScrollingEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, horizontalMargin));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                emptyView.setVisibility(View.VISIBLE);
                // Ignored while any load runs; otherwise page is advanced before the URL is built,
                // so page 1 followed by a load-more requests page 2.
                if (!loading) {
                    loading = true;
                    int pageSize = getPageSize();
                    page++;
                    String url = buildUrl(page, pageSize);
                    requestVideos(url);
                }

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh on the recycler only stops the spinner; it does not reload.
                refreshLayout.setRefreshing(false);
            }
        });


    }


    @Override
    protected void loadData() {
        super.loadData();
        // While loading on page 1, a first-page request is already running, so nothing new is
        // sent. During a load-more (page > 1), that request is paused and the list restarts from
        // page 1.
        if (loading) {
            if (page == 1) {
                return;
            } else if (pendingRequest != null) {
                pendingRequest.setPaused(true);
            }
        }
        page = 1;
        loading = true;
        int pageSize = getPageSize();
        String url = buildUrl(page, pageSize);
        requestVideos(url);
    }

    private void requestVideos(String url) {
        // The loading placeholder appears only when finishLoading last hid the list; with cards on
        // screen, the list stays as it is.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            emptyView.showLoading();
        }
        pendingRequest = netService.request(
                url, null, new JsonCallback() {
                    @Override
                    protected void onSuccess(JSONObject jsonArr) {
                        emptyView.setVisibility(View.GONE);
                        // parseVideos must update videoList; setItems then shares that list with
                        // the adapter and redraws all cards.
                        parseVideos(jsonArr);
                        adapter.setItems(videoList);
                        finishLoading(true);
                    }

                    @Override
                    protected void onFailure(Throwable t, String errCode, String errMsg) {
                        // Error codes still reach handleError, which shows a login dialog or
                        // toast, before the cache fallback.
                        handleError(errCode, errMsg);
                        String result = cacheService.getValue(cacheKey);
                        if (!TextCodec.isEmptyOrNull(result)) {
                            try {
                                JSONObject cacheJson = new JSONObject(result);
                                // Cached JSON stands in for the reply, and the page counter is
                                // left as it is.
                                parseCache(cacheJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (page > 1) {
                            // With no cache, a failed load-more rolls page back so the next
                            // load-more asks for the same page again; page 1 stays 1.
                            page--;
                        }

                        //show videos caches on the screen
                        adapter.setItems(videoList);
                        finishLoading(false);
                    }
                });
    }

    private void finishLoading(boolean success) {
        // Decided by the adapter's count, not the reply. Zero items shows the empty view after
        // success or the error view after failure, and hides the list as INVISIBLE, which makes
        // the next requestVideos show the loading view.
        if (adapter.getItemCount() == 0) {
            if (success) {
                emptyView.showEmpty();
            } else {
                emptyView.showError();
            }
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
        // Clearing the flag here lets load-more and loadData start new requests.
        loading = false;
    }

    @Override
    protected void injectPresenter(View contentView) {
        // Injects this fragment's @Inject fields from the component that initInjection built just
        // before.
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View contentView) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives the page number and page size for the request URL.
     */
    public abstract String buildUrl(short page, int pageSize);

    public abstract void parseVideos(JSONObject jsonArr);

    public abstract void parseCache(JSONObject cacheJson);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public abstract int getPageSize();


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        VideoCardsCommon cardView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cardView = new VideoCardsCommon(itemView);
        }
    }

    /**
     * Every holder it creates is a VideoViewHolder, so onBindViewHolder casts without checking the
     * view type.
     */
    class VideoAdapter extends RecyclerView.Adapter {
        private List<VideoEntity> items = new ArrayList<>();
        Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVideoHolder((VideoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVideoHolder(parent, viewType);
        }

        public VideoAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<VideoEntity> items) {
            // Keeps the caller's list itself rather than a copy, so later changes to videoList
            // appear after the next notify.
            this.items = items;
            notifyDataSetChanged();
        }

        public VideoViewHolder createVideoHolder(ViewGroup parent, int viewType) {
            lastItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video_category, parent, false);
            return new VideoViewHolder(lastItemView);
        }

        public void bindVideoHolder(VideoViewHolder holder, int position) {
            VideoEntity video = items.get(position);
            holder.cardView.bind(video);
            // Applies the size computed in onCreateView on every bind, since holders are reused
            // across positions.
            holder.cardView.resizeThumb(itemWidth, itemHeight);
            // Every card shares the single cardCallback.
            holder.cardView.setVideoClickListener(cardCallback);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
