/*
 * Callback that reports success with a total and a JSON object, or failure with the URL, a numeric
 * error and a message.
 */
package com.galnovan.android.mvc.dagger.net;

import org.json.JSONObject;

public interface ResponseCallback {

    void onSuccess(int total, JSONObject jsonObject);

    void onFailure(String url, int errNo, String errMsg);
}
