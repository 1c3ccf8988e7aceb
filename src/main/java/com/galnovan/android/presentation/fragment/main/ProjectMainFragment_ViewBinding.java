/*
 * Binds ProjectMainFragment's tab layout, pager and filter board by view id and sends clicks on
 * the expand button to onFilterExpandClick; unbind clears the fields and the listener.
 */
package com.galnovan.android.presentation.fragment.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.components.projecyFilter.ProjectFilterBoard;

public class ProjectMainFragment_ViewBinding<T extends ProjectMainFragment> implements Unbinder {
  protected T target;

  private View filterExpandView;

  public ProjectMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so layout
    // and fields must agree.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabs_project_main, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_project_main, "field 'mViewPager'", ViewPager.class);
    target.mProjectFilterBoard = Utils.findRequiredViewAsType(source, R.id.ptb_project_filter_board, "field 'mProjectFilterBoard'", ProjectFilterBoard.class);

    filterExpandView = Utils.findRequiredView(source, R.id.fl_btn_filter_expand, "method 'onFilterExpandClick'");
    // The debouncing listener drops rapid repeat clicks.
    filterExpandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFilterExpandClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProjectFilterBoard = null;

    filterExpandView.setOnClickListener(null);
    filterExpandView = null;

    this.target = null;
  }
}
