/*
 * Forwards player events to registered listeners and shows or hides a set of control views
 * according to player state. Entering state 0 or 7 shows the views. State 5 arms a delayed hide on
 * a lazily created Handler. showControls, restartHideTimer and onStateChanged all post the same
 * Runnable, so one removeCallbacks cancels every pending hide. The first added view stands in for
 * the visibility of all of them.
 */
package com.galnovan.lmdanmuijkplayer.lmijkplayer.controller;

import android.os.Handler;
import android.view.View;

import com.galnovan.lmdanmuijkplayer.lmijkplayer.presentation.player.PlayerListener;

import java.util.ArrayList;
import java.util.List;

public class ControlsAutoHider implements PlayerListener {

    private Handler handler;
    /**
     * Milliseconds, so each armed hide fires 3 s after it is posted.
     */
    protected final int hideDelay = 3000;
    List<PlayerListener> listeners = new ArrayList<>();
    List<View> views = new ArrayList<>();
    /**
     * Last state seen by onStateChanged; showControls arms the hide timer only while this is 5.
     */
    private int lastState = 0;
    private boolean enabled = true;

    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public ControlsAutoHider() {
    }

    /**
     * The list is checked again under the lock, so the same listener is never added twice.
     */
    public void addListener(PlayerListener listener) {
        if (!this.listeners.contains(listener)) {
            synchronized (this) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
            }
        }
    }

    public void removeListener(PlayerListener listener) {
        if (this.listeners.contains(listener)) {
            synchronized (this) {
                if (this.listeners.contains(listener)) {
                    this.listeners.remove(listener);
                }
            }
        }
    }


    /**
     * The first view added is the one that hideControls and onStateChanged check for visibility.
     */
    public void addView(View view) {
        if (!this.views.contains(view)) {
            synchronized (this) {
                if (!this.views.contains(view)) {
                    this.views.add(view);
                }
            }
        }
    }


    @Override
    public void onStateChanged(boolean playWhenReady, int currentState) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStateChanged(playWhenReady, currentState);
        }

        // entering state 0 or 7 shows the controls; state 5 with visible controls schedules hiding
        if (lastState != currentState && (currentState == 0 || currentState == 7)) {
            // Updated before show(), so showControls sees 0 or 7: it cancels any pending hide and
            // arms none.
            lastState = currentState;
            show();
        } else if (currentState == 5 && views.size() > 0 && views.get(0).getVisibility() == View.VISIBLE) {
            getHandler().postDelayed(hideTask, hideDelay);
        }

        lastState = currentState;
    }

    public void show() {
        showControls(true);
    }

    /**
     * With showTimeout false the views stay up until something else hides them, even in state 5.
     */
    public void showControls(boolean showTimeout) {
        getHandler().removeCallbacks(hideTask);
        // show all views
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(View.VISIBLE);
        }
        if (lastState == 5 && showTimeout) {
            getHandler().postDelayed(hideTask, hideDelay);
        }
    }

    public void hideControls() {
        // Only the first view is checked; if it is already gone, or the list is empty, nothing
        // changes.
        if (views.size() > 0 && views.get(0).getVisibility() == View.VISIBLE) {
            // hide all views
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cancels every pending hide first, leaving exactly one, due hideDelay from now, whatever the
     * state.
     */
    public void restartHideTimer() {
        getHandler().removeCallbacks(hideTask);
        getHandler().postDelayed(hideTask, hideDelay);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sar_num, float sar_den) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onVideoSizeChanged(width, height, sar_num, sar_den);
        }
    }

    @Override
    public void onError(int what, int extra) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onError(what, extra);
        }
    }

    @Override
    public void onInfo(int what, int status, int buffingStatus) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onInfo(what, status, buffingStatus);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the first call decides which thread
     * hideTask runs on.
     */
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

}
