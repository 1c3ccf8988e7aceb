package com.galnovan.android.presentation.components.cards.rank;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

/**
 * A row of the video ranking: the rank, the thumbnail, and the title with its author and play
 * count. A tap goes to the RankCardCallback as a video click.
 */
public class VideoRankCard extends LinearLayout {

    private final TextView rankView;
    private final NetRoundCornerImageView thumbView;
    private final TextView titleView;
    private final TextView infoView;
    private VideoEntity video;
    private RankCardCallback callback;

    public VideoRankCard(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(0xFFFFFFFF);
        int padding = dp(12);
        setPadding(padding, dp(8), padding, dp(8));

        rankView = new TextView(activity);
        rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rankView.setTextColor(0xFFE64A3B);
        rankView.setMinWidth(dp(32));
        addView(rankView);
        thumbView = new NetRoundCornerImageView(activity);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(dp(128), dp(72)));
        LinearLayout textBlock = new LinearLayout(activity);
        textBlock.setOrientation(VERTICAL);
        textBlock.setPadding(dp(8), 0, 0, 0);
        titleView = new TextView(activity);
        titleView.setTextColor(0xFF333333);
        titleView.setMaxLines(2);
        textBlock.addView(titleView);
        infoView = new TextView(activity);
        infoView.setTextColor(0xFF999999);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textBlock.addView(infoView);
        addView(textBlock, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && video != null) {
                    callback.onVideoClicked(video);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Shows the video at this position of the list; the rank shown counts from 1. */
    public void bind(int position, VideoEntity video) {
        this.video = video;
        rankView.setText(String.valueOf(position + 1));
        thumbView.setUrl(video.getThumb());
        titleView.setText(video.getTitle());
        UserEntity user = video.getUserEntity();
        String author = user != null && user.getNickname() != null ? user.getNickname() + "  " : "";
        infoView.setText(author + "播放 " + video.getClickNum());
    }

    public void setRankCardCallback(RankCardCallback callback) {
        this.callback = callback;
    }
}
