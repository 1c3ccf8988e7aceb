/*
 * A ViewPager that ignores touch input: it never intercepts or consumes touch events and reports
 * it cannot scroll horizontally, so pages change only from code such as setCurrentItem.
 */
package com.galnovan.library.widget.vp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止Pager滑动的viewpager
 */
public class NoTouchScrollViewPager extends ViewPager {

    public NoTouchScrollViewPager(Context context) {
        super(context, null);
    }

    public NoTouchScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        //任何方向都不可水平滑动
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touches reach the page's children instead of starting a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
