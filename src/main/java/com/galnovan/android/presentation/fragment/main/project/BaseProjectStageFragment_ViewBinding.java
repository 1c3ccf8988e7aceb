/*
 * Binds the fragment's recycler view by its layout id, R.id.rcy_project_list, when constructed.
 * unbind clears that field and the stored target.
 */
package com.galnovan.android.presentation.fragment.main.project;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class BaseProjectStageFragment_ViewBinding<T extends BaseProjectStageFragment> implements Unbinder {
  protected T target;

  public BaseProjectStageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails here if the layout has no view with this id, or if that view is not a
    // CustomRecyclerView.
    target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_project_list, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCustomRecyclerView = null;

    this.target = null;
  }
}
