/*
 * Binds one UserEntity to an avatar and a nickname and forwards taps on the whole item to a
 * UserClickListener. The click handler reads the user and the listener at tap time, so a tap
 * before bind or setUserClickListener is ignored.
 */
package com.galnovan.android.presentation.components.category;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.UserEntity;
import com.galnovan.library.widget.imageView.NetCircleImageView;

/**
 * One user of a horizontal user row (layout_item_user_category): avatar and nickname; a tap goes
 * to the listener.
 */
public class UserCardsHome {

    private final Activity activity;
    private final NetCircleImageView avatarView;
    private final TextView nicknameView;
    private UserEntity user;
    private UserClickListener listener;

    public UserCardsHome(Activity activity, View view) {
        this.activity = activity;
        avatarView = (NetCircleImageView) view.findViewById(R.id.nciv_avatar_user_category);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname_user_category);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both must be set, because the handler is attached in the constructor, before
                // either can be.
                if (listener != null && user != null) {
                    listener.onUserClicked(user);
                }
            }
        });
    }

    /**
     * Needs a non-null user, since its fields are read at once; this same user is the one later
     * handed to the listener.
     */
    public void bind(UserEntity user) {
        this.user = user;
        avatarView.setUrl(user.getThumb());
        nicknameView.setText(user.getNickname());
    }

    public void setUserClickListener(UserClickListener listener) {
        this.listener = listener;
    }

    public interface UserClickListener {
        void onUserClicked(UserEntity user);
    }
}
