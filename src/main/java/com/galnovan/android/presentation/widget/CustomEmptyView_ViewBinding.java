/*
 * Fills a CustomEmptyView's tip container and tip text fields from its view tree and clears them
 * again on unbind. findRequiredViewAsType fails if either id is missing or the view has another
 * type.
 */
package com.galnovan.android.presentation.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class CustomEmptyView_ViewBinding<T extends CustomEmptyView> implements Unbinder {
  protected T target;

  public CustomEmptyView_ViewBinding(T target, View view) {
    this.target = target;

    target.mFlBtnTipComtainer = Utils.findRequiredViewAsType(view, R.id.fl_btn_tip_custom_empty_view, "field 'mFlBtnTipComtainer'", FrameLayout.class);
    target.mTVEmptyTip = Utils.findRequiredViewAsType(view, R.id.tv_tips_empty_custom_empty_view, "field 'mTVEmptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlBtnTipComtainer = null;
    target.mTVEmptyTip = null;

    this.target = null;
  }
}
