/*
 * A progress overlay made of a spinner, an optional text label and a background panel, inflated
 * from dialog_progress. The constructor binds the views and then applies the default state:
 * spinner visible and, because text starts null, label hidden and background cleared. setText
 * switches the panel between the border drawable and no background, depending on whether there is
 * text.
 */
package com.galnovan.android.presentation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovan.android.R;

/**
 * Description: this is a custom PopupProgress.
 */
public class PopupProgress extends FrameLayout {

    ProgressBar progressBar;
    TextView textLabel;
    View topContent;

    private boolean showProgressBar = true;
    private String text;

    public PopupProgress(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, this);
        bindViews(view);
        // These calls come after bindViews so the setters can reach the views.
        setShowProgressBar(showProgressBar);
        setText(text);
    }

    protected void bindViews(View view) {
        progressBar = view.findViewById(R.id.popProgressbar);
        textLabel = view.findViewById(R.id.popTextLabel);
        topContent = view.findViewById(R.id.topContent);
    }

    public void hideBackground() {
        topContent.setBackgroundColor(0);
    }

    public void showBorder() {
        topContent.setBackgroundResource(R.drawable.border_popup);
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        // The value is stored even when a bindViews override leaves the view null.
        if (progressBar != null) {
            if (showProgressBar) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }

    public void setText(String text) {
        this.text = text;
        if (textLabel != null) {
            // Null and "" behave the same way: the label is hidden and the panel background is set
            // to transparent (0). Any other text shows the label and the border.
            if (text == null || text.isEmpty()) {
                textLabel.setVisibility(GONE);
                hideBackground();
            } else {
                showBorder();
                textLabel.setVisibility(VISIBLE);
            }
            textLabel.setText(text);
        }
    }
}
