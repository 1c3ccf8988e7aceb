/*
 * Sets horizontal offsets for items laid out in a row: leftSpacing before the first item,
 * rightSpacing after the last, and defaultSpacing between neighbours. Only left and right are
 * written, so top and bottom keep whatever RecyclerView passed in.
 */
package com.galnovan.android.presentation.widget.recyclerView.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int defaultSpacing = 0;
    private int leftSpacing = 0;
    private int rightSpacing = 0;
    public EdgeSpacingDecoration(int defaultSpacing, int leftSpacing, int rightSpacing){
        this.defaultSpacing = defaultSpacing;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A lone item takes both edges, and a zero edge value falls back to defaultSpacing, so (8,
        // 16, 0) gives left 16 and right 8.
        if(parent.getAdapter().getItemCount() == 1){
            outRect.left = leftSpacing != 0?leftSpacing:defaultSpacing;
            outRect.right = rightSpacing != 0?rightSpacing:defaultSpacing;
        }else {
            // The last item is checked first and gets only rightSpacing, with no gap. With three
            // items and (8, 16, 24) the offsets are left 16 and right 8, then right 8, then right
            // 24.
            if(isLastItem(view, parent)){
                outRect.right = rightSpacing;
            }else if(isFirstItem(view, parent)){
                outRect.left = leftSpacing;
                outRect.right = defaultSpacing;
            }else{
                outRect.right = defaultSpacing;
            }
        }
    }
    private boolean isFirstItem(View itemView, RecyclerView parent){
        // A view with no adapter position, such as one being removed, is neither first nor last
        // and takes the middle case.
        return parent.getChildAdapterPosition(itemView) == 0;
    }
    private boolean isLastItem(View itemView, RecyclerView parent){
        return parent.getChildAdapterPosition(itemView) == (parent.getAdapter().getItemCount() - 1);
    }

    public static class Builder{
        private Context context;
        public Builder(Context context){
            this.context = context;
        }
        /**
         * Forwards its arguments unchanged; the stored context plays no part in the result.
         */
        public EdgeSpacingDecoration build(int defaultSpacing, int leftSpacing, int rightSpacing){
            return new EdgeSpacingDecoration(defaultSpacing, leftSpacing, rightSpacing);
        }
    }
}
