/*
 * Assigns a TextViewWithDivideLine's root LinearLayout field from its view tree and clears it on
 * unbind. Binding fails if the id is missing or the view is not a LinearLayout, and unbinding
 * twice throws IllegalStateException.
 */
package com.galnovan.android.presentation.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class TextViewWithDivideLine_ViewBinding<T extends TextViewWithDivideLine> implements Unbinder {
  protected T target;

  public TextViewWithDivideLine_ViewBinding(T target, View view) {
    this.target = target;

    target.mLyRoot = Utils.findRequiredViewAsType(view, R.id.ly_root_title_cate_project, "field 'mLyRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLyRoot = null;

    this.target = null;
  }
}
