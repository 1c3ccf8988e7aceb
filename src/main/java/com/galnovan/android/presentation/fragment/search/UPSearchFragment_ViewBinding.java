/*
 * Looks up the required TextView with id tv_empty_search_page under source and assigns it to the
 * UPSearchFragment's mTVEmptyTips. Unbind clears that field and drops the target, so calling
 * unbind twice throws IllegalStateException.
 */
package com.galnovan.android.presentation.fragment.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class UPSearchFragment_ViewBinding<T extends UPSearchFragment> implements Unbinder {
  protected T target;

  public UPSearchFragment_ViewBinding(T target, View source) {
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
