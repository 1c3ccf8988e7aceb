/*
 * Fills the six widget fields of a ProjectVideoThumb target by resource id, casting each view to
 * its declared type, and registers no listeners. unbind nulls those fields and the target, and it
 * throws if it is called again after that.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;
import com.galnovan.library.widget.imageView.RoundCornerImageView;

public class ProjectVideoThumb_ViewBinding<T extends ProjectVideoThumb> implements Unbinder {
  protected T target;

  public ProjectVideoThumb_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a wrong widget type throws during construction.
    target.mNetRoundCornerImageView = Utils.findRequiredViewAsType(source, R.id.nrciv_thumb_video_project, "field 'mNetRoundCornerImageView'", NetRoundCornerImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_click_num_video_project, "field 'mTextView'", TextView.class);
    target.alllayout = Utils.findRequiredViewAsType(source, R.id.alllayout, "field 'alllayout'", FrameLayout.class);
    target.mExamine = Utils.findRequiredViewAsType(source, R.id.tv_click_num_video_examine, "field 'mExamine'", TextView.class);
    target.mButtom = Utils.findRequiredViewAsType(source, R.id.tv_click_num_video_buttom, "field 'mButtom'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.nrciv_thumb_video_imageview, "field 'mImageView'", RoundCornerImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard prevents a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNetRoundCornerImageView = null;
    target.mTextView = null;
    target.alllayout = null;
    target.mExamine = null;
    target.mButtom = null;
    target.mImageView = null;

    // Once this is null, every later unbind fails the guard.
    this.target = null;
  }
}
