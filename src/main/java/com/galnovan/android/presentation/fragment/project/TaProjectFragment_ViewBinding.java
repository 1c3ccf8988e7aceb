/*
 * ButterKnife binding that finds the required recycler view under the given root and assigns it to
 * the fragment's mRecyclerView; unbind clears it again.
 */
package com.galnovan.android.presentation.fragment.project;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class TaProjectFragment_ViewBinding<T extends TaProjectFragment> implements Unbinder {
  protected T target;

  public TaProjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an exception that names the field if the id is missing or the view is not a
    // CustomRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
