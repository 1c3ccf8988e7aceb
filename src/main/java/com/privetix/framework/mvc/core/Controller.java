package com.privetix.framework.mvc.core;

import android.os.Bundle;

import com.privetix.framework.throttle.MainThreadExecutor;

/**
 * Handles one posted event. A new controller is made for each event; execute() reads the event and
 * reports through handleSuccess, notifySuccess or handleFailure, whose response reaches the
 * event's callback on the main thread.
 */
public abstract class Controller {

    protected Event event;
    private Callback2 callback;

    protected abstract void execute();

    /**
     * Only the dispatcher starts a controller, and execute runs on the posting thread.
     */
    void start(Event event, Callback2 callback) {
        this.event = event;
        this.callback = callback;
        execute();
    }

    protected void handleSuccess(Object data) {
        respond(Response.Status.SUCCESS, data);
    }

    protected void notifySuccess() {
        handleSuccess(null);
    }

    protected void handleFailure(String code, String msg) {
        Bundle data = new Bundle();
        data.putString("code", code);
        data.putString("msg", msg);
        respond(Response.Status.FAIL, data);
    }

    private void respond(Response.Status status, Object data) {
        final Callback2 target = callback;
        // Without a callback, the response is dropped.
        if (target == null) {
            return;
        }
        final Response response = new Response(event, status, data);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery, so cancelling after a response is posted
                // still stops it.
                if (!event.isCancelled()) {
                    target.onResponse(response);
                }
            }
        });
    }
}
