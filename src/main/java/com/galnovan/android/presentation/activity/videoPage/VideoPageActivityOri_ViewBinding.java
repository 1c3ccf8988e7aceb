/*
 * Binds two views from the given source view onto a VideoPageActivityOri and clears them on
 * unbind. The target reference marks whether the bindings are live, so a second unbind throws.
 */
package com.galnovan.android.presentation.activity.videoPage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.VideoTimeSwitcher;
import com.galnovan.android.presentation.components.cards.project.ProjectCard;

public class VideoPageActivityOri_ViewBinding<T extends VideoPageActivityOri> implements Unbinder {
  protected T target;

  public VideoPageActivityOri_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.mVideoTimeSwitcher = Utils.findRequiredViewAsType(source, R.id.vts_switcher, "field 'mVideoTimeSwitcher'", VideoTimeSwitcher.class);
    target.mProjectCard = Utils.findRequiredViewAsType(source, R.id.activity_video_page_project_card, "field 'mProjectCard'", ProjectCard.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target.mVideoTimeSwitcher = null;
      target.mProjectCard = null;
      this.target = null;
    }
  }
}
