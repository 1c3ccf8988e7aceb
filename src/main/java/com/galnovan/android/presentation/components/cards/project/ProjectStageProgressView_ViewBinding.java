/*
 * Fills the seven widget fields of a ProjectStageProgressView target by resource id, casting each
 * view to its declared type, and attaches no listeners. unbind nulls those fields and then the
 * target, so a second call throws instead of touching views that are no longer bound.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.library.widget.button.CircularRingView;
import com.galnovan.library.widget.progress.SimplePercentView;

public class ProjectStageProgressView_ViewBinding<T extends ProjectStageProgressView> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  public ProjectStageProgressView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has a different type, so
    // a layout without any of these ids fails at bind time.
    target.mSimplePercentView = Utils.findRequiredViewAsType(source, R.id.spv_progress_stage_project_progress, "field 'mSimplePercentView'", SimplePercentView.class);
    target.mCircularRingView1 = Utils.findRequiredViewAsType(source, R.id.crv_tab_stage1_project_progress, "field 'mCircularRingView1'", CircularRingView.class);
    target.mCircularRingView2 = Utils.findRequiredViewAsType(source, R.id.crv_tab_stage2_project_progress, "field 'mCircularRingView2'", CircularRingView.class);
    target.mCircularRingView3 = Utils.findRequiredViewAsType(source, R.id.crv_tab_stage3_project_progress, "field 'mCircularRingView3'", CircularRingView.class);
    target.mTVTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_stage1_project_progress, "field 'mTVTab1'", TextView.class);
    target.mTVTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_stage2_project_progress, "field 'mTVTab2'", TextView.class);
    target.mTVTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_stage3_project_progress, "field 'mTVTab3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSimplePercentView = null;
    target.mCircularRingView1 = null;
    target.mCircularRingView2 = null;
    target.mCircularRingView3 = null;
    target.mTVTab1 = null;
    target.mTVTab2 = null;
    target.mTVTab3 = null;

    // Clearing the target marks the binding as used up.
    this.target = null;
  }
}
