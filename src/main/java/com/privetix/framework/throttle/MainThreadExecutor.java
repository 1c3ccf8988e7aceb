package com.privetix.framework.throttle;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through one handler on the main looper.
 */
public class MainThreadExecutor {

    /**
     * One handler for the process, tied to the main looper whatever thread first loads the class.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else posts.
     */
    public static void execute(Runnable runnable) {
        // On the main thread the runnable finishes before execute returns. Elsewhere it runs
        // later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
