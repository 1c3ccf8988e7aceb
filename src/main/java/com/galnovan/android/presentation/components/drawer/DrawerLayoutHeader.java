/*
 * Builds the header entirely in code as a centered vertical column: a round avatar, a nickname
 * line and an intro of at most two lines. The constructor ends in unbindUser, so every header
 * starts signed out. bindUser later fills the three views from a UserEntity, and unbindUser
 * restores the defaults. Only avatar taps are reported, to a listener that may be set at any time.
 */
package com.galnovan.android.presentation.components.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.library.widget.imageView.NetCircleImageView;

/**
 * Top of the side drawer: the signed-in user's avatar, nickname and introduction, or a prompt to
 * sign in when no user is bound. A tap on the avatar goes to the AvatarClickListener.
 */
public class DrawerLayoutHeader extends LinearLayout {

    private final NetCircleImageView avatarView;
    private final TextView nicknameView;
    private final TextView introView;
    private AvatarClickListener avatarClickListener;

    public DrawerLayoutHeader(Context context) {
        this(context, null);
    }

    public DrawerLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // This is 16 dp in pixels, truncated: at density 2.0 it is 32 px, used on all four sides
        // and, halved, above the nickname.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // A 72 dp square, so 216 px at density 3.0.
        int avatarSize = (int) (72 * getResources().getDisplayMetrics().density);
        avatarView = new NetCircleImageView(context);
        addView(avatarView, new LayoutParams(avatarSize, avatarSize));
        nicknameView = new TextView(context);
        // Ids from R let code outside find these code-built views with findViewById.
        nicknameView.setId(R.id.tv_nickname);
        nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nicknameView.setTextColor(0xFF333333);
        nicknameView.setPadding(0, padding / 2, 0, 0);
        addView(nicknameView);
        introView = new TextView(context);
        introView.setId(R.id.tv_description);
        introView.setTextColor(0xFF999999);
        introView.setMaxLines(2);
        addView(introView);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick();
                }
            }
        });
        // This runs last because it writes to all three views, which must already exist.
        unbindUser();
    }

    /** Shows the user; with animate the header fades in. */
    public void bindUser(UserEntity user, boolean animate) {
        setNickname(user.getNickname());
        setIntro(user.getIntroduction());
        setAvatarImageURL(user.getThumb());
        if (animate) {
            // Starting from alpha 0 and animating to 1 fades the header in over the default
            // animation length.
            setAlpha(0f);
            animate().alpha(1f);
        }
    }

    /** Back to the signed-out header: the default avatar and a prompt to sign in. */
    public void unbindUser() {
        avatarView.setImageResource(R.drawable.img_404_avatar);
        nicknameView.setText("点击头像登录");
        introView.setText("");
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    public void setIntro(String intro) {
        introView.setText(intro);
    }

    public void setAvatarImageURL(String url) {
        // A null or empty URL shows the bundled default avatar instead of starting a load.
        if (url == null || url.length() == 0) {
            avatarView.setImageResource(R.drawable.img_404_avatar);
        } else {
            avatarView.setUrl(url);
        }
    }

    public void setOnAvatarClickListener(AvatarClickListener listener) {
        this.avatarClickListener = listener;
    }

    public interface AvatarClickListener {
        void onAvatarClick();
    }
}
