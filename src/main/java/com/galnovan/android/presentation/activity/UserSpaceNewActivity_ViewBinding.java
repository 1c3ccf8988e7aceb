/*
 * Binds the eleven view fields of a UserSpaceNewActivity by finding each id in a source view and
 * casting it to the field's type, then clears them all on unbind. The constructor keeps the
 * activity in target. unbind nulls every field and then target, so it can succeed only once.
 */
package com.galnovan.android.presentation.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.library.widget.imageView.NetCircleImageView;

public class UserSpaceNewActivity_ViewBinding<T extends UserSpaceNewActivity> implements Unbinder {
  protected T target;

  public UserSpaceNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must contain all eleven ids with matching types.
    target.mCivAvatarUserSpace = Utils.findRequiredViewAsType(source, R.id.civ_avatar_user_space, "field 'mCivAvatarUserSpace'", NetCircleImageView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_intro_user_space, "field 'mTvIntroduction'", TextView.class);
    target.mTvFollowUserSpace = Utils.findRequiredViewAsType(source, R.id.tv_follow_user_sum, "field 'mTvFollowUserSpace'", TextView.class);
    target.mTvFansUserSpace = Utils.findRequiredViewAsType(source, R.id.tv_fans_user_sum, "field 'mTvFansUserSpace'", TextView.class);
    target.mIvUserSpace = Utils.findRequiredViewAsType(source, R.id.iv_user_space, "field 'mIvUserSpace'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.user_space_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.user_space_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolBarLayout'", CollapsingToolbarLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_intro_user_name, "field 'mUserName'", TextView.class);
    target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.toolBar_but, "field 'mBtnFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views once bindings end.
    target.mCivAvatarUserSpace = null;
    target.mTvIntroduction = null;
    target.mTvFollowUserSpace = null;
    target.mTvFansUserSpace = null;
    target.mIvUserSpace = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mToolBarLayout = null;
    target.mUserName = null;
    target.mBtnFollow = null;

    this.target = null;
  }
}
