package com.galnovan.library.widget.dialog;

/**
 * The answer to a dialog's confirm and cancel buttons.
 */
public interface DialogCallback {

    /**
     * Called for the confirm button; onCancel answers the cancel button.
     */
    void onConfirm();

    void onCancel();
}
