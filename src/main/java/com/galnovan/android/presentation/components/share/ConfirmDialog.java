/*
 * A dialog with a title and a centred message that cannot be cancelled. It passes the confirm or
 * cancel choice to an optional callback and then closes itself.
 */
package com.galnovan.android.presentation.components.share;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.library.widget.dialog.BaseDialog;
import com.galnovan.library.widget.dialog.DialogCallback;

public class ConfirmDialog extends BaseDialog {

	String title = "";
	String message = "";
	private DialogCallback callback;

	public ConfirmDialog(Context context, String title, String message, DialogCallback callback) {
		super(context);
		this.title = title;
		this.message = message;
		this.callback = callback;
		// initViews reads the title and message fields, so they are assigned before it runs.
		initViews();
		setupWithButtons();
	}

	private void initViews() {
		setDialogTitle(title);
		setConfirmButtonColor(R.color.dialog_sure_buttom);
		TextView mMessageView = new TextView(dialogContext);
		mMessageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		mMessageView.setPadding(0, 0, 0, 20);
		mMessageView.setText(message);
		mMessageView.setGravity(Gravity.CENTER);
		// The colour comes from the dialog's own context resources, which BaseDialog provides.
		mMessageView.setTextColor(dialogContext.getResources().getColor(R.color.dialog_text));
		mMessageView.setTextSize(15);
		setBodyView(mMessageView);
		// The back key cannot close it, so the dialog ends through its confirm and cancel
		// handlers.
		this.setCancelable(false);
	}

	@Override
	public void onConfirm() {
		// A null callback is allowed; the dialog still dismisses.
		if (callback != null)
			callback.onConfirm();
		dismiss();
	}

	@Override
	public void onCancel() {
		if (callback != null)
			callback.onCancel();
		super.dismiss();
	}

}
