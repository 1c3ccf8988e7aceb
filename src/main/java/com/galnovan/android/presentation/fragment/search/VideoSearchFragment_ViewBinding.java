/*
 * Binds the single ButterKnife field of a VideoSearchFragment, the no-results TextView, from a
 * source view, and sets it back to null on unbind.
 */
package com.galnovan.android.presentation.fragment.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class VideoSearchFragment_ViewBinding<T extends VideoSearchFragment> implements Unbinder {
  protected T target;

  public VideoSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if no view with this id exists in the source view or if it is not a TextView; the
    // quoted field name is used in that error message.
    target.mTVEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_search_page, "field 'mTVEmptyTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVEmptyTips = null;

    this.target = null;
  }
}
