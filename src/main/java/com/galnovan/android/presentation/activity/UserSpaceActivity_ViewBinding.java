/*
 * Connects UserSpaceActivity's view fields to views found by id under a given root, and clears
 * them again on unbind. Every lookup is required, so a missing view or a view of the wrong type
 * fails at bind time, with the field's name in the error.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.StickyNavLayout;
import com.galnovan.library.widget.imageView.NetCircleImageView;

public class UserSpaceActivity_ViewBinding<T extends UserSpaceActivity> implements Unbinder {
    /**
     * Activity whose fields are filled. It is set to null by unbind.
     */
    protected T target;

    /**
     * Fills all nine fields in one pass. The quoted field names are used only in error messages.
     */
    public UserSpaceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRlUserSpace = Utils.findRequiredViewAsType(source, R.id.rl_user_space, "field 'mRlUserSpace'", RelativeLayout.class);
        target.mCivAvatarUserSpace = Utils.findRequiredViewAsType(source, R.id.civ_avatar_user_space, "field 'mCivAvatarUserSpace'", NetCircleImageView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_intro_user_space, "field 'mTvIntroduction'", TextView.class);
        target.mTvFollowUserSpace = Utils.findRequiredViewAsType(source, R.id.tv_follow_user_space, "field 'mTvFollowUserSpace'", TextView.class);
        target.mTvFansUserSpace = Utils.findRequiredViewAsType(source, R.id.tv_fans_user_space, "field 'mTvFansUserSpace'", TextView.class);
        target.mIvUserSpace = Utils.findRequiredViewAsType(source, R.id.iv_user_space, "field 'mIvUserSpace'", ImageView.class);
        target.mFrameLayoutUser = Utils.findRequiredViewAsType(source, R.id.fl_fragment_user, "field 'mFrameLayoutUser'", FrameLayout.class);
        target.mStickyNavLayout = Utils.findRequiredViewAsType(source, R.id.activity_user_space, "field 'mStickyNavLayout'", StickyNavLayout.class);
        target.followButton = Utils.findRequiredViewAsType(source, R.id.btn_follow_user_space, "field 'followButton'", Button.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every field, so after unbind the activity holds no references to these views.
        target.mRlUserSpace = null;
        target.mCivAvatarUserSpace = null;
        target.mTvIntroduction = null;
        target.mTvFollowUserSpace = null;
        target.mTvFansUserSpace = null;
        target.mIvUserSpace = null;
        target.mFrameLayoutUser = null;
        target.mStickyNavLayout = null;
        target.followButton = null;

        this.target = null;
    }
}
