/*
 * Reports the keyboard as shown or hidden by watching global layout passes. The listener compares
 * the root view height with the view's own height after taking away both system bar heights from
 * SystemLayout.
 */
package com.galnovan.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘监听的封装
 */
public class KeyBoardObserve {

    private ViewTreeObserver.OnGlobalLayoutListener mGolabalListener;

    public void setKeyBoardListten(final View mView, final Context context, final KeyBoardListten keyBoardListten) {
        //监听View树是否发生改变
        mGolabalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: root 1920, view 1000, bottom bar 120 and status bar 60 give h = 740, so
                // show is reported; a view filling the space between the bars gives 0 and hide.
                // Every layout pass calls again, so the same state can repeat.
                int h = mView.getRootView().getHeight() - mView.getHeight() - SystemLayout.getBottomStatusHeight(context) - SystemLayout.getStatusBarHeight(context);
                Log.i("KeyBoardObserve", "KeyBoardObserve  " + h);
                if (keyBoardListten != null) {
                    if (h > 0) {
                        keyBoardListten.KeyBoardShow();
                    } else {
                        keyBoardListten.KeyBoardhide();
                    }
                }
            }
        };
        mView.getViewTreeObserver().addOnGlobalLayoutListener(mGolabalListener);
    }


    public interface KeyBoardListten {
        public void KeyBoardShow();

        public void KeyBoardhide();

    }


}
