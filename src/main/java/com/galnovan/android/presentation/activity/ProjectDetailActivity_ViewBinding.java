/*
 * Connects ProjectDetailActivity to its layout. The constructor looks up each annotated view in
 * the source view and assigns it to the matching field, then attaches click listeners that forward
 * to myClick to the three bottom buttons. unbind reverses this, clearing the fields and detaching
 * the listeners, and may be called only once.
 */
package com.galnovan.android.presentation.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.cards.project.detail.ProjectDetailHeader;

/** 
 * @Description butter-knife 自动产生
 */
public class ProjectDetailActivity_ViewBinding<T extends ProjectDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View shareButtonView;

  private View favButtonView;

  private View commentButtonView;

  
  public ProjectDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the view is missing or of another type,
    // so a layout mismatch surfaces when binding.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.ly_bottom_bar_project_detail_act, "field 'mBottomBar'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_project_detail, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_project_detail, "field 'mViewPager'", ViewPager.class);
    target.mProjectDetailHeader = Utils.findRequiredViewAsType(source, R.id.pdh_header_project_detail, "field 'mProjectDetailHeader'", ProjectDetailHeader.class);
    target.mFavText = Utils.findRequiredViewAsType(source, R.id.tv_fav_project_detail, "field 'mFavText'", TextView.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_project_detail, "field 'mCommentText'", TextView.class);
    target.mShareText = Utils.findRequiredViewAsType(source, R.id.tv_share_project_detail, "field 'mShareText'", TextView.class);
    target.mLyContent = Utils.findRequiredViewAsType(source, R.id.ly_content_project_detail_page, "field 'mLyContent'", LinearLayout.class);
    // All three buttons share one handler, and myClick tells them apart by view id. The debouncing
    // listener drops a second click that arrives before the first has been handled.
    view = Utils.findRequiredView(source, R.id.tv_share_project_buttom, "method 'myClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fav_project_buttom, "method 'myClick'");
    favButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_project_buttom, "method 'myClick'");
    commentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProjectDetailHeader = null;
    target.mFavText = null;
    target.mCommentText = null;
    target.mShareText = null;
    target.mLyContent = null;

    // Listeners are removed before the references are dropped, so the button views no longer point
    // back to the activity.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    favButtonView.setOnClickListener(null);
    favButtonView = null;
    commentButtonView.setOnClickListener(null);
    commentButtonView = null;

    this.target = null;
  }
}
