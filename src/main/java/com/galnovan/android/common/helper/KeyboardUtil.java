package com.galnovan.android.common.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for a view, or hides it from the view's window.
 */
public class KeyboardUtil {

    public static void showKeyboard(View view) {
        // The input method only shows for the view that has focus, so focus must come first.
        view.requestFocus();
        // SHOW_IMPLICIT is a hint, and the system may leave the keyboard hidden.
        manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * @return whether the keyboard was showing and is now hidden
     */
    public static boolean hideKeyboard(View view) {
        return manager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same as hideKeyboard.
     */
    public static boolean hide(View view) {
        return hideKeyboard(view);
    }

    /**
     * Same as hideKeyboard.
     */
    public static boolean hideSoftInput(View view) {
        return hideKeyboard(view);
    }

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
