/*
 * Keeps the current stage, category and sort as three id strings and draws them as three rows of
 * tappable chips, each row built from its own list of FilterItemEntity. A chip tap only changes
 * the matching id and rebuilds all rows through showChoices, which is how the highlight moves.
 * Nothing is reported until the confirm button passes the three ids to the listener and fades the
 * board out. setFilter loads choices and shows the board, and setCateEntities swaps in the
 * server's categories.
 */
package com.galnovan.android.presentation.components.projecyFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovan.android.R;
import com.galnovan.android.domain.entity.FilterItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The project list's filter: one row each for the stage, the category and the sort, and a button
 * that hands the choice to the FilterChangeListener and closes the board. The stages (ids "1" to
 * "3") and sorts are fixed; the categories come from the server after "全部" (id "0").
 */
public class ProjectFilterBoard extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFE64A3B;
    private static final int COLOR_NORMAL = 0xFF666666;

    /**
     * The data behind the three rows; showChoices redraws from them, so a change to a list shows
     * only after the next call.
     */
    private final List<FilterItemEntity> stageEntities = new ArrayList<>();
    private final List<FilterItemEntity> cateEntities = new ArrayList<>();
    private final List<FilterItemEntity> sortEntities = new ArrayList<>();
    private final LinearLayout stageRow;
    private final LinearLayout cateRow;
    private final LinearLayout sortRow;
    /**
     * Each default equals the id of the first item in its row, so the board starts with one chip
     * marked in every row.
     */
    private String stageId = "1";
    private String cateId = "0";
    private String sortType = "addTime";
    private FilterChangeListener listener;

    public ProjectFilterBoard(Context context) {
        this(context, null);
    }

    public ProjectFilterBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setClickable(true);
        String[] stages = getResources().getStringArray(R.array.labels_stage);
        for (int i = 0; i < stages.length; i++) {
            // Stage ids are 1-based positions as text: the first label gets "1" and the third gets
            // "3".
            stageEntities.add(item(String.valueOf(i + 1), stages[i]));
        }
        cateEntities.add(item("0", "全部"));
        sortEntities.add(item("addTime", "最新"));
        sortEntities.add(item("favNum", "最热"));
        // The rows are added to the board in this order, before the confirm button, which
        // therefore sits at the bottom.
        stageRow = addRow("阶段");
        cateRow = addRow("分类");
        sortRow = addRow("排序");
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(0xFFFFFFFF);
        confirm.setBackgroundColor(COLOR_SELECTED);
        confirm.setPadding(0, dp(10), 0, dp(10));
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilterSelected(stageId, cateId, sortType);
                }
                // The listener is called before the fade starts, with the ids as they stood at the
                // tap.
                dismiss(true);
            }
        });
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showChoices();
    }

    private static FilterItemEntity item(String id, String label) {
        FilterItemEntity entity = new FilterItemEntity();
        entity.setId(id);
        entity.setLabel(label);
        return entity;
    }

    /**
     * Truncates toward zero: at density 1.5, dp(10) is 15 and dp(6) is 9.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Adds a line with a fixed caption and a horizontally scrolling strip that takes the remaining
     * width (0 width, weight 1). It returns the inner strip so fillRow can swap chips without
     * touching the caption.
     */
    private LinearLayout addRow(String name) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setPadding(dp(12), dp(6), dp(12), dp(6));
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextColor(0xFF333333);
        line.addView(label);
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        scroll.addView(row);
        line.addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Rebuilds the three rows, the chosen item of each marked. */
    private void showChoices() {
        fillRow(stageRow, stageEntities, stageId, 0);
        fillRow(cateRow, cateEntities, cateId, 1);
        fillRow(sortRow, sortEntities, sortType, 2);
    }

    private void fillRow(LinearLayout row, List<FilterItemEntity> items, String selectedId, final int kind) {
        row.removeAllViews();
        for (final FilterItemEntity entity : items) {
            TextView chip = new TextView(getContext());
            chip.setText(entity.getLabel());
            chip.setPadding(dp(12), dp(6), dp(12), dp(6));
            // Marking compares ids with equals, so a selected id missing from the list marks no
            // chip.
            chip.setTextColor(entity.getId().equals(selectedId) ? COLOR_SELECTED : COLOR_NORMAL);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // kind ties the handler to one field: 0 is stage, 1 is category and anything
                    // else is sort.
                    if (kind == 0) {
                        stageId = entity.getId();
                    } else if (kind == 1) {
                        cateId = entity.getId();
                    } else {
                        sortType = entity.getId();
                    }
                    // The whole board is redrawn, including the tapped chip, which is replaced by
                    // a new view.
                    showChoices();
                }
            });
            row.addView(chip);
        }
    }

    public void setProjectFilterBoardCallback(FilterChangeListener listener) {
        this.listener = listener;
    }

    /** The stages, one page of the project list each; fixed, so ready before any request. */
    public List<FilterItemEntity> getStageEntities() {
        // Returns the list itself, not a copy, so changes made through it reach the board at the
        // next redraw.
        return stageEntities;
    }

    public String getCateID() {
        return cateId;
    }

    public String getSortType() {
        return sortType;
    }

    /** The server's categories, shown after "全部". */
    public void setCateEntities(List<FilterItemEntity> entities) {
        cateEntities.clear();
        // "全部" is put back first and server items with id "0" are skipped, so it stays the only
        // "0". Server ids 0, 5, 7 give 全部, 5, 7. cateId is left as it was.
        cateEntities.add(item("0", "全部"));
        for (FilterItemEntity entity : entities) {
            if (!"0".equals(entity.getId())) {
                cateEntities.add(entity);
            }
        }
        showChoices();
    }

    /** Opens the board with this stage, sort and category chosen. */
    public void setFilter(String stageId, String sortType, String cateId) {
        this.stageId = stageId;
        this.sortType = sortType;
        this.cateId = cateId;
        showChoices();
        // Alpha goes back to 1 so a board left partly faded by an animated dismiss shows fully.
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    /** Closes the board; with animate it fades out first. */
    public void dismiss(boolean animate) {
        if (!animate) {
            setVisibility(GONE);
            return;
        }
        animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Hiding and restoring alpha together leaves the board opaque for the next time it
                // is made visible.
                setVisibility(GONE);
                setAlpha(1f);
            }
        });
    }

    public interface FilterChangeListener {
        void onFilterSelected(String stageId, String cateId, String sortType);
    }
}
