/*
 * Sets offsets for grid items from their adapter position. The first row gets firstRowTop above it
 * and later rows get gap. The first column gets leftEdge, the last column gets rightEdge, and
 * every other column gets gap to its right.
 */
package com.galnovan.android.presentation.widget.recyclerView.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 2;
    private int rightEdge;
    private int leftEdge;
    private int gap;
    private int firstRowTop;

    public GridSpacingDecoration(int spanCount, int spacing){
        // One value serves as the gap, the first-row top and both edges.
        this(spanCount, spacing, spacing, spacing, spacing);
    }
    public GridSpacingDecoration(int spanCount, int gap, int firstRowTop,  int leftEdge, int rightEdge){
        this.spanCount = spanCount;
        this.gap = gap;
        this.firstRowTop = firstRowTop;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item is then its own row, so both edges apply to every item and no column is
        // computed.
        if(spanCount == 1){
            //当spanCount为1时实际上是Linear布局
            outRect.top = parent.getChildAdapterPosition(view) == 0 ?  firstRowTop: gap;
            outRect.left = leftEdge;
            outRect.right = rightEdge;
        }else {
            int position = parent.getChildAdapterPosition(view);
            outRect.top = position < spanCount?firstRowTop:gap;
            // Assumes every item fills one span. With spanCount 3, position 4 is column 1 and gets
            // top gap, left 0, right gap, while position 5 is column 2 and gets right rightEdge.
            int column=position%spanCount;
            if(column==0){
                outRect.right=gap;
                outRect.left = leftEdge;
            }else if(column == spanCount - 1){
                outRect.right=rightEdge;
                outRect.left = 0;
            }else {
                outRect.right=gap;
                outRect.left = 0;
            }
        }

    }
}
