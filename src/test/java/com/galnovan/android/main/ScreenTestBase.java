package com.galnovan.android.main;

import android.widget.Toast;

import com.galnovan.android.AppTestBase;

import org.robolectric.shadows.ShadowToast;

/** AppTestBase with the steps the main screen's, search's and category tests share. */
public abstract class ScreenTestBase extends AppTestBase {

    /** The text of the toast shown last (the app's toasts are custom views). */
    protected static String lastToast() {
        // With no toast yet the result is "", so comparing it to a message fails as a mismatch
        // instead of throwing. A custom view's texts are joined with no separator.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : String.join("", texts(toast.getView()));
    }
}
