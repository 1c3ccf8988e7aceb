/*
 * Binds the TextView with id tv_data into SchemeActivity's field from the given root view. unbind
 * clears the field and the target, and a second unbind call throws IllegalStateException.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class SchemeActivity_ViewBinding<T extends SchemeActivity> implements Unbinder {
  protected T target;

  public SchemeActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(view, R.id.tv_data, "field 'mTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;

    this.target = null;
  }
}
