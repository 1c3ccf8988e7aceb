/*
 * Connects VideoDetailFragment's fields to views found by id in the given source view, throwing
 * when a required view is missing or of the wrong type. Taps on the cover view go through a
 * debouncing listener to onCoverClick. unbind nulls every bound field and removes the cover
 * listener, and it may run only once.
 */
package com.galnovan.android.presentation.fragment.videoPage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.cards.UserCardView;
import com.galnovan.android.presentation.components.cards.project.ProjectCard;

public class VideoDetailFragment_ViewBinding<T extends VideoDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the cover's listener after the fragment's field is nulled.
   */
  private View coverView;

  public VideoDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_video_player_page, "field 'tvVideoTitle'", TextView.class);
    target.tvNumWatched = Utils.findRequiredViewAsType(source, R.id.tv_num_watched_player_page, "field 'tvNumWatched'", TextView.class);
    target.tvUploadTime = Utils.findRequiredViewAsType(source, R.id.tv_upload_time_player_page, "field 'tvUploadTime'", TextView.class);
    target.tvVideoInfo = Utils.findRequiredViewAsType(source, R.id.tv_intro_video_player, "field 'tvVideoInfo'", TextView.class);
    target.mUserCardView = Utils.findRequiredViewAsType(source, R.id.userCardView, "field 'mUserCardView'", UserCardView.class);
    target.mProjectCard = Utils.findRequiredViewAsType(source, R.id.pc_project_card_relevance_player_page, "field 'mProjectCard'", ProjectCard.class);
    target.mLyProjectCardHolder = Utils.findRequiredViewAsType(source, R.id.ly_project_refer, "field 'mLyProjectCardHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cover_texteditor, "field 'mCover' and method 'onCoverClick'");
    target.mCover = view;
    coverView = view;
    // The debouncing listener ignores taps that come too quickly after one another, so a burst
    // calls onCoverClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCoverClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVideoTitle = null;
    target.tvNumWatched = null;
    target.tvUploadTime = null;
    target.tvVideoInfo = null;
    target.mUserCardView = null;
    target.mProjectCard = null;
    target.mLyProjectCardHolder = null;
    target.mCover = null;

    coverView.setOnClickListener(null);
    coverView = null;

    this.target = null;
  }
}
