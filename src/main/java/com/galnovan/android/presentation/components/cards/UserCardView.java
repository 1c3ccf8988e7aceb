/*
 * Compact user row showing avatar, nickname, intro, works count and a follow toggle; it is
 * configured once from layout attributes and then filled by one of the bind methods. A root click
 * opens the user's space screen through Navigator when an Activity was set, and otherwise falls
 * back to the callback; the follow button only reports to the callback. followHiddenByAttr
 * remembers that an attribute hid the follow button, so bindWithUid never brings it back.
 */
package com.galnovan.android.presentation.components.cards;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.library.widget.imageView.NetCircleImageView;

public class UserCardView extends LinearLayout {
    LinearLayout rootLayout;//总布局
    NetCircleImageView avatarView;
    TextView nicknameView;
    TextView introView;
    TextView worksNumView;
    public ImageView followButton;
    private View topLine;
    LinearLayout textContent;
    UserEntity userEntity;
    UserCardCallback userCallback;
    Activity activity;
    /**
     * Set only when the layout attribute hides the follow button; bindWithUid checks it before
     * making the button visible.
     */
    private boolean followHiddenByAttr;

    public UserCardView(Context context) {
        super(context);
    }

    public interface UserCardCallback {
        void onUserClick(UserEntity userEntity);

        void onFollowClick(UserEntity userEntity);
    }

    public void setUserCardCallback(UserCardCallback userCallback) {
        this.userCallback = userCallback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public UserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every instance built from XML gets this same fixed id.
        setId(R.id.userCardView);
        View view = inflate(context, R.layout.layout_user_card, this);
        rootLayout = (LinearLayout) view.findViewById(R.id.ly_root_user_card);
        avatarView = (NetCircleImageView) view.findViewById(R.id.nciv_avatar_usercard);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname_usercard);
        introView = (TextView) view.findViewById(R.id.tv_intro_usercard);
        worksNumView = (TextView) view.findViewById(R.id.tv_num_works_usercard);
        followButton = (ImageView) view.findViewById(R.id.iv_follow_btn_usercard);
        topLine = view.findViewById(R.id.line_top);
        // Looked up on this view rather than on the inflated one; with this view as the inflate
        // root, both refer to the same tree.
        textContent = (LinearLayout) findViewById(R.id.ly_text_content);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserCardView, 0, 0);
            boolean showFollowButton = ta.getBoolean(R.styleable.UserCardView_ucv_visible_follow, true);
            // Defaults are in pixels: a missing margin attribute gives 1px, and a missing avatar
            // margin gives 0px.
            int paddingRight = ta.getDimensionPixelOffset(R.styleable.UserCardView_ucv_margin_right, 1);
            int paddingLeft = ta.getDimensionPixelOffset(R.styleable.UserCardView_ucv_margin_left, 1);
            int avatarPaddingLeft = ta.getDimensionPixelOffset(R.styleable.UserCardView_ucv_avatar_margin_left, 0);
            LinearLayout.LayoutParams avatarLayoutParams = (LayoutParams) avatarView.getLayoutParams();
            // getMarginEnd needs API 17; on older versions the avatar params are set back
            // unchanged, so the avatar keeps its layout margins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                avatarLayoutParams.setMargins(avatarPaddingLeft, 0, avatarLayoutParams.getMarginEnd(), 0);
            }
            avatarView.setLayoutParams(avatarLayoutParams);

            // ucv_visible_follow defaults to true, so the button shows unless the attribute turns
            // it off.
            if (!showFollowButton) {
                followHiddenByAttr = true;
                followButton.setVisibility(GONE);
                LinearLayout.LayoutParams params2 = (LayoutParams) textContent.getLayoutParams();
                params2.setMargins(0, 0, paddingRight, 0);
                followButton.setLayoutParams(params2);
            } else {
                LinearLayout.LayoutParams params = (LayoutParams) followButton.getLayoutParams();
                params.setMargins(paddingLeft, 0, paddingRight, 0);
                followButton.setLayoutParams(params);
            }

            // The works count shows by default, while the top line below is hidden by default.
            boolean showVideoNum = ta.getBoolean(R.styleable.UserCardView_ucv_show_num_works, true);
            if (showVideoNum) {
                worksNumView.setVisibility(VISIBLE);
            } else {
                worksNumView.setVisibility(GONE);
            }
            boolean showTopLine = ta.getBoolean(R.styleable.UserCardView_ucv_show_top_line, false);

            if (showTopLine) {
                topLine.setVisibility(VISIBLE);
            } else {
                topLine.setVisibility(GONE);
            }
            // Recycle only after every attribute has been read.
            ta.recycle();
        }


        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any bind does nothing. When both an Activity and a callback are
                // set, navigation wins and onUserClick is not called.
                if (userEntity != null) {
                    if (activity != null) {
                        Bundle bundle = new Bundle();
                        // The entity is placed in the bundle under the key "userEntity" for the
                        // opened screen.
                        bundle.putParcelable("userEntity", userEntity);

                        Navigator.startActivity(activity, UserSpaceNewActivity.class, bundle);
                    } else if (userCallback != null) {
                        userCallback.onUserClick(userEntity);
                    }
                }
            }
        });
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userEntity != null && userCallback != null) {
                    // A follow click does nothing until a callback has been set.
                    userCallback.onFollowClick(userEntity);
                }
            }
        });
    }

    /**
     * Marks the follow button selected for a followed user; its visibility is left alone.
     */
    public void setFollowImage(boolean isFollowed) {
        followButton.setSelected(isFollowed);
    }

    /**
     * Fills every field from the entity and the follow state from isFollowed. It leaves the follow
     * button's visibility as it was, so a button hidden by an earlier bindWithUid stays hidden.
     */
    public void bind(UserEntity userEntity) {
        this.userEntity = userEntity;
        avatarView.setUrl(userEntity.getThumb());
        // The label resource is a format string with the video number substituted in; a count of
        // 12 yields the label with 12 in place of its placeholder.
        worksNumView.setText(String.format(getResources().getString(R.string.label_num_works), userEntity.getVideoNum()));
        nicknameView.setText(userEntity.getNickname());
        introView.setText(userEntity.getIntroduction());
        followButton.setSelected(userEntity.isFollowed());
    }

    /**
     * When uid equals the shown user's uid the follow button is hidden, so nobody can follow
     * themselves. For other users it is shown again unless the layout attribute hides it.
     */
    public void bindWithUid(UserEntity userEntity, int uid) {
        this.userEntity = userEntity;
        avatarView.setUrl(userEntity.getThumb());
        worksNumView.setText(String.format(getResources().getString(R.string.label_num_works), userEntity.getVideoNum()));
        nicknameView.setText(userEntity.getNickname());
        introView.setText(userEntity.getIntroduction());
        // On a match only visibility changes; the selected state is kept from the previous bind.
        if (uid == this.userEntity.getUid()) {
            followButton.setVisibility(View.GONE);
        } else {
            if (!followHiddenByAttr) {
                followButton.setVisibility(View.VISIBLE);
            }
            followButton.setSelected(userEntity.isFollowed());
        }
    }

    /**
     * Same as bind, except that the count comes from getVideoCount instead of getVideoNum.
     */
    public void bindWithVideoCount(UserEntity userEntity) {
        this.userEntity = userEntity;
        avatarView.setUrl(userEntity.getThumb());
        worksNumView.setText(String.format(getResources().getString(R.string.label_num_works), userEntity
                .getVideoCount()));
        nicknameView.setText(userEntity.getNickname());
        introView.setText(userEntity.getIntroduction());
        followButton.setSelected(userEntity.isFollowed());
    }

    /**
     * Returns the entity from the last bind call, or null if none has been made.
     */
    public UserEntity getUserEntity() {
        return userEntity;
    }

}
