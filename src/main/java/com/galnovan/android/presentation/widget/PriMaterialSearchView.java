/*
 * Extends MaterialSearchView so that opening search also makes this view visible, and closing it
 * sets the view to GONE so it takes no layout space.
 */
package com.galnovan.android.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * Description: this is a custom PriMaterialSearchView.
 */

public class PriMaterialSearchView extends MaterialSearchView {


    public PriMaterialSearchView(Context context) {
        super(context);
    }

    public PriMaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriMaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showSearch(boolean animate) {
        super.showSearch(animate);
        // This runs after the superclass call, so the view becomes visible once the library has
        // begun showing the search.
        setVisibility(VISIBLE);
    }

    @Override
    public void closeSearch() {
        super.closeSearch();
        setVisibility(GONE);
    }

}
