/*
 * Callback that reports success with JSON data, or failure with an error number and message.
 */
package com.galnovan.android.mvc.dagger.net;

import org.json.JSONObject;

/**
 *
 *
 * 数据回调
 */

public interface DataCallback {

    // this is success
    void onSuccess(JSONObject jsonData);

    void onFailure(String errNo, String errMsg);
}
