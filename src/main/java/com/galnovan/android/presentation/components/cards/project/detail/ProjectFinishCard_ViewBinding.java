/*
 * Assigns the finish card's title view and video thumbnail from the inflated layout, each looked
 * up by id and checked against its expected type. unbind clears both fields and throws if it is
 * called again after the bindings are cleared.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.cards.project.ProjectVideoThumb;

public class ProjectFinishCard_ViewBinding<T extends ProjectFinishCard> implements Unbinder {
  protected T target;

  public ProjectFinishCard_ViewBinding(T target, View source) {
    this.target = target;

    // A view missing from the layout makes this lookup throw with a message naming the field.
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_project_finish_card, "field 'mTVTitle'", TextView.class);
    target.mProjectVideoThumb = Utils.findRequiredViewAsType(source, R.id.pvt_thumb_video_project_finish_card, "field 'mProjectVideoThumb'", ProjectVideoThumb.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVTitle = null;
    target.mProjectVideoThumb = null;

    this.target = null;
  }
}
