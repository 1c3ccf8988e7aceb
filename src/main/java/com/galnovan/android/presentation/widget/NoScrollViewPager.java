package com.galnovan.android.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovan.library.widget.vp.NoTouchScrollViewPager;

/**
 * The app's pager that pages only through its tabs or code: the library's NoTouchScrollViewPager,
 * which takes no swipe.
 */
public class NoScrollViewPager extends NoTouchScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
