/*
 * Looks up the fragment's recycler view in the inflated layout when constructed, and clears that
 * reference and its own target on unbind.
 */
package com.galnovan.android.presentation.fragment.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnovan.android.R;
import com.galnovan.android.presentation.widget.recyclerView.CustomRecyclerView;

public class ProjectDetailStageFragment_ViewBinding<T extends ProjectDetailStageFragment> implements Unbinder {

    protected T target;

    public ProjectDetailStageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view, or one that is not a CustomRecyclerView, makes this lookup throw, naming
        // the field in the message.
        target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_content_stage_project_detail, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCustomRecyclerView = null;

        this.target = null;
    }
}
