/*
 * Binds CustomDialog's four views and two click handlers from a source view, and unbind undoes all
 * of it. The constructor fails if a required id is missing or has the wrong type. It keeps the two
 * button views so unbind can detach their listeners, and unbind clears every field the constructor
 * set.
 */
package com.galnovan.android.utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnovan.android.R;

public class CustomDialog_ViewBinding<T extends CustomDialog> implements Unbinder {
    protected T target;
    private View okView;
    private View cancelView;
    public CustomDialog_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.view_dialog_confirm, "field 'mButtonOK' and method 'onConfirmClick'");
        target.mButtonOK = Utils.castView(view, R.id.view_dialog_confirm,"field 'mButtonOK'",Button.class);
        okView = view;
        // DebouncingOnClickListener drops a click that follows right after another, so a quick
        // double tap calls onConfirmClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'mTVTitle'", TextView.class);
        target.mTVMsg = Utils.findRequiredViewAsType(source, R.id.view_dialog_message, "field 'mTVMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_dialog_cancel, "field 'mButtonCancel' and method 'onCancelClick'");
        target.mButtonCancel = Utils.castView(view, R.id.view_dialog_cancel, "field 'mButtonCancel'", Button.class);
        cancelView = view;
        // The cancel button is wired to onCancelClick, which reports onDecline rather than
        // onCancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mButtonOK = null;
        target.mTVTitle = null;
        target.mTVMsg = null;
        target.mButtonCancel = null;
        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        this.target = null;
    }
}
