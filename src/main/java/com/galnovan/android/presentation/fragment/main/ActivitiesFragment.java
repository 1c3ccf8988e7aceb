/*
 * Shows a paged feed of activity items in a vertical list, fetching pages of 20 from a JSON
 * endpoint and falling back to a stored copy of a page when its request or parsing fails. loadData
 * starts over from page 1 and the list's load-more callback asks for the next page; both go
 * through requestPage, whose callback parses the "data" array into the shared entities list, hands
 * that list to the adapter and then switches between the empty, error and list views. The loading
 * flag keeps a single request in flight, and cacheKey holds the URL of the page last built, which
 * is also the key that page's response is stored under. The inner adapter draws two row kinds,
 * project cards and activity rows, and activity clicks open a topic, user space or video screen
 * while remembering the clicked position.
 */
package com.galnovan.android.presentation.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.JsonCallback;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.privetix.framework.throttle.NetworkUtils;
import com.google.gson.Gson;
import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.ActivitiesEntity;
import com.galnovan.android.domain.entity.ActivitiesProjectEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter;
import com.galnovan.android.presentation.adapter.loadmore.LoadMoreAdapter.LoadMoreViewHolder;
import com.galnovan.android.presentation.components.cards.project.ProjectCardAcitivies;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.library.widget.imageView.NetCircleImageView;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesFragment extends ViewPaperFragment {
    /**
     * Static, so it is shared by every instance: newInstance resets it to 0 and each row or avatar
     * click stores the position the row was bound at.
     */
    private static int lastClickedPosition = 0;
    private CustomRecyclerView recyclerView;
    private ActivitiesAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Inject
    HttpClient netService;
    @Inject
    RequestParamsFactory requestParamsFactory;
    /**
     * Handle of the latest request; loadData cancels it when a restart arrives while a load-more
     * is still running.
     */
    RequestHandle currentRequest;
    @Inject
    KeyValueStore responseCache;
    @Inject
    ApiUrlBuilder dynamicInfoSource;
    @Inject
    UserSession userSession;

    /**
     * Row content width in pixels, the screen width less twice the horizontal padding, with
     * imageHeight keeping it at 16:9. Both are set in onCreateView before the adapter is made, so
     * every ActivityViewHolder can size its views from them.
     */
    public int imageHeight;
    public int imageWidth;
    /**
     * Assigned as a side effect of buildPageUrl, so it names the page last requested;
     * parseResponse stores under it and loadCachedData reads from it.
     */
    private String cacheKey;
    /**
     * Current page number, starting at 1; parseItems clears the list only on page 1, so later
     * pages append to it.
     */
    private short page = 1;
    /**
     * After replaceItems the adapter holds this same list object, so whatever is added here is
     * what the adapter draws on its next redraw.
     */
    List<IDataEntity> entities = new ArrayList<>();

    public static ActivitiesFragment newInstance(String title) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        args.putString(BaseFragment.TITLE_ARG_KEY, title);

        fragment.setArguments(args);

        // Resetting the static here means a freshly created fragment starts with no remembered
        // click.
        lastClickedPosition = 0;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(R.layout.fragment_activities, inflater, container, savedInstanceState);

        recyclerView = (CustomRecyclerView) findView(R.id.rv_activities);

        // With a 1080 px wide display and 30 px padding, imageWidth is 1080 - 60 = 1020 and
        // imageHeight is 1020 * 9 / 16 = 573, the integer division dropping the .75.
        imageWidth = (int) (((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth() - getResources().getDimension(R.dimen.padding_horizontal_activities) * 2);
        imageHeight = imageWidth * 9 / 16;

        setupRecycler();
        return rootView;
    }

    private void setupRecycler() {
        adapter = new ActivitiesAdapter(getContext());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        int imgMarginHorizontal = getResources().getDimensionPixelSize(R.dimen.rcy_item_act_margin);
        int imgMarginBotton = getResources().getDimensionPixelSize(R.dimen.rcy_item_act_headpadding);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.setActionCallback(new CustomRecyclerView.ActionCallback() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The callback is ignored while any request is in flight, so repeated scroll
                // events cannot request pages out of order or twice.
                if (!loading) {
                    loading = true;
                    // The page counter is advanced before the request, so it already holds the new
                    // page when parseItems runs. A failed request with no cached copy rolls it
                    // back.
                    requestPage(buildPageUrl(++page));

                    presenter.track(getContext(), userSession.getUserId(), "loading");
                }
            }
        });
    }

    /**
     * Skips the network toast and refresh tracking on the next loadData() call.
     */
    private boolean skipNextRefresh;

    @Override
    protected void loadData() {
        super.loadData();
        boolean available = NetworkUtils.isNetworkAvailable(getContext());
        // The first call after onContentCreated skips both the toast and tracking, then clears the
        // flag so later refreshes show them.
        if (!skipNextRefresh) {
            if (!available) {
                ToastUtils.showShort(getContext(), "无网络");
            } else {
                // refresh action track
                presenter.track(getContext(), userSession.getUserId(), "refresh");
            }
        }
        skipNextRefresh = false;

        // A page-1 request already running is left to finish and this call returns; a load-more in
        // flight is cancelled first so its result cannot append to the restarted list.
        if (loading) {
            if (page == 1) return;
            else if (currentRequest != null) currentRequest.cancel();
        }
        page = 1;
        loading = true;
        requestPage(buildPageUrl(page));
    }

    /**
     * myId is added only for a logged-in user. Both callbacks rebuild the adapter from entities
     * and end in updateLoadState, which clears the loading flag.
     */
    private void requestPage(String url) {
        RequestParams params = requestParamsFactory.create();
        if (userSession.isLoggedIn()) {
            params.addParam("myId", userSession.getUserId() + "");
        }
        currentRequest = netService.request(url, params, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                refreshLayout.setRefreshing(false);
                parseResponse(json);
                adapter.replaceItems(entities);
                updateLoadState(true);
            }

            @Override
            protected void onFailure(Throwable throwable, String message, String resultText) {
                handleError(message, "");
                // A later page with nothing stored under its key is rolled back so the next
                // load-more asks for the same page again; since the check needs page above 1, page
                // never drops below 1.
                if (page > 1 && TextCodec.isEmptyOrNull(responseCache.getValue(cacheKey))) page--;
                // For page 1 a stored copy replaces the list; for a later page with a stored copy
                // its items are appended as if the request had succeeded.
                loadCachedData();
                adapter.replaceItems(entities);
                updateLoadState(false);
            }
        });
    }

    /**
     * Nothing happens when no copy is stored; a stored value that does not parse as a JSON array
     * is logged and ignored, leaving the list as it was.
     */
    private void loadCachedData() {
        String cache = responseCache.getValue(cacheKey);
        if (!TextCodec.isEmptyOrNull(cache)) {
            try {
                parseItems(new JSONArray(cache));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The raw data array is stored before it is parsed, so a later failure for the same URL can
     * replay it. A response without a data array falls back to the stored copy instead.
     */
    private void parseResponse(JSONObject json) {
        try {
            JSONArray items = json.getJSONArray("data");
            responseCache.putValue(cacheKey, items.toString());
            parseItems(items);
        } catch (JSONException e) {
            e.printStackTrace();
            loadCachedData();
        }
    }

    /**
     * Relies on page already holding the number of the page being parsed. Items are chosen by
     * selfType: 1 to 4 become ActivitiesEntity filled by its own parse, 5 to 7 are mapped by Gson
     * to ActivitiesProjectEntity, and any other or missing type is skipped. For example, types 2,
     * 6 and 9 on page 1 clear the list and add one activity and one project entity.
     */
    private void parseItems(JSONArray items) throws JSONException {
        if (page == 1) entities.clear();

        // An empty array still counts as success; the toast reports that nothing more exists, and
        // on page 1 the list stays cleared.
        if (items.length() == 0) ToastUtils.showShort(getContext(), "无更多数据");

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            switch (item.optString("selfType")) {
                case "1":
                case "2":
                case "3":
                case "4":
                    ActivitiesEntity ie = new ActivitiesEntity();
                    ie.parse(item);
                    entities.add(ie);
                    break;
                case "5":
                case "6":
                case "7":
                    try {
                        ActivitiesProjectEntity ape = new ActivitiesProjectEntity();
                        ape = new Gson().fromJson(item.toString(), ActivitiesProjectEntity.class);

                        entities.add(ape);
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }
    }

    /**
     * With no items, success shows the empty state and failure the error state while the list is
     * hidden; otherwise the list is shown. Clearing loading here lets the next refresh or
     * load-more start.
     */
    private void updateLoadState(boolean succeed) {
        if (adapter.getItemCount() == 0) {
            if (succeed) emptyView.showEmpty();
            else emptyView.showError();

            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.hide();
            recyclerView.setVisibility(View.VISIBLE);
        }

        refreshLayout.setRefreshing(false);

        loading = false;
    }

    @Override
    protected void injectPresenter(View contentView) {
        component.inject(this);
    }

    @Override
    protected void onContentCreated(View contentView) {
        // Marks this first load so it shows no network toast and records no refresh, then loads
        // page 1.
        skipNextRefresh = true;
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
     * Builds the URL for 20 items per page through the injected builder, storing the result in
     * cacheKey as well as returning it; page 3 gives the query page=3&pageSize=20.
     */
    private String buildPageUrl(short page) {
        return cacheKey = dynamicInfoSource.build("http://app.example/api/App_v%1$s/dynamicInfoNew?page=" + page + "&pageSize=20");
    }

    /**
     * Rows are created and bound in onCreateViewHolder and onBindViewHolder, with the row kind
     * chosen from the entity's class.
     */
    class ActivitiesAdapter extends LoadMoreAdapter {
        Context context;
        /**
         * Unit labels are read from resources once and passed to each activity's time text on
         * every bind.
         */
        String yearUnit, monthUnit, weekUnit, dayUnit, hourUnit, minuteUnit, secondUnit;
        // 时间显示的单位
        int itemWidth, itemHeight;
        // 每个item显示图片的尺寸
        List<IDataEntity> items = new ArrayList<>();

        public ActivitiesAdapter(Context context) {
            super(context, R.layout.layout_load_more_footer);
            this.context = context;

            yearUnit = context.getResources().getString(R.string.time_format_year);
            monthUnit = context.getResources().getString(R.string.time_format_month);
            weekUnit = context.getResources().getString(R.string.time_format_week);
            dayUnit = context.getResources().getString(R.string.time_format_day);
            hourUnit = context.getResources().getString(R.string.time_format_hour);
            minuteUnit = context.getResources().getString(R.string.time_format_min);
            secondUnit = context.getResources().getString(R.string.time_format_sec);

            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.item_width_activities);
            itemHeight = context.getResources().getDimensionPixelSize(R.dimen.item_height_img_activities);
        }

        @Override
        public void replaceItems(List<IDataEntity> items) {
            // Keeps the caller's list object itself and redraws every row, so the fragment's later
            // changes to entities land here too.
            this.items = items;
            notifyDataSetChanged();
        }


        @Override
        public LoadMoreAdapter.LoadMoreViewHolder createFooterViewHolder(ViewGroup parent, View rootView) {
            return null;
        }

        @Override
        public LoadMoreViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void bindItemViewHolder(LoadMoreViewHolder holder, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            // ActivitiesEntity rows get type 1; every other entity, such as
            // ActivitiesProjectEntity, gets type 0 and is drawn as a project card.
            if (items.get(position) instanceof ActivitiesEntity) {
                return 1;
            }

            return 0;
        }

        @Override
        public LoadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LoadMoreViewHolder viewHolder;
            View view;

            if (viewType == 0) {
                ProjectCardAcitivies card = new ProjectCardAcitivies(context);
                // The card is given a full-width layout by hand, while the type
                // 1 branch inflates with attachToRoot false.
                card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // Both holder kinds are built with an adapter state of 1.
                viewHolder = new ProjectCardViewHolder(card, 1);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_activities, parent, false);
                viewHolder = new ActivityViewHolder(view, 1);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(LoadMoreViewHolder holder, final int position) {
            // The casts rely on onCreateViewHolder pairing type 0 with ProjectCardViewHolder and
            // type 1 with ActivityViewHolder.
            switch (getItemViewType(position)) {
                case 0:
                    ProjectCardViewHolder pch = (ProjectCardViewHolder) holder;

                    pch.projectCard.setDataEntity(items.get(position));
                    break;

                case 1:
                    final ActivitiesEntity entity = (ActivitiesEntity) items.get(position);
                    ActivityViewHolder deh = (ActivityViewHolder) holder;

                    //---- item 点击事件 -----
                    final int actType = entity.getActType();
                    String url = entity.getImageURL();
                    // A null, empty or whitespace-only URL skips loading the cover image.
                    boolean hasImage = url != null && url.trim().length() != 0;

                    // Load the cover image
                    if (hasImage) {
                        Picasso.with(context).load(url).into(deh.coverImage);
                    }
                    deh.avatarImage.setUrl(entity.getUserEntity().getThumb());

                    deh.titleText.setText(entity.getTitle());
                    deh.subtitleText.setText(entity.getDescription());

                    deh.fromText.setText(entity.from);

                    deh.timeText.setText(entity.getExectTimeStr(yearUnit, monthUnit, weekUnit,
                            dayUnit, hourUnit, minuteUnit, secondUnit));

                    // actType chooses the click target: 4 opens the topic page with its link,
                    // description and image, 3 opens the user's space, and any other value opens
                    // the video page with the video badge shown.
                    if (actType == 4) {
                        deh.videoThumb.setVisibility(View.GONE);
                        deh.contentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle args = new Bundle();
                                args.putString("topicLink", entity.getTopicLink());
                                args.putString("description", entity.getDescription());
                                args.putString("img", entity.getImageURL());

                                Navigator.startActivity(getActivity(), DynamicTopicActivity.class, args);
                                // position is captured when the row is bound, so the stored value
                                // is that bind-time index.
                                lastClickedPosition = position;

                                // track logic
                                presenter.trackClick(getContext(), userSession.getUserId(), entity.getUserEntity().getUid(), 4);
                                // Topic clicks record a share with the item's description in
                                // addition to the click event.
                                presenter.trackShare(getContext(), entity.getDescription(), "动态");
                            }
                        });

                    } else if (actType == 3) {
                        deh.videoThumb.setVisibility(View.GONE);
                        deh.contentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle args = new Bundle();
                                args.putParcelable("userEntity", entity.getUserEntity());

                                Navigator.startActivity(getActivity(), UserSpaceNewActivity.class, args);
                                lastClickedPosition = position;

                                // track logic
                                presenter.trackClick(getContext(), userSession.getUserId(), entity.getUserEntity().getUid(), 3);
                            }
                        });

                    } else {
                        // Only this branch shows the video badge; the other two hide it, so a
                        // reused row never keeps it from an earlier binding.
                        deh.videoThumb.setVisibility(View.VISIBLE);
                        deh.contentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle args = new Bundle();
                                args.putParcelable("videoEntity", entity.getVideoEntity());

                                Navigator.startActivity(getActivity(), VideoPageActivity.class, args);
                                lastClickedPosition = position;

                                // track logic
                                presenter.trackClick(getContext(), userSession.getUserId(), entity.getVideoEntity().getVid(), actType);
                            }
                        });
                    }
                    //------- 头像点击事件---------
                    deh.avatarImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle args = new Bundle();
                            args.putParcelable("userEntity", entity.getUserEntity());

                            // The avatar opens the user's space whatever the actType, and records
                            // no tracking event.
                            Navigator.startActivity(getActivity(), UserSpaceNewActivity.class, args);

                            lastClickedPosition = position;
                        }
                    });

                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The count equals the entity list size, which updateLoadState checks to choose
            // between the empty view and the list.
            return items.size();
        }

        class ProjectCardViewHolder extends LoadMoreViewHolder {
            ProjectCardAcitivies projectCard;

            public ProjectCardViewHolder(View itemView, int adapterState) {
                super(itemView, adapterState);
            }

            @Override
            protected void bindView(View itemView, int adapterState) {
                // Keeps the item view as the card so onBindViewHolder can hand it the entity.
                projectCard = (ProjectCardAcitivies) itemView;
            }
        }

        class ActivityViewHolder extends LoadMoreViewHolder {
            LinearLayout contentLayout;
            // 点击跳转话题页、用户空间或视频页
            NetRoundCornerImageView coverImage;
            NetCircleImageView avatarImage;
            TextView titleText;
            TextView subtitleText;
            RelativeLayout hintLayout;
            TextView fromText, timeText;
            ImageView videoThumb; // 视频图片

            public ActivityViewHolder(View itemView, int adapterState) {
                super(itemView, adapterState);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.item_content_activity);
                coverImage = (NetRoundCornerImageView) itemView.findViewById(R.id.niv_title_page);
                avatarImage = (NetCircleImageView) itemView.findViewById(R.id.civ_avatar);
                //亮点
                titleText = (TextView) itemView.findViewById(R.id.tv_title);
                // 标题
                subtitleText = (TextView) itemView.findViewById(R.id.tv_subtitle);
                // 话题提示tips
                hintLayout = (RelativeLayout) itemView.findViewById(R.id.rl_hint);
                // 信息来源
                fromText = (TextView) itemView.findViewById(R.id.tv_from);
                // 时间显示
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
                videoThumb = (ImageView) itemView.findViewById(R.id.iv_thumb_video);

                // 适配配置(根据分辨率和图片高度，宽度进行适配)
                ViewGroup.LayoutParams contentLayoutP = contentLayout.getLayoutParams();
                // Width and height come from the fragment's imageWidth and imageHeight, so every
                // row gets the same screen-derived 16:9 size rather than the layout's own values.
                contentLayoutP.width = imageWidth;
                contentLayout.setLayoutParams(contentLayoutP);

                ViewGroup.LayoutParams coverImageP = coverImage.getLayoutParams();
                coverImageP.height = imageHeight;
                coverImageP.width = imageWidth;
                coverImage.setLayoutParams(coverImageP);
            }

            @Override
            protected void bindView(View itemView, int adapterState) {

            }
        }
    }
}
