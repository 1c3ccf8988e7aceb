/*
 * Turns the base JSON callback's results and errors into onSuccess and onFailure hooks, posting
 * every hook call through MainThreadExecutor. The integer result is checked against requestCode
 * only when that code is nonzero.
 */
package com.privetix.framework.beans.net;

import com.privetix.framework.throttle.MainThreadExecutor;

import org.json.JSONObject;

public abstract class JsonCallback extends com.privetix.framework.beans.net.impl.okhttpimpl.JsonCallback {

    private int requestCode = 0;

    @Override
    public void onResult(final int ret, final JSONObject json) {
        // A requestCode of 0 means ret is not checked and every result counts as success.
        // Otherwise ret must equal it: with requestCode 200 and ret 500, onFailure receives status
        // "500".
        if (requestCode != 0) {
            if (ret == requestCode) {
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(json);
                    }
                });
            } else {
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure message is the whole JSON text, and the status argument is
                        // ret written as a decimal string.
                        onFailure(null, "" + ret, json.toString());
                    }
                });
            }
        } else {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(json);
                }
            });
        }
    }

    @Override
    public void onError(final int statusCode, final String error) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Transport errors carry no throwable. The status code becomes its decimal string,
                // so 404 is passed as "404".
                onFailure(null, "" + statusCode, error);
            }
        });
    }

    protected abstract void onSuccess(JSONObject json);

    protected abstract void onFailure(Throwable error, String statusCode, String errorMessage);

}
