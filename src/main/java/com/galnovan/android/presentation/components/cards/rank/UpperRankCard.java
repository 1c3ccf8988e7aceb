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

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.library.widget.imageView.NetCircleImageView;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

/**
 * A row of the uploader ranking: the rank, the uploader's avatar, nickname and follow button, and
 * the ranked video's thumbnail and title. Taps go to the RankCardCallback.
 */
public class UpperRankCard extends LinearLayout {

    public ImageView followButton;
    private final TextView rankView;
    private final NetCircleImageView avatarView;
    private final TextView nicknameView;
    private final NetRoundCornerImageView thumbView;
    private final TextView titleView;
    private VideoEntity video;
    private RankCardCallback callback;

    public UpperRankCard(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(0xFFFFFFFF);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        LinearLayout userRow = new LinearLayout(activity);
        userRow.setOrientation(HORIZONTAL);
        userRow.setGravity(Gravity.CENTER_VERTICAL);
        rankView = new TextView(activity);
        rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rankView.setTextColor(0xFFE64A3B);
        rankView.setMinWidth(dp(32));
        userRow.addView(rankView);
        avatarView = new NetCircleImageView(activity);
        avatarView.setImageResource(R.drawable.img_404_avatar);
        userRow.addView(avatarView, new LayoutParams(dp(40), dp(40)));
        nicknameView = new TextView(activity);
        nicknameView.setTextColor(0xFF333333);
        nicknameView.setPadding(dp(8), 0, dp(8), 0);
        nicknameView.setSingleLine(true);
        userRow.addView(nicknameView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        followButton = new ImageView(activity);
        followButton.setImageResource(R.drawable.selector_follow);
        userRow.addView(followButton);
        addView(userRow);

        thumbView = new NetRoundCornerImageView(activity);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int thumbWidth = activity.getResources().getDisplayMetrics().widthPixels - 2 * padding;
        LayoutParams thumbParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbWidth * 9 / 16);
        thumbParams.topMargin = dp(8);
        addView(thumbView, thumbParams);
        titleView = new TextView(activity);
        titleView.setTextColor(0xFF333333);
        titleView.setMaxLines(2);
        titleView.setPadding(0, dp(4), 0, 0);
        addView(titleView);

        OnClickListener userClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && video != null && video.getUserEntity() != null) {
                    callback.onUserClicked(video.getUserEntity());
                }
            }
        };
        avatarView.setOnClickListener(userClick);
        nicknameView.setOnClickListener(userClick);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && video != null && video.getUserEntity() != null) {
                    callback.onFollowClicked(video.getUserEntity());
                }
            }
        });
        OnClickListener videoClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && video != null) {
                    callback.onVideoClicked(video);
                }
            }
        };
        thumbView.setOnClickListener(videoClick);
        titleView.setOnClickListener(videoClick);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Shows the video at this rank (1 for the first). */
    public void bind(int rank, VideoEntity video) {
        this.video = video;
        rankView.setText(String.valueOf(rank));
        thumbView.setUrl(video.getThumb());
        titleView.setText(video.getTitle());
        UserEntity user = video.getUserEntity();
        if (user != null) {
            avatarView.setUrl(user.getThumb());
            nicknameView.setText(user.getNickname());
            setFollowed(user.isFollowed());
        }
    }

    public void setFollowed(boolean followed) {
        followButton.setSelected(followed);
    }

    public void setRankCardCallback(RankCardCallback callback) {
        this.callback = callback;
    }
}
