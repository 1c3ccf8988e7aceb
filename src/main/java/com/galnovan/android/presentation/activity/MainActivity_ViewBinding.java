/*
 * Binds MainActivity's annotated views and click methods for Butter Knife. The constructor fills
 * tvVersionNew and menuVersion and attaches debouncing click listeners that call
 * onVersionMenuClick, onSearchClick, onProjectCreatePageNavClick, onProjectFavClick and
 * onProjectReleaseClick. Each view given a listener is kept in a field so unbind can detach it and
 * then clear the target's view fields.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View versionMenuView;

  private View searchButtonView;

  private View projectCreateView;

  private View projectFavView;

  private View projectReleaseView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once, with the quoted field name, if the layout lacks the id.
    target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tvVersionNew'", TextView.class);
    // menu_ly_version serves both a field and a click method, so it is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.menu_ly_version, "field 'menuVersion' and method 'onVersionMenuClick'");
    target.menuVersion = Utils.castView(view, R.id.menu_ly_version, "field 'menuVersion'", LinearLayout.class);
    versionMenuView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_main, "method 'onSearchClick'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_project_create_page_nav_main, "method 'onProjectCreatePageNavClick'");
    projectCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProjectCreatePageNavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_btn_project_fav, "method 'onProjectFavClick'");
    projectFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProjectFavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_btn_project_release, "method 'onProjectReleaseClick'");
    projectReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProjectReleaseClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersionNew = null;
    target.menuVersion = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    versionMenuView.setOnClickListener(null);
    versionMenuView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    projectCreateView.setOnClickListener(null);
    projectCreateView = null;
    projectFavView.setOnClickListener(null);
    projectFavView = null;
    projectReleaseView.setOnClickListener(null);
    projectReleaseView = null;

    this.target = null;
  }
}
