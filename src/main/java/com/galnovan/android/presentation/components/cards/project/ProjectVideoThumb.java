/*
 * Shows a video thumbnail card: the image, a click count and either a play marker or an examine
 * marker. The constructor inflates and binds the layout, then sets a tap handler that opens
 * VideoPageActivity. It opens only after setVideoEntity has been called and examine mode is off.
 * The other setters each change one visual part: the thumbnail height, the image URL, the count or
 * the marker mode.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;
import com.galnovan.library.widget.imageView.RoundCornerImageView;
import com.galnovan.utils.LMStringUtil;

public class ProjectVideoThumb extends FrameLayout{

    @BindView(R.id.nrciv_thumb_video_project)
    NetRoundCornerImageView mNetRoundCornerImageView;

    @BindView(R.id.tv_click_num_video_project)
    TextView mTextView;

    @BindView(R.id.alllayout)
    FrameLayout alllayout;

    @BindView(R.id.tv_click_num_video_examine)
    TextView mExamine;

    @BindView(R.id.tv_click_num_video_buttom)
    ImageView mButtom;

    @BindView(R.id.nrciv_thumb_video_imageview)
    RoundCornerImageView mImageView;

    /**
     * The last URL given; an empty or null value is not loaded.
     */
    private String thumbUrl;
    private VideoEntity videoEntity;
    /**
     * When true, taps do nothing and the examine marker is shown.
     */
    private boolean examineMode=false;

    public ProjectVideoThumb(Context context) {
        this(context, null);
    }

    public ProjectVideoThumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(inflate(getContext(), R.layout.layout_thumb_video_project, this));
        alllayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(videoEntity!= null){
                    if (!examineMode) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("videoEntity", videoEntity);
                        // The constructor's context is cast to Activity, so this view must be
                        // created with an Activity context.
                        Navigator.startActivity((Activity) context, VideoPageActivity.class, bundle);
                    }
                }
            }
        });
    }

    public void setSizeParams(int height) {
        ViewGroup.LayoutParams layout;
        // Existing layout params are reused so their other settings survive and only the height
        // changes; without them, new params with a width of MATCH_PARENT are made.
        if(mNetRoundCornerImageView.getLayoutParams()!=null){
            layout = mNetRoundCornerImageView.getLayoutParams();
            layout.height = height;
        }else {
            layout = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        mNetRoundCornerImageView.setLayoutParams(layout);
        requestLayout();
    }

    private void loadThumbnail() {
        // An empty or null URL is skipped, so the image already shown stays on screen.
        if(!LMStringUtil.isEmptyOrNull(thumbUrl)){
            mNetRoundCornerImageView.setUrl(thumbUrl);
        }
    }

    public void setUrlThumb(String uri) {
        thumbUrl = uri;
        loadThumbnail();
    }

    public void setClickNum(int num){
        // The number is turned into a string first, because setText(int) would treat it as a
        // string resource id.
        mTextView.setText(""+num);
    }

    public void setImagerButtom(boolean examineMode){
        this.examineMode = examineMode;
        // Examine mode shows the examine label and image and hides the play marker; normal mode
        // does the reverse.
        if(examineMode){
            mExamine.setVisibility(VISIBLE);
            mImageView.setVisibility(VISIBLE);
            mButtom.setVisibility(GONE);
        }else{
            mExamine.setVisibility(GONE);
            mImageView.setVisibility(GONE);
            mButtom.setVisibility(VISIBLE);
        }
    }

    public void setVideoEntity(int index){
        // Builds a new entity from the index alone and replaces any previous one; this is what
        // enables navigation on tap.
        videoEntity = new VideoEntity(index);
    }
}
