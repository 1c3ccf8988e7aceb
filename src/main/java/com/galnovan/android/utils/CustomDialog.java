/*
 * Confirmation dialog with a title, a message and confirm and cancel buttons, whose views
 * ButterKnife binds. All outcomes go to one DialogActionListener. Each button dismisses the dialog
 * first and then calls onConfirm or onDecline. cancel(), as reached through back presses or
 * outside touches, calls onCancel.
 */
package com.galnovan.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnovan.android.R;

public class CustomDialog extends Dialog {


    @BindView(R.id.view_dialog_confirm)
    Button mButtonOK;
    @BindView(R.id.tv_title_dialog)
    TextView mTVTitle;
    @BindView(R.id.view_dialog_message)
    TextView mTVMsg;
    @BindView(R.id.view_dialog_cancel)
    Button mButtonCancel;

    DialogActionListener listener;

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public CustomDialog(Context context){
        super(context, R.style.dialog);
        // Must come before setContentView, as Android requires for window features; mTVTitle shows
        // the title instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_dialog_msg);
        // Fills the @BindView fields and click handlers, so the layout must contain all four ids.
        ButterKnife.bind(this);
    }
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }
    public void setTitleText(String titleText) {
        this.mTVTitle.setText(titleText);
    }
    /**
     * Overrides Dialog.setTitle(int) so it writes into the layout's title view rather than the
     * window title.
     */
    public void setTitle(int stringResId) {
        this.mTVTitle.setText(stringResId);
    }
    public void setMessage(int stringResId) {
        // An id of zero or less hides the message; 0 is View.VISIBLE and 8 is View.GONE.
        if (stringResId > 0) {
            this.mTVMsg.setText(stringResId);
            this.mTVMsg.setVisibility(0);
        } else {
            this.mTVMsg.setVisibility(8);
        }
    }

    @OnClick(R.id.view_dialog_confirm)
    void onConfirmClick(){
        // dismiss does not go through cancel, so neither button triggers onCancel.
        dismiss();
        if (listener != null){
            listener.onConfirm(this);
        }
    }
    @OnClick(R.id.view_dialog_cancel)
    void onCancelClick(){
        dismiss();
        if (listener != null){
            listener.onDecline(this);
        }
    }
    public void cancel() {
        super.cancel();
        if (listener != null)
            listener.onCancel(this);
    }
    public interface DialogActionListener {
        public void onConfirm(DialogInterface dialog);
        public void onDecline(DialogInterface dialog);
        public void onCancel(DialogInterface dialog);
    }

}
