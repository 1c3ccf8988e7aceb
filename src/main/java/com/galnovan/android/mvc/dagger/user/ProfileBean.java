/*
 * Sends profile and video requests for a user and reports the outcome to the caller. Each method
 * builds a string map of form fields, turns it into RequestParams with the injected factory, and
 * posts it through the injected HttpClient, with an anonymous SimpleJsonHandler relaying the
 * result. Only uploadAvatar reads the reply body, storing the returned image in the injected
 * UserSession. The other methods report success with no data through SmsCallback.
 */
package com.galnovan.android.mvc.dagger.user;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.text.TextCodec;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.net.DataCallback;
import com.galnovan.android.mvc.dagger.net.SmsCallback;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileBean {

    @Inject HttpClient netBean;
    @Inject RequestParamsFactory paramsBuilder;
    @Inject UserSession userDomain;
    
    private RequestHandle request;
    
    @Inject
    public ProfileBean(){
        
    }
    
    public void updateProfileField(int userID,String value,String field,String url,final SmsCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        
        params.put("userId", String.valueOf(userID));
        // Only "nickName" and "introduction" are sent, so any other field name, such as "email",
        // posts userId alone. A null field throws NullPointerException here.
        if(field.equals("nickName"))
            params.put("nickName",value);
        if(field.equals("introduction"))
            params.put("introduction",value);

        RequestParams p = paramsBuilder.create(params);
        request = netBean.post(url, p, new SimpleJsonHandler(0) {

            @Override
            protected void onSuccess(JSONObject responseObject) {
                // The reply body is ignored; reaching onSuccess is taken to mean the update went
                // through.
                callback.onSuccess();
            }

            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
            
        });
        
    }
    
    public void uploadAvatar(int userID,String image,String url,final DataCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(userID));
        params.put("image", image);
        RequestParams p = paramsBuilder.create(params);
        request = netBean.post(url, p, new SimpleJsonHandler(0) {
            
            @Override
            protected void onSuccess(JSONObject responseObject) {
                try{
                    // A success reply still needs "code" 0. Any other code, such as 1, reports
                    // failure "808" and leaves the session unchanged.
                    int code = responseObject.getInt("code");
                    if(code == 0){
                        JSONObject data = responseObject.getJSONObject("data");
                        // This local image is the value the server returned and shadows the
                        // uploaded image parameter; only this value is stored in the session.
                        String image = data.getString("image");
                        // A null or empty image counts as no data, so the session keeps its old
                        // portrait and the caller gets "808".
                        if(TextCodec.isEmptyOrNull(image)){
                            callback.onFailure("808", "没有对应数据");
                        }else {
                            userDomain.setPortraitImage(image);
                            callback.onSuccess(responseObject);
                        }
                    }else {
                        callback.onFailure("808", "没有对应数据");
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    callback.onFailure("809", "数据解析失败");
                }
            }
            
            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }
    
    public void reportVideo(int meVideoID,int otherVideoID,String url,final SmsCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        // meVideoID goes out as "myId" and otherVideoID as "videoId".
        params.put("myId", String.valueOf(meVideoID));
        params.put("videoId", String.valueOf(otherVideoID));
        RequestParams p = paramsBuilder.create(params);
        request = netBean.post(url, p, new SimpleJsonHandler(0) {
            
            @Override
            protected void onSuccess(JSONObject responseObject) {
                callback.onSuccess();
            }
            
            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }
    
    public void deleteVideo(int videoID,String url,final SmsCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", String.valueOf(videoID));
        RequestParams p = paramsBuilder.create(params);
        // As in reportVideo, the reply body is ignored and success carries no data.
        request = netBean.post(url, p, new SimpleJsonHandler(0) {
            
            @Override
            protected void onSuccess(JSONObject responseObject) {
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
