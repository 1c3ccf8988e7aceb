/*
 * Fills DataTestActivity's four view fields from the given source view and sends clicks on
 * btn_send to onTimeSend through a debouncing listener. unbind clears those fields, removes the
 * click listener and drops the target. Calling unbind a second time throws IllegalStateException.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class DataTestActivity_ViewBinding<T extends DataTestActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener attached below.
   */
  private View sendButtonView;

  public DataTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mButton' and method 'onTimeSend'");
    target.mButton = Utils.castView(view, R.id.btn_send, "field 'mButton'", Button.class);
    sendButtonView = view;
    // The debouncing listener keeps rapid repeat taps from each calling onTimeSend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeSend();
      }
    });
    target.mTVTimeSended = Utils.findRequiredViewAsType(source, R.id.tv_time_send, "field 'mTVTimeSended'", TextView.class);
    target.mTVTimeResult = Utils.findRequiredViewAsType(source, R.id.tv_result_time, "field 'mTVTimeResult'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ly_lin, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton = null;
    target.mTVTimeSended = null;
    target.mTVTimeResult = null;
    target.mLinearLayout = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    this.target = null;
  }
}
