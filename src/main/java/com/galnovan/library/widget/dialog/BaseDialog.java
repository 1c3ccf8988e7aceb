package com.galnovan.library.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovan.library.R;

/**
 * A dialog with a title, a body view that subclasses set, and an optional confirm and cancel row
 * that calls onConfirm and onCancel. Its width is a share of the screen width.
 */
public abstract class BaseDialog extends Dialog {

    protected Context dialogContext;
    protected RelativeLayout contentContainer;
    private TextView titleView;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Share of the screen width the dialog takes. It is read again at every show.
     */
    private float widthRatio = 0.8F;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.dialogContext = context;
        // The layout must be set before the views below can be found.
        setContentView(R.layout.commed_dialog);
        titleView = (TextView) findViewById(R.id.dialog_custom_content_tv_title);
        contentContainer = (RelativeLayout) findViewById(R.id.dialog_custom_content_rl_content_container);
        confirmButton = (TextView) findViewById(R.id.dialog_custom_content_tv_sure_btn);
        cancelButton = (TextView) findViewById(R.id.dialog_custom_content_tv_cancel_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        getWindow().setWindowAnimations(R.style.BaseDialogAnim);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the row, so no blank space is left above the body.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTitleStyle(int styleRes) {
        titleView.setTextAppearance(dialogContext, styleRes);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setConfirmButtonColor(int colorRes) {
        confirmButton.setTextColor(dialogContext.getResources().getColor(colorRes));
    }

    /**
     * Replaces any earlier body, so the container holds only one.
     */
    public void setBodyView(View body) {
        contentContainer.removeAllViews();
        contentContainer.addView(body);
    }

    /**
     * Takes effect at the next show, not on a dialog already showing.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setupWithButtons() {
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void setupWithoutButtons() {
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // The width is set each time, after super.show. For example, 1080 px at 0.8 gives 864 px,
        // and the cast drops any fraction.
        int width = (int) (dialogContext.getResources().getDisplayMetrics().widthPixels * widthRatio);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void onConfirm();

    public abstract void onCancel();
}
