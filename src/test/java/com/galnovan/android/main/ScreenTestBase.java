package com.galnovan.android.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnovan.android.AppTestBase;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SplashActivity;

import org.robolectric.shadows.ShadowToast;

/** AppTestBase with the steps the main screen's, search's and category tests share. */
public abstract class ScreenTestBase extends AppTestBase {

    /** The main screen with user 2 signed in by the program's own path: a saved account that the splash signs in again. */
    protected MainActivity startSignedIn() {
        context().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putInt("userId", 2).putString("token", "seed-token-2").commit();
        MainActivity main = follow(start(SplashActivity.class), MainActivity.class);
        idle(500);
        return main;
    }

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

    /** Scrolls the list to its last item, then drags it upwards there and lets go. */
    protected void pushUpAtTheEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        float x = list.getWidth() / 2f, y = list.getHeight() * 3 / 4f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y - i * 40);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, y - 200);
        idle(200);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
