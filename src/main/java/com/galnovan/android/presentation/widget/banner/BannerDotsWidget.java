package com.galnovan.android.presentation.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots: one per page, the current page's dot filled white, the others faint.
 */
public class BannerDotsWidget extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x66FFFFFF;

    private int selected = -1;

    public BannerDotsWidget(Context context) {
        this(context, null);
    }

    public BannerDotsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows num dots, none of them selected. */
    public void setDotNum(int num) {
        removeAllViews();
        selected = -1;
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < num; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(COLOR_NORMAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }

    /** Fills the dot of the given page; a page without a dot leaves every dot faint. */
    public void selectDot(int position) {
        setDotColor(selected, COLOR_NORMAL);
        selected = position;
        setDotColor(selected, COLOR_SELECTED);
    }

    private void setDotColor(int position, int color) {
        if (position >= 0 && position < getChildCount()) {
            ((GradientDrawable) getChildAt(position).getBackground()).setColor(color);
        }
    }
}
