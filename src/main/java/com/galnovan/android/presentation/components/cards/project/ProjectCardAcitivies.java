/*
 * Shows one project activity item. The one-argument constructor inflates the layout, derives
 * widths and heights from the screen width and loads the time format strings. bindData fills the
 * author row and the linked event. It adds a section chosen by selfType: photos or video for "5",
 * video for "6", label only for "7". It then fills collapsible text and a recruit list. The
 * collapsed or expanded state is stored on the entity's isOverSize, so binding the same entity
 * again restores it. Clicks open photo, video, user or project detail screens through Navigator,
 * with the stored context cast to Activity.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.ActivitiesProjectEntity;
import com.galnovan.android.domain.entity.IDataEntity;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.PhotoViewActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.library.widget.imageView.NetCircleImageView;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

import java.util.List;

public class ProjectCardAcitivies extends BaseProjectCard {
    @BindView(R.id.all_layout)
    LinearLayout mAllLayout;

    @BindView(R.id.layout_item_project_activities_video_layout)
    FrameLayout mVideoLayout;

    @BindView(R.id.layout_item_project_activities_photo_grid_layout)
    LinearLayout mPhotoLayout;

    @BindView(R.id.activities_item_project_all_layout)
    LinearLayout mProjectLayout;

    @BindView(R.id.activities_fragment_user_image)
    NetCircleImageView mUserImageView;

    @BindView(R.id.activities_fragment_user_name)
    TextView mUserName;

    @BindView(R.id.activities_fragment_user_time)
    TextView mUserTime;

    @BindView(R.id.activities_fragment_video_num)
    TextView mVideoNum;

    @BindView(R.id.layout_item_project_activities_video_page)
    NetRoundCornerImageView mVideopage;

    @BindView(R.id.layout_item_project_activities_video)
    ImageView mVideoThumb;

    @BindView(R.id.layout_item_project_fragment_state)
    TextView mItemState;

    @BindView(R.id.layout_item_project_fragment_all)
    NetRoundCornerImageView mProjectPhoto;

    @BindView(R.id.layout_item_project_fragment_project_texet)
    TextView mProjectContext;

    @BindView(R.id.layout_item_project_fragment_activities_context)
    TextView mActivitiesContext;

    @BindView(R.id.layout_item_project_activities_context_layout)
    LinearLayout mActivitiesContextLayout;

    @BindView(R.id.layout_item_project_activities_context_all)
    TextView mActivitiesContextAll;

    @BindView(R.id.activities_fragment_recruit_layout)
    LinearLayout mRecruitLayout;

    /**
     * Set by setDataEntity; bindData, every click handler and the pre-draw listener read it when
     * they run, so they act on the entity bound last.
     */
    private ActivitiesProjectEntity activitiesEntity;
    /**
     * Filled only by the one-argument constructor; it is used to create and inflate views and,
     * cast to Activity, to start screens.
     */
    private Context context;
    private float horizontalPadding;
    /**
     * These sizes are derived in the one-argument constructor and stay zero when only the
     * two-argument constructor runs.
     */
    private float contentWidth = 0;
    private float photoHeight = 0;
    private float gridPhotoHeight = 0;
    private float gridPhotoWidth = 0;
    private float photoSpacing = 0;
    private float itemPadding = 0;
    /**
     * Loaded once and passed to the entity's getAddTime to build the time label.
     */
    private String yearFormat, monthFormat, weekFormat, dayFormat, hourFormat, minuteFormat, secondFormat;

    public ProjectCardAcitivies(Context context) {
        // Delegating first inflates and binds the layout, so onViewInflated runs before context,
        // sizes and formats are set.
        this(context, null);
        this.context = context;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();

        horizontalPadding = getResources().getDimension(R.dimen.padding_horizontal_activities);
        // Worked example: a 1080 px screen with 40 px horizontal padding gives contentWidth 1000
        // and photoHeight 1000*9/16 = 562.5.
        contentWidth = width - horizontalPadding * 2;
        photoHeight = contentWidth * 9 / 16;
        photoSpacing = getResources().getDimension(R.dimen.photo_space);

        itemPadding = getResources().getDimension(R.dimen.item_project_fragment_pidding);

        // One grid row holds three cells plus three spacings and the item padding on both sides.
        // With contentWidth 1000, photoSpacing 10 and itemPadding 20, the width is (1000-30-40)/3
        // = 310 and the height is 310*9/16 = 174.375, truncated to 174 where used.
        gridPhotoWidth = (contentWidth - photoSpacing * 3 - itemPadding * 2) / 3;
        gridPhotoHeight = gridPhotoWidth * 9 / 16;

        yearFormat = this.context.getResources().getString(R.string.time_format_year);
        monthFormat = this.context.getResources().getString(R.string.time_format_month);
        weekFormat = this.context.getResources().getString(R.string.time_format_week);
        dayFormat = this.context.getResources().getString(R.string.time_format_day);
        hourFormat = this.context.getResources().getString(R.string.time_format_hour);
        minuteFormat = this.context.getResources().getString(R.string.time_format_min);
        secondFormat = this.context.getResources().getString(R.string.time_format_sec);
    }

    /**
     * Only inflates and binds; context, sizes and format strings come from the one-argument
     * constructor.
     */
    public ProjectCardAcitivies(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(R.layout.layout_item_project_activities);
    }

    @Override
    protected void onViewInflated(View view) {
    }

    @Override
    public void setDataEntity(IDataEntity entity) {
        this.activitiesEntity = (ActivitiesProjectEntity) entity;
        bindData();
    }

    @Override
    protected void bindData() {
        // Both media sections start hidden, so a card bound again does not keep the previous
        // entity's media unless the type below reopens one.
        mVideoLayout.setVisibility(View.GONE);
        mPhotoLayout.setVisibility(View.GONE);

        mUserImageView.setUrl(activitiesEntity.getUserData().getPortraitImage());
        mUserName.setText(activitiesEntity.getUserData().getNickName());
        mUserTime.setText(activitiesEntity.getAddTime(yearFormat, monthFormat, weekFormat, dayFormat, hourFormat, minuteFormat, secondFormat));

        if (activitiesEntity.getEventData() != null) {
            ActivitiesProjectEntity.EventData eventData = activitiesEntity.getEventData();
            mProjectLayout.setVisibility(View.VISIBLE);
            mProjectContext.setText(eventData.getEventName());
            mProjectPhoto.setUrl(eventData.getImageIco());
        } else {
            mProjectLayout.setVisibility(View.GONE);
        }

        // selfType picks the media section and the state label; any other value leaves both media
        // sections hidden and the label unchanged.
        switch (activitiesEntity.getSelfType()) {
            case "5":
                // Under "5", mytype "1" builds thumbnails from getImages and "2" shows the video
                // cover and click count.
                if ("1".equals(activitiesEntity.getMytype())) {
                    // Old thumbnails are removed before rebuilding; with an empty image list the
                    // photo section stays hidden.
                    mPhotoLayout.removeAllViews();
                    if (activitiesEntity.getImages().size() != 0) {
                        if (activitiesEntity.getImages().size() == 1) {
                            NetRoundCornerImageView thumb = new NetRoundCornerImageView(context);
                            // A lone photo spans the content width minus the item padding on both
                            // sides and 10 more px; with the numbers above it is 1000-40-10 = 950
                            // wide and 562 high.
                            thumb.setLayoutParams(new LinearLayout.LayoutParams((int) (contentWidth - itemPadding * 2) - 10, (int) photoHeight));
                            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            thumb.setUrl(activitiesEntity.getImages().get(0));
                            thumb.setAngle(R.dimen.photo_angle, true, true, true, true);
                            thumb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (activitiesEntity.getImages().size() > 0) {
                                        Bundle bundle = new Bundle();
                                        // The viewer gets the tapped index under "postion" and the
                                        // whole URL list under "urls".
                                        bundle.putInt("postion", 0);
                                        bundle.putStringArrayList("urls", activitiesEntity.getImages());
                                        Navigator.startActivity((Activity) context, PhotoViewActivity.class, bundle);
                                    }
                                }
                            });
                            mPhotoLayout.addView(thumb);
                        } else {
                            LinearLayout layout = null;
                            for (int index = 0; index < activitiesEntity.getImages().size(); index++) {
                                // A new horizontal row starts at every third image, so five images
                                // give rows of 3 and 2. Index 0 always starts a row, so layout is
                                // set before the first addView.
                                if (index % 3 == 0) {
                                    layout = new LinearLayout(context);
                                    layout.setOrientation(LinearLayout.HORIZONTAL);
                                    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    // Half a spacing above and below each row adds up to one full
                                    // spacing between rows.
                                    layout.setPadding(0, (int) photoSpacing / 2, 0, (int) photoSpacing / 2);
                                    mPhotoLayout.addView(layout);
                                }
                                NetRoundCornerImageView thumb = new NetRoundCornerImageView(context);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        (int) gridPhotoWidth,
                                        (int) gridPhotoHeight);
                                // Every cell, including the last in a row, gets a right margin of
                                // one spacing.
                                params.setMargins(0, 0, (int) photoSpacing, 0);
                                thumb.setLayoutParams(params);
                                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                thumb.setUrl(activitiesEntity.getImages().get(index));
                                thumb.setAngle(R.dimen.photo_angle, true, true, true, true);
                                // Copied into a final local so each listener keeps its own index.
                                final int finalIndex = index;
                                thumb.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (activitiesEntity.getImages().size() > 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("postion", finalIndex);
                                            bundle.putStringArrayList("urls", activitiesEntity.getImages());
                                            Navigator.startActivity((Activity) context, PhotoViewActivity.class, bundle);
                                        }
                                    }
                                });
                                layout.addView(thumb);
                            }
                        }

                        mPhotoLayout.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(activitiesEntity.getMytype())) {
                    mVideoLayout.setVisibility(View.VISIBLE);
                    mVideopage.setUrl(activitiesEntity.getVideoImages());
                    mVideoNum.setText(activitiesEntity.getClickVolume());
                }
                mItemState.setText("企划更新·进度");
                break;
            case "6":
                mVideoLayout.setVisibility(View.VISIBLE);
                mVideopage.setUrl(activitiesEntity.getImageIco());
                mVideoNum.setText(activitiesEntity.getClickVolume());
                mItemState.setText("企划更新·作品");
                break;
            case "7":
                mItemState.setText("企划更新·招募");
                break;
        }

        // isOverSize: 1 = text truncated and collapsed, 2 = expanded
        if(activitiesEntity.getIsOverSize()==2) {
            // Expanded text allows up to 100 lines and collapsed text 4, the same limits the
            // toggle handler uses.
            mActivitiesContext.setMaxLines(100);
            mActivitiesContextAll.setText("收起");
            mActivitiesContextAll.setVisibility(View.VISIBLE);
        } else if (activitiesEntity.getIsOverSize()==1){
            mActivitiesContextAll.setText("全文");
            mActivitiesContext.setMaxLines(4);
            mActivitiesContextAll.setVisibility(View.VISIBLE);
        } else {
            // State 0 means not yet measured or fitting, so four lines apply; the pre-draw
            // listener or the empty-text branch decides the toggle's visibility.
            mActivitiesContext.setMaxLines(4);
        }

        String name;
        // Only selfType "6" shows the entity's name; every other type shows its content.
        if ("6".equals(activitiesEntity.getSelfType())) {
            name = activitiesEntity.getName();
        } else {
            name = activitiesEntity.getContent();
        }

        if (!TextUtils.isEmpty(name)) {
            mActivitiesContextLayout.setVisibility(View.VISIBLE);
            mActivitiesContext.setText(name);

            // Truncation is only known after layout, so the check runs just before the next draw.
            mActivitiesContext.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Measures only in state 0, so an expanded or collapsed choice already saved
                    // on the entity is kept.
                    if (activitiesEntity.getIsOverSize()==0) {
                        Layout l = mActivitiesContext.getLayout();
                        try {
                            // With four lines at most, line index 3 is the last visible one, and
                            // an ellipsis there means the text was cut, so six lines of text set
                            // state 1. Any exception, such as a null layout, leaves the state at
                            // 0.
                            activitiesEntity.setIsOverSize(l.getEllipsisCount(3)>0?1:0);
                        } catch (Exception e) {
                            activitiesEntity.setIsOverSize(0);
                        }

                        if (activitiesEntity.getIsOverSize()==1) {
                            mActivitiesContextAll.setVisibility(View.VISIBLE);
                            mActivitiesContextAll.setText("全文");
                        } else {
                            mActivitiesContextAll.setVisibility(View.GONE);
                        }
                    }
                    // The listener removes itself so the check runs once per bind; returning false
                    // skips this frame, so the next frame draws with the updated toggle.
                    mActivitiesContext.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });

        } else {
            mActivitiesContextLayout.setVisibility(View.GONE);
            mActivitiesContextAll.setVisibility(View.GONE);
        }

        // Switches between states 1 and 2 and saves the choice on the entity; in state 0 a tap
        // does nothing.
        mActivitiesContextAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activitiesEntity.getIsOverSize() == 1) {
                    mActivitiesContext.setMaxLines(100);
                    activitiesEntity.setIsOverSize(2);
                    mActivitiesContextAll.setText("收起");
                } else if (activitiesEntity.getIsOverSize() == 2) {
                    mActivitiesContext.setMaxLines(4);
                    activitiesEntity.setIsOverSize(1);
                    mActivitiesContextAll.setText("全文");
                }
            }
        });

        List<ActivitiesProjectEntity.Recruit> recruitList = activitiesEntity.getList();
        // A null or empty recruit list hides the section without touching any rows it held before.
        if (recruitList == null || recruitList.size() == 0) {
            mRecruitLayout.setVisibility(View.GONE);
        } else {
            mRecruitLayout.setVisibility(View.VISIBLE);

            // Old rows are cleared before the current recruits are added.
            mRecruitLayout.removeAllViews();

            for (int index = 0; index < recruitList.size(); index++) {
                ActivitiesProjectEntity.Recruit recruitData = recruitList.get(index);
                View recruitLayout = LayoutInflater.from(context).inflate(R.layout.layout_item_project_recruit, null);
                ((NetCircleImageView) recruitLayout.findViewById(R.id.layout_item_project_recruit_photo)).setUrl(recruitData.getImageIco());
                ((TextView) recruitLayout.findViewById(R.id.layout_item_project_recruit_name)).setText(recruitData.getCateParentName() + "·" + recruitData.getCateName());
                ((TextView) recruitLayout.findViewById(R.id.layout_item_project_recruit_context)).setText(recruitData.getIntroduction());

                // Only the last row gets recruit_space as top padding, and a 1 px divider follows
                // every row but the last, so three recruits add two dividers.
                if (index == recruitList.size() - 1)
                    recruitLayout.setPadding(0, (int) context.getResources().getDimension(R.dimen.recruit_space), 0, 0);

                mRecruitLayout.addView(recruitLayout);

                if (index != recruitList.size() - 1) {
                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundColor(context.getResources().getColor(R.color.black_alpha_12));
                    mRecruitLayout.addView(view);
                }
            }
        }

        // Every bind fixes the card to contentWidth and the video cover to photoHeight.
        ViewGroup.LayoutParams params = mAllLayout.getLayoutParams();
        params.width = (int)contentWidth;
        mAllLayout.setLayoutParams(params);

        ViewGroup.LayoutParams videoPageParams = mVideopage.getLayoutParams();
        videoPageParams.height = (int)photoHeight;
        mVideopage.setLayoutParams(videoPageParams);
    }

    /**
     * Routes by the clicked view's id; an id not listed does nothing, and each branch starts its
     * screen with the bundle built here.
     */
    @OnClick
    public void click(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layout_item_project_activities_video_layout:
                // The video screen receives a VideoEntity built from the video id alone.
                bundle.putParcelable("videoEntity", new VideoEntity(activitiesEntity.getVideoId()));
                Navigator.startActivity((Activity) context, VideoPageActivity.class, bundle);
                break;
            case R.id.activities_fragment_user_image:
            case R.id.activities_fragment_user_name:
                // The user screen receives a UserEntity carrying only the uid and the nickname.
                UserEntity userEntity = new UserEntity();
                ActivitiesProjectEntity.UserData data = activitiesEntity.getUserData();
                userEntity.setUid(data.getUserId());
                userEntity.setNickname(data.getNickName());
                bundle.putParcelable("userEntity", userEntity);
                Navigator.startActivity((Activity) context, UserSpaceNewActivity.class, bundle);
                break;
            case R.id.activities_item_project_all_layout:
                // Types "5" and "7" pass the event id with 2 and type "6" with 3; any other type
                // opens nothing.
                switch (activitiesEntity.getSelfType()) {
                    case "5":
                    case "7":
                        bundle = ProjectDetailActivity.buildArguments(activitiesEntity.getEventData().getEventId(), 2);
                        Navigator.startActivity((Activity) context, ProjectDetailActivity.class, bundle);
                        break;
                    case "6":
                        bundle = ProjectDetailActivity.buildArguments(activitiesEntity.getEventData().getEventId(), 3);
                        Navigator.startActivity((Activity) context, ProjectDetailActivity.class, bundle);
                        break;
                }
        }
    }
}
