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
    public void a(boolean animate) {
        super.a(animate);
        setVisibility(VISIBLE);
    }

    @Override
    public void a() {
        super.a();
        setVisibility(GONE);
    }

}
