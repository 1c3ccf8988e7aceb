/*
 * Builds one tappable text row per entry of the labels_stage array, with row i standing for stage
 * i + 1. A tap highlights the row through activateStage, hides the board and then calls the
 * listener with the stage number and its label. activateStage can also be called from outside to
 * mark a stage without hiding anything.
 */
package com.galnovan.android.presentation.components.projecyFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.R;

/**
 * The list of project stages (1 to 3) above a project's comments. A tap on a stage closes the
 * board and hands the stage to the StageSelectListener.
 */
public class ProjectCommentFilterBoard extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFE64A3B;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final String[] stageLabels;
    /**
     * 0 marks no row; stages count from 1.
     */
    private int activeStage = 0;
    private StageSelectListener listener;

    public ProjectCommentFilterBoard(Context context) {
        this(context, null);
    }

    public ProjectCommentFilterBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // Because the board is clickable, it takes touches on its own background so they do not
        // reach views beneath it.
        setClickable(true);
        stageLabels = getResources().getStringArray(R.array.labels_stage);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < stageLabels.length; i++) {
            // A final, 1-based copy of the index for the click handler to capture.
            final int stage = i + 1;
            TextView item = new TextView(context);
            item.setText(stageLabels[i]);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is highlight, hide, then notify, so the listener runs with the
                    // board already gone and the stage marked.
                    String label = activateStage(stage);
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onStageSelected(stage, label);
                    }
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCallback(StageSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the stage as the one shown and returns its name ("" for a stage not on the board). */
    public String activateStage(int stage) {
        activeStage = stage;
        // Child i is the row of stage i + 1, because the constructor adds one child per label in
        // order. For example, activateStage(2) colors only the second row.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i + 1 == activeStage ? COLOR_SELECTED : COLOR_NORMAL);
        }
        return stage >= 1 && stage <= stageLabels.length ? stageLabels[stage - 1] : "";
    }

    public interface StageSelectListener {
        void onStageSelected(int stageId, String stageName);
    }
}
