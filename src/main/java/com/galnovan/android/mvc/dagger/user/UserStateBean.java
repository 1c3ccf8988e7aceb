/*
 * Posts a state change for one user as seen by another and reports the result through SmsCallback.
 * The given state is flipped before it is sent. Any request still held from this instance's
 * previous call is cancelled first, so the field only ever holds the newest handle.
 */
package com.galnovan.android.mvc.dagger.user;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.net.SmsCallback;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class UserStateBean {
    
    @Inject HttpClient netBean;
    @Inject RequestParamsFactory paramsBuilder;
    @Inject UserSession userDomain;
    
    private RequestHandle request;
    
    @Inject
    public UserStateBean(){
        
    }
    
    public void setUserState(int userID,int myID,int userState,String url,final SmsCallback callback){
        // This inverts the current state: 1 becomes 0, and every other value, such as 0 or 2,
        // becomes 1.
        int isState = 1;
        if(userState == 1)
            isState = 0;
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userID));
        params.put("myId", String.valueOf(myID));
        params.put("isState", String.valueOf(isState));
        
        // Only this instance's previous handle is cancelled and cleared; calls made through
        // another UserStateBean are unaffected.
        if(request != null){
            request.cancel();
            request = null;
        }
        
        RequestParams p = paramsBuilder.create(params);
        request = netBean.post(url, p, new SimpleJsonHandler(0){

            @Override
            protected void onSuccess(JSONObject responseObject) {
                // The reply body is ignored, and success carries no data.
                callback.onSuccess();
            }

            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
            
        });
        
    }
    
}
