/*
 * Receives either the JSON reply or the error code and message.
 */
package com.galnovan.android.mvc.dagger.comment;

import org.json.JSONObject;

public interface CommentCallback {
    void onSuccess(JSONObject response);
    void onFailure(String errCode, String errMsg);
}
