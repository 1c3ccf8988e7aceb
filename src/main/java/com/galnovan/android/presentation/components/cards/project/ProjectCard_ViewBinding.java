/*
 * Binds the views of a project card layout into the fields of a ProjectCard target and sends taps
 * on the card's root layout to onRootClick. The constructor fills seven view fields by id and
 * type, and keeps the root view only to register its listener. unbind nulls those fields, detaches
 * the root listener and clears the target, and it throws if it is called a second time.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

public class ProjectCard_ViewBinding<T extends ProjectCard> implements Unbinder {
  protected T target;

  private View rootView;

  public ProjectCard_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNetRoundCornerImageView = Utils.findRequiredViewAsType(source, R.id.nrciv_thumb_project_card, "field 'mNetRoundCornerImageView'", NetRoundCornerImageView.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_project_card, "field 'mTVTitle'", TextView.class);
    target.mTVCateName = Utils.findRequiredViewAsType(source, R.id.tv_cate_project_card, "field 'mTVCateName'", TextView.class);
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_time_project_card, "field 'mTVTime'", TextView.class);
    target.mProjectStageProgressView = Utils.findRequiredViewAsType(source, R.id.pspv_progress_stage_project, "field 'mProjectStageProgressView'", ProjectStageProgressView.class);
    target.mTVFavNum = Utils.findRequiredViewAsType(source, R.id.tv_num_fav_project_card, "field 'mTVFavNum'", TextView.class);
    target.mTVCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_num_comment_project_card, "field 'mTVCommentNum'", TextView.class);
    // The root layout has no field on the target; it is looked up only to attach the click
    // handler, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.ly_root_project_card, "method 'onRootClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onRootClick takes no argument, so the tapped view is not passed on.
        target.onRootClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNetRoundCornerImageView = null;
    target.mTVTitle = null;
    target.mTVCateName = null;
    target.mTVTime = null;
    target.mProjectStageProgressView = null;
    target.mTVFavNum = null;
    target.mTVCommentNum = null;

    // Removing the listener drops the anonymous class that holds the target, so the root view no
    // longer keeps the card reachable.
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
