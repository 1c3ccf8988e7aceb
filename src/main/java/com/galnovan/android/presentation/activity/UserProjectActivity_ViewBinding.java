/*
 * Binds the recycler view field of UserProjectActivity from the inflated layout and clears it
 * again on unbind.
 */
package com.galnovan.android.presentation.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class UserProjectActivity_ViewBinding<T extends UserProjectActivity> implements Unbinder {
    protected T target;

    public UserProjectActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the layout has no rcy_project_list or it is not a
        // CustomRecyclerView.
        target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_project_list, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mCustomRecyclerView = null;

        this.target = null;
    }
}
