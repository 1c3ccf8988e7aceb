/*
 * Lays out a grid that sizes its RecyclerView to the content, so the list can sit inside a
 * scrolling parent, and can turn off its own scrolling. onMeasure measures every item through
 * measureItem, which borrows each view from the recycler, measures it with its margins and hands
 * it back. The size along the layout direction is the sum of the first item of each row or column,
 * and the cross size comes from item 0. The result is stored in totalWidth and totalHeight and set
 * as the measured size.
 */
package com.galnovan.android.presentation.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: this is a custom MyGridLayoutManager.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private int totalWidth = 0;
    private int totalHeight = 0;

    /**
     * Output buffer for measureItem, with width at index 0 and height at index 1, both including
     * margins. If measureItem returns early or throws, it keeps the previous item's values.
     */
    private int[] childSize = new int[2];
    private boolean scrollingEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation,
                               boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    /** With false the list no longer scrolls itself (it is sized to its items inside a scrolling parent). */
    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both directions report false while scrolling is disabled, whatever the orientation.
        return scrollingEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollingEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int itemCount = getItemCount();
        int spanCount = getSpanCount();
        // Example, vertical with spanCount 3 and 7 items: items 0, 3 and 6 start rows, so heights
        // of 100, 120 and 90 give a height of 310, and the width is item 0's width. With no items,
        // both sizes stay 0.
        for (int i = 0; i < itemCount; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            int measuredWidth = childSize[0];
            int measuredHeight = childSize[1];
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width = width + measuredWidth;
                }
                if (i == 0) {
                    height = measuredHeight;
                }
            } else {
                if (i % spanCount == 0) {
                    height = height + measuredHeight;
                }
                if (i == 0) {
                    width = measuredWidth;
                }
            }
        }

        switch (widthMode) {
            // Only EXACTLY replaces the content size with the spec size; it then falls through to
            // the AT_MOST break. AT_MOST and UNSPECIFIED keep the content size, even when it is
            // larger than an AT_MOST limit.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        setTotalHeight(height);
        setTotalWidth(width);
        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] result) {
        // A position past the end leaves result unchanged.
        if (position >= getItemCount()) {
            return;
        }

        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (android.support.v7.widget.RecyclerView.LayoutParams) view.getLayoutParams();
                // getChildMeasureSpec combines the parent spec, this manager's padding, and the
                // item's layout width or height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                result[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                result[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Recycling hands the measured view back so the real layout pass can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
