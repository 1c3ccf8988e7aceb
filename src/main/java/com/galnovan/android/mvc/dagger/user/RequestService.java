/*
 * Declares one operation that sends request, video, play-path and position strings and reports
 * through RequestCallback.
 */
package com.galnovan.android.mvc.dagger.user;

import android.os.Looper;

public interface RequestService {
    
    public void postRequest(String requestID,String type,String vidiolID,String playPath,String position,Looper looper,RequestCallback callback);
    
}
