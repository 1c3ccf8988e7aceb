/*
 * Receives the JSON reply on success, or an error code and message.
 */
package com.galnovan.android.mvc.dagger.user;

import org.json.JSONObject;

public interface RequestCallback {
    
    public void onSuccess(JSONObject responseObject);
    
    public void onFailure(String errorCode, String errorMessage);
    
}
