package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnovan.android.AppTestBase;

import org.robolectric.shadows.ShadowToast;

/** AppTestBase with the steps the main screen's, search's and category tests share. */
public abstract class ScreenTestBase extends AppTestBase {

    /** Taps the tab as a user would and gives back its page once it shows. */
    protected View tab(FragmentActivity activity, int tabsId, int pagerId, int position) {
        TabLayout tabs = (TabLayout) activity.findViewById(tabsId);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        return page(activity, pagerId, position);
    }

    /** The activity that this one started last, checked to be of this type. */
    protected Intent opened(Activity from, Class<?> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The text of the toast shown last (the app's toasts are custom views). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : String.join("", texts(toast.getView()));
    }
}
