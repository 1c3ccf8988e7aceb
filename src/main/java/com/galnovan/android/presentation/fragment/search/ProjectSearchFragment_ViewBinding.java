/*
 * Binds mTVEmptyTips of a ProjectSearchFragment to the TextView with id tv_empty_search_page under
 * source, failing when it is missing. Unbind nulls that field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.galnovan.android.presentation.fragment.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class ProjectSearchFragment_ViewBinding<T extends ProjectSearchFragment> implements Unbinder {
  protected T target;

  public ProjectSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTVEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_search_page, "field 'mTVEmptyTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVEmptyTips = null;

    this.target = null;
  }
}
