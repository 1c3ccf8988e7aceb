/*
 * Receives a login reply as JSON on success, or an error code and message.
 */
package com.galnovan.android.mvc.dagger.login;

import org.json.JSONObject;

public interface LoginCallback {
    
    public void onSuccess(JSONObject responseObject);
    
    public void onFailure(String errorCode, String errorMessage);
    
}
