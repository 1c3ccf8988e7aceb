/*
 * Connects a VideoTimeSwitcher to its views. The constructor finds the tips TextView and stores it
 * in the target's field. It also attaches click listeners that call onCloseClick and
 * onSwitchClick, keeping both views so they can be released later. unbind removes the listeners,
 * clears the field and drops every reference. It can run only once.
 */
package com.galnovan.android.presentation.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class VideoTimeSwitcher_ViewBinding<T extends VideoTimeSwitcher> implements Unbinder {
  protected T target;

  private View closeView;

  private View switchView;

  public VideoTimeSwitcher_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view throws, with the quoted field or method name in the message.
    target.tvTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_tips_video_time_switch, "field 'tvTimeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_video_time_switch, "method 'onCloseClick'");
    closeView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
    // fast repeated taps reach onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_video_time_switch, "method 'onSwitchClick'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTimeTips = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listeners.
    closeView.setOnClickListener(null);
    closeView = null;
    switchView.setOnClickListener(null);
    switchView = null;

    this.target = null;
  }
}
