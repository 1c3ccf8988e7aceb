/*
 * Looks up the introduction text view and the image holder by id and assigns them to the card's
 * fields. unbind sets both fields to null and then clears its target, so a second call throws.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class ProjectNewCard_ViewBinding<T extends ProjectNewCard> implements Unbinder {
  protected T target;

  public ProjectNewCard_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type.
    target.mTVIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction_project_detail_stage1, "field 'mTVIntroduction'", TextView.class);
    target.mLyImagesHolder = Utils.findRequiredViewAsType(source, R.id.ly_img_holder_project_detail, "field 'mLyImagesHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVIntroduction = null;
    target.mLyImagesHolder = null;

    this.target = null;
  }
}
