/*
 * Looks up eight views in the source view, stores them on a VideoPageActivity, and routes clicks
 * on the two cover views to the activity's click method. The cover views are also kept in private
 * fields so unbind can detach their listeners after clearing the activity's references. Unbind may
 * run once, since the nulled target makes a second call throw.
 */
package com.galnovan.android.presentation.activity.videoPage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.VideoTimeSwitcher;

public class VideoPageActivity_ViewBinding<T extends VideoPageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept for unbind, because the activity's own reference to this view is nulled before the
   * listener is removed.
   */
  private View coverDanmuEditorView;

  private View coverVideoContentView;

  public VideoPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mFlDanmuEditorContainer = Utils.findRequiredViewAsType(source, R.id.fl_danmu_editor_container, "field 'mFlDanmuEditorContainer'", FrameLayout.class);
    View view;
    // The description names both the field and the method, so a missing view yields an error
    // saying which binding needed it.
    view = Utils.findRequiredView(source, R.id.cover_danmu_editor, "field 'mCoverDanmuEditor' and method 'click'");
    target.mCoverDanmuEditor = view;
    coverDanmuEditorView = view;
    // Both covers share target.click, which must tell them apart by the view it receives. The
    // debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_video_content, "field 'mCoverVideoContent' and method 'click'");
    target.mCoverVideoContent = view;
    coverVideoContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.mVideoTimeSwitcher = Utils.findRequiredViewAsType(source, R.id.vts_switcher, "field 'mVideoTimeSwitcher'", VideoTimeSwitcher.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabs_video_page, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_video_page, "field 'mViewPager'", ViewPager.class);
    target.mFlContainerPages = Utils.findRequiredViewAsType(source, R.id.fl_container_pages_video_page, "field 'mFlContainerPages'", FrameLayout.class);
    target.mAllLayout = Utils.findRequiredViewAsType(source, R.id.activity_video_page_layout, "field 'mAllLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target.mFlDanmuEditorContainer = null;
      target.mCoverDanmuEditor = null;
      target.mCoverVideoContent = null;
      target.mVideoTimeSwitcher = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.mFlContainerPages = null;
      target.mAllLayout = null;


      // Removing the listener drops the anonymous class that holds the final target, so the view
      // no longer references the activity.
      coverDanmuEditorView.setOnClickListener(null);
      coverDanmuEditorView = null;

      coverVideoContentView.setOnClickListener(null);
      coverVideoContentView = null;
      
      this.target = null;
    }
  }
}
