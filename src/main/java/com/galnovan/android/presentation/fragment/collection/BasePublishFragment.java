/*
 * Shows a two-column, paged grid of videos and leaves the request URL and the JSON parsing to
 * subclasses. loadData, or the list's load-more callback, builds a URL through buildUrl and
 * requestPage sends it. On success the subclass's onResponse fills the shared videos list, which
 * is then handed to PublishAdapter. On failure, parseItems is fed the cached copy stored under
 * requestUrl. The page counter, the loading2 flag and requestUrl are shared across these steps,
 * and every request ends in updateEmptyState, which clears loading2.
 */
package com.galnovan.android.presentation.fragment.collection;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

public abstract class BasePublishFragment extends ViewPaperFragment {
    /**
     * One-based page number passed to buildUrl. As a short it holds values up to 32767.
     */
    public short page = 1;
    /**
     * True while a request is outstanding. It blocks further load-more calls, and in this class it
     * is cleared only in updateEmptyState.
     */
    private boolean loading2 = false;
    private CustomRecyclerView recyclerView;
    public PublishAdapter adapter;
    /**
     * Column count for the layout manager. The spacing decoration and the card width formula use
     * their own literal 2, so changing this alone leaves them out of step.
     */
    private int columnCount = 2;
    int itemSpacing;
    View itemView;
    int cardWidth, cardHeight;
    @Inject
    HttpClient requester;
    @Inject
    RequestParamsFactory netImpl;
    /**
     * Handle of the latest request, kept so loadData can pause it when a reload interrupts a
     * later-page load.
     */
    RequestHandle currentRequest;
    @Inject
    KeyValueStore netCache;
    @Inject
    ApiUrlBuilder dataRepository;
    @Inject
    UserSession userSession;
    /**
     * Set by each subclass's buildUrl to the URL last requested. It is also the cache key read in
     * onFailure, so each page has its own cache entry.
     */
    public String requestUrl;
    VideoEntity currentVideo;
    public int userId;
    /**
     * Chooses which tracking event a card click logs. The empty default matches neither branch, so
     * nothing is logged.
     */
    protected String originType = "";
    /**
     * Subclasses clear and fill this list. The adapter is given this same list object, and changes
     * show after the next setData.
     */
    public List<VideoEntity> videos = new ArrayList<>();
    /**
     * Thumbnail height-to-width ratio, 9/16.
     */
    final float ASPECT_RATIO = 0.5625F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_publish, inflater, container, savedInstanceState);
        return rootView;
    }

    private void setupRecyclerView() {

        adapter = new PublishAdapter(getContext());
        RecyclerView.LayoutManager layoutManager = new MyGridLayoutManager(getContext(), columnCount,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        ((MyGridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        ((MyGridLayoutManager) layoutManager).setScrollingEnabled(true);
        recyclerView.setNestedScrollingEnabled(true);
        // The decoration needs itemSpacing, which onContentCreated reads before calling this
        // method.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, itemSpacing));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onLoadMore() {
                // Ignored while any load is running, so reaching the end of the list during
                // another request does not start a second one.
                if (!loading2) {
                    loading2 = true;
                    // The page is advanced before the request; a failed request with no cached
                    // copy moves page back again.
                    requestPage(buildUrl(++page, 0));
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner; it does not reload the list.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A first-page load already in flight is left to finish. A later-page load is paused
        // through its handle and replaced by a fresh page-1 load.
        if (loading2) {
            if (page == 1) {
                return;
            }
            if (currentRequest != null) {
                currentRequest.setPaused(true);
            }

        }

        page = 1;
        loading2 = true;
        requestPage(buildUrl(page, 0));
    }

    private void requestPage(String url) {
        // The request parameters are null, so all query data must already be in the URL.
        currentRequest = requester.request(url, null, new JsonCallback() {

            @Override
            protected void onSuccess(JSONObject data) {
                // The subclass fills videos first; setData then redraws the whole list through
                // notifyDataSetChanged.
                onResponse(data);
                adapter.setData(videos);

                updateEmptyState(true);
            }

            @Override
            protected void onFailure(Throwable ex, String errorCode, String errorMsg) {

                // 加载错误时，尝试从缓存中取
                String jsonStr = netCache.getValue(requestUrl);
                // With cached text, the cached page is parsed into videos. With none, a later
                // page's counter steps back so the next load-more retries that page. Example:
                // load-more to page 3 fails with no cache, page returns to 2, and the next scroll
                // asks for 3 again.
                if (!TextCodec.isEmptyOrNull(jsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        parseItems(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (page > 1) {
                    page--;
                }
                // Runs in both branches, so a cached fallback still reports the error and still
                // shows the error view if the list stays empty.
                handleError(errorCode, errorMsg);
                adapter.setData(videos);

                updateEmptyState(false);
            }
        });
    }

    private void updateEmptyState(boolean success) {
        // Success with zero items shows the empty view, and failure with zero items shows the
        // error view.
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

        // If neither callback runs, this flag stays set and load-more stays blocked.
        loading2 = false;
    }

    @Override
    protected void injectPresenter(View rootView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View rootView) {
        recyclerView = (CustomRecyclerView) findView(R.id.rv_publish);
        // Spacing in pixels, shared by the decoration and the card width formula.
        itemSpacing = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_horizontal_second_page_rcy);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Two columns leave three gaps: left, middle and right. Example: 1080 px wide with 20 px
        // spacing gives (1080 - 60) / 2 = 510 px, and 0.5625 * 510 = 286.875, truncated to 286 px
        // high.
        cardWidth = (dm.widthPixels - itemSpacing * 3) / 2;
        cardHeight = (int) (ASPECT_RATIO * cardWidth);
        // The view and the sizes must exist before the adapter is built and before loadData, whose
        // callbacks use adapter and recyclerView.
        setupRecyclerView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Parses a live response into videos. The subclasses shown also store its data part in
     * netCache under requestUrl.
     */
    public abstract void onResponse(JSONObject response);

    /**
     * Parses the cached JSON after a failure. Clearing videos on page 1 is left to the subclass.
     */
    public abstract void parseItems(JSONObject response);

    /**
     * Must assign requestUrl as well as return the URL, since onFailure reads the cache by
     * requestUrl.
     */
    public abstract String buildUrl(short page, int length);

    /**
     * Only the two origin types below produce a log event; the clicked video comes in the bundle.
     */
    private VideoCardsCommon.VideoClickListener cardCallback = new VideoCardsCommon.VideoClickListener() {
        @Override
        public void onVideoClicked(Bundle bundle) {
            // The video page opens before tracking. In the discovery case the bundle must hold a
            // VideoEntity under videoEntity, or getVid fails with a NullPointerException.
            Navigator.startActivity(getActivity(), VideoPageActivity.class, bundle);
            if (originType.equals("discovery")) {
                presenter.track(getContext(),
                        userSession.getUserId(),
                        ((VideoEntity) bundle.getParcelable("videoEntity")).getVid(), "video");
            } else if (originType.equals("dynamicTopic")) {
                presenter.track(getContext(),
                        "authorVideo",
                        userId, userSession.getUserId());
            }

        }
    };

    public class VideoItemViewHolder extends RecyclerView.ViewHolder {

        VideoCardsCommon cardView;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            this.cardView = new VideoCardsCommon(itemView);
        }
    }

    class PublishAdapter extends RecyclerView.Adapter {
        Context context;
        /**
         * Starts empty, so getItemCount is 0 before the first response. setData then swaps in the
         * fragment's videos list itself.
         */
        private List<VideoEntity> items = new ArrayList<>();

        public PublishAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setData(List<VideoEntity> data) {
            items = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createItemView(parent, viewType);
        }

        public VideoItemViewHolder createItemView(ViewGroup parent, int viewType) {
            // Each inflated row is also stored in the fragment's itemView field, which ends up
            // holding the most recently created row.
            itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_item_video_category, parent, false);

            return new VideoItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VideoItemViewHolder) holder, position);
        }

        public void bindItem(VideoItemViewHolder holder, int position) {
            // currentVideo holds the last row bound, not the one clicked.
            currentVideo = items.get(position);

            holder.cardView.bind(currentVideo);
            // Uses the sizes from onContentCreated, so cards fit the columns. The same
            // cardCallback instance is attached to every card.
            holder.cardView.resizeThumb(cardWidth, cardHeight);
            holder.cardView.setVideoClickListener(cardCallback);
        }

    }
}
