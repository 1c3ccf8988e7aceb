/*
 * Binds the CustomRecyclerView with id rcy_project_list from the given root view into the
 * activity's field; findRequiredViewAsType fails if the view is missing or has another type.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class ProjectStaffRecruitActivity_ViewBinding<T extends ProjectStaffRecruitActivity> implements Unbinder {
  protected T target;

  public ProjectStaffRecruitActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mCustomRecyclerView = Utils.findRequiredViewAsType(view, R.id.rcy_project_list, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCustomRecyclerView = null;

    this.target = null;
  }
}
