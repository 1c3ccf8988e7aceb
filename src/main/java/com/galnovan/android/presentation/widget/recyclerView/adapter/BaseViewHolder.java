/*
 * Resolves the child views of one inflated row by resource id. It checks the SparseArray first and
 * falls back to findViewById on the item view when there is no entry for that id.
 */
package com.galnovan.android.presentation.widget.recyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder  extends RecyclerView.ViewHolder{
    private SparseArray<View> views;
    private View itemView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        this.itemView = itemView;
    }
    /**
     * Returns null when the id is not in this row's layout.
     */
    public View getView(int viewId){
        View view = views.get(viewId);
        if(view == null){
            view = itemView.findViewById(viewId);
        }
       return view;
    }
}
