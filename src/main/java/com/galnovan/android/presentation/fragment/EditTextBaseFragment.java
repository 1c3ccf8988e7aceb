/*
 * Base fragment for forms. loadData does nothing, and the focused edit text is kept in this
 * class's own field, set through editFocusListener or setFocusedEditText. hideKeyboard uses that
 * field to hide the keyboard and clear focus.
 */
package com.galnovan.android.presentation.fragment;

import android.view.View;
import android.widget.EditText;

import com.galnovan.android.common.helper.KeyboardUtil;

public abstract class EditTextBaseFragment extends BaseFragment {
    private EditText focusedEdit;

    @Override
    protected void loadData() {
    }

    @Override
    public void hideKeyboard() {
        if (focusedEdit != null) {
            KeyboardUtil.hide(focusedEdit);
        }

        // The field is kept after hiding, so a later hideKeyboard acts on the same edit text.
        if (focusedEdit != null && focusedEdit.hasFocus()) {
            focusedEdit.clearFocus();
        }
    }

    @Override
    protected void setFocusedEditText(EditText focusedEdit) {
        this.focusedEdit = focusedEdit;
    }

    // set this focus listener to editText to record the focused editText for hiding keyboard
    protected View.OnFocusChangeListener editFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                setFocusedEditText((EditText) v);
            }
        }
    };
}
