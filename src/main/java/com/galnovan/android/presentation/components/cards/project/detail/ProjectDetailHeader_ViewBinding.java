/*
 * Connects a ProjectDetailHeader to its layout. The constructor looks up each required view by id
 * and assigns it to the header's fields. The avatar and introduction views also get a debouncing
 * click listener that calls the header's Onclick with the tapped view, so that method can tell the
 * two apart by id. Those two views are kept in fields so unbind can remove their listeners. unbind
 * then clears every field and may run only once.
 */
package com.galnovan.android.presentation.components.cards.project.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.library.widget.imageView.NetCircleImageView;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

public class ProjectDetailHeader_ViewBinding<T extends ProjectDetailHeader> implements Unbinder {
  protected T target;

  private View avatarView;
  private View userDesView;

  public ProjectDetailHeader_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is found once as a plain View and then
    // cast to its type, which throws if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.nciv_avatar_project_detail_header, "field 'mNetCircleImageView' and method 'Onclick'");
    target.mNetCircleImageView = Utils.castView(view, R.id.nciv_avatar_project_detail_header, "field 'mNetCircleImageView'", NetCircleImageView.class);
    avatarView = view;
    // The listener holds the final target, so the header stays reachable from the view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.mTVNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname_project_detail_header, "field 'mTVNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_des_user_project_detail_header, "field 'mTVUserDes' and method 'Onclick'");
    target.mTVUserDes = Utils.castView(view, R.id.tv_des_user_project_detail_header, "field 'mTVUserDes'", TextView.class);
    userDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.mTVTimeProject = Utils.findRequiredViewAsType(source, R.id.tv_time_project_detail_header, "field 'mTVTimeProject'", TextView.class);
    target.mTVActiveNum = Utils.findRequiredViewAsType(source, R.id.tv_active_project_detail_header, "field 'mTVActiveNum'", TextView.class);
    target.mTVTitleProject = Utils.findRequiredViewAsType(source, R.id.tv_title_project_detail_header, "field 'mTVTitleProject'", TextView.class);
    target.mTVCate = Utils.findRequiredViewAsType(source, R.id.tv_cate_project_detail_header, "field 'mTVCate'", TextView.class);
    target.mThumb = Utils.findRequiredViewAsType(source, R.id.nrciv_thumb_project_detail_header, "field 'mThumb'", NetRoundCornerImageView.class);
    target.mLyLoadingHint = Utils.findRequiredViewAsType(source, R.id.ly_title_hint_project_detail_header, "field 'mLyLoadingHint'", LinearLayout.class);
    target.mLyTitlesContainer = Utils.findRequiredViewAsType(source, R.id.ly_title_subtitle_container_project_detail_header, "field 'mLyTitlesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNetCircleImageView = null;
    target.mTVNickname = null;
    target.mTVUserDes = null;
    target.mTVTimeProject = null;
    target.mTVActiveNum = null;
    target.mTVTitleProject = null;
    target.mTVCate = null;
    target.mThumb = null;
    target.mLyLoadingHint = null;
    target.mLyTitlesContainer = null;

    // Clearing the listeners drops the views' references to the header.
    avatarView.setOnClickListener(null);
    avatarView = null;
    userDesView.setOnClickListener(null);
    userDesView = null;

    this.target = null;
  }
}
