/*
 * Callback that reports success without data, or failure with an error number and message.
 */
package com.galnovan.android.mvc.dagger.net;

public interface SmsCallback {

    // this is success
    void onSuccess();

    void onFailure(String errNo, String errMsg);
}
