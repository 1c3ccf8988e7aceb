/*
 * Assigns the five annotated views of ProjectRecruitDetailActivity from its layout and clears them
 * again in unbind; no click handlers are attached. Each lookup throws if the view is missing or of
 * the wrong type, and unbind throws if it is called twice.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.TextViewWithDivideLine;
import com.galnovan.library.widget.imageView.NetCircleImageView;

/** 
 * @Description butter-knife 自动产生
 */
public class ProjectRecruitDetailActivity_ViewBinding<T extends ProjectRecruitDetailActivity> implements Unbinder {
  protected T target;

  
  public ProjectRecruitDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.activity_staff_detail_image, "field 'mImage'", NetCircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.activity_staff_detail_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.activity_staff_detail_time, "field 'mTime'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.activity_staff_detail_introduction, "field 'mIntroduction'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_staff_detail_title, "field 'mTitle'", TextViewWithDivideLine.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mName = null;
    target.mTime = null;
    target.mIntroduction = null;
    target.mTitle = null;

    this.target = null;
  }
}
