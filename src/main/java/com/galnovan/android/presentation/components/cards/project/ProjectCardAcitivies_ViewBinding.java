/*
 * Binds the views of a project activity card into the fields of a ProjectCardAcitivies target, and
 * sends taps on four of them to the target's click method. The constructor looks up each view by
 * resource id inside the source view and casts it to the declared widget type. For each clickable
 * view it also keeps a private reference, so unbind can detach that listener later. unbind nulls
 * every field it set, clears those four listeners and drops the target, so it may run only once
 * after construction.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.library.widget.imageView.NetCircleImageView;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

public class ProjectCardAcitivies_ViewBinding<T extends ProjectCardAcitivies> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, because the target's own field is nulled
   * before the listeners are cleared.
   */
  private View allLayoutView;

  private View userImageView;

  private View userNameView;

  private View videoLayoutView;

  public ProjectCardAcitivies_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in the source; the description string is only
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.activities_item_project_all_layout, "field 'mAllLayout' and method 'click'");
    target.mAllLayout = Utils.castView(view, R.id.activities_item_project_all_layout, "field 'mAllLayout'", LinearLayout.class);
    allLayoutView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a double tap reaches
    // click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same click(View) handler serves all four clickable views, so the target has to tell
        // them apart by the view passed in.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activities_fragment_user_image, "field 'mUserImageView' and method 'click'");
    target.mUserImageView = Utils.castView(view, R.id.activities_fragment_user_image, "field 'mUserImageView'", NetCircleImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activities_fragment_user_name, "field 'mUserName' and method 'click'");
    target.mUserName = Utils.castView(view, R.id.activities_fragment_user_name, "field 'mUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The views from here on get no listener, so no extra reference is kept;
    // findRequiredViewAsType does the lookup and the cast in one call.
    target.mUserTime = Utils.findRequiredViewAsType(source, R.id.activities_fragment_user_time, "field 'mUserTime'", TextView.class);
    target.mActivitiesContextLayout = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_context_layout, "field 'mActivitiesContextLayout'", LinearLayout.class);
    target.mActivitiesContextAll = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_context_all, "field 'mActivitiesContextAll'", TextView.class);
    target.mActivitiesContext = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_context, "field 'mActivitiesContext'", TextView.class);
    // The video layout is the fourth and last view routed to click.
    view = Utils.findRequiredView(source, R.id.layout_item_project_activities_video_layout, "field 'mVideoLayout' and method 'click'");
    target.mVideoLayout = Utils.castView(view, R.id.layout_item_project_activities_video_layout, "field 'mVideoLayout'", FrameLayout.class);
    videoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mVideoThumb = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_video_thumb, "field 'mVideoThumb'", ImageView.class);
    target.mVideopage = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_video_page, "field 'mVideopage'", NetRoundCornerImageView.class);
    target.mVideoNum = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_video_num, "field 'mVideoNum'", TextView.class);
    target.mProjectLayout = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_project_layout, "field 'mProjectLayout'", LinearLayout.class);
    target.mProjectPhoto = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_project_photo, "field 'mProjectPhoto'", NetRoundCornerImageView.class);
    target.mProjectContext = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_project_context, "field 'mProjectContext'", TextView.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.layout_item_project_photo_layout, "field 'mPhotoLayout'", LinearLayout.class);
    target.mRecruitLayout = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_recruit_layout, "field 'mRecruitLayout'", LinearLayout.class);
    target.mItemState = Utils.findRequiredViewAsType(source, R.id.layout_item_project_activities_item_stata, "field 'mItemState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching views that are no
    // longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAllLayout = null;
    target.mUserImageView = null;
    target.mUserName = null;
    target.mUserTime = null;
    target.mActivitiesContextLayout = null;
    target.mActivitiesContextAll = null;
    target.mActivitiesContext = null;
    target.mVideoLayout = null;
    target.mVideoThumb = null;
    target.mVideopage = null;
    target.mVideoNum = null;
    target.mProjectLayout = null;
    target.mProjectPhoto = null;
    target.mProjectContext = null;
    target.mPhotoLayout = null;
    target.mRecruitLayout = null;
    target.mItemState = null;

    // The anonymous listeners capture the target, so clearing them stops the views from keeping
    // the target reachable.
    allLayoutView.setOnClickListener(null);
    allLayoutView = null;
    userImageView.setOnClickListener(null);
    userImageView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;

    // Clearing the target last makes any later unbind fail the guard above.
    this.target = null;
  }
}
