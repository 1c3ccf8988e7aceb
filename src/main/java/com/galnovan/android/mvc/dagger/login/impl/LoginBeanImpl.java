/*
 * Sends account requests to the server and turns the JSON replies into LoginCallback calls. Each
 * method builds a string map of form fields, wraps it with the injected RequestParamsFactory, and
 * hands it to the injected HttpClient along with an anonymous SimpleJsonHandler. The mobile login,
 * token login and registration paths share one success flow: the reply's "data" object goes to the
 * injected UserSession, the login time is stamped, and only then is the caller told. Third-party
 * login forwards the reply untouched, and the client-id post only writes to the log.
 */
package com.galnovan.android.mvc.dagger.login.impl;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.login.LoginCallback;
import com.galnovan.android.mvc.dagger.login.LoginService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBeanImpl implements LoginService {
    
    /**
     * These three fields are set by LoginBeanImplMembersInjector after the no-arg constructor
     * runs, so they are still null inside the constructor.
     */
    @Inject
    HttpClient netBean;
    @Inject
    UserSession userDomain;
    @Inject
    RequestParamsFactory paramsBuilder;

    private RequestHandle request;
    
    final String tag = "LoginBeanImpl";

    @Inject
    public LoginBeanImpl(){
    }
    
    @Override
    public void loginByMobile(final String mobile, String password, String url, Looper looper,final LoginCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        // The mobile is stored in the session before the request is sent, so it stays set even
        // when the login then fails.
        userDomain.setMobile(mobile);
        RequestParams p = paramsBuilder.create(params);
        request = netBean.post(url, p,new SimpleJsonHandler(0){

            @Override
            protected void onSuccess(JSONObject responseObject) {
                try {
                    // getJSONObject throws JSONException when "data" is missing or is not an
                    // object, which skips both the session update and the caller's onSuccess.
                    JSONObject data = responseObject.getJSONObject("data");
                    userDomain.parse(data);
                    //记录本次登陆的时间
                    userDomain.setLastLoginTime(System.currentTimeMillis());
                    // The caller is told only after the session holds the new data, so it can read
                    // the session straight away.
                    callback.onSuccess(responseObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This goes through the handler's own onFailure below, so the caller gets
                    // onFailure with error code "" and the parse-error message; the Throwable is
                    // null.
                    this.onFailure(null, "", "解析服务器数据出错！");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }

        });
        
    }
 

    @Override
    public void loginByToken(int userID, String accessToken, String url, Looper looper,final LoginCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The id is sent as its decimal string, so 42 becomes "42". The reply is handled as in
        // loginByMobile, except that the session's mobile is not set here.
        params.put("userId", String.valueOf(userID));
        params.put("token", accessToken);
        RequestParams p = paramsBuilder.create(params);
        request = netBean.post(url, p,new SimpleJsonHandler(0){

            @Override
            protected void onSuccess(JSONObject responseObject) {
                try {
                    JSONObject data = responseObject.getJSONObject("data");
                    userDomain.parse(data);
                    //记录本次登陆的时间
                    userDomain.setLastLoginTime(System.currentTimeMillis());
                    callback.onSuccess(responseObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.onFailure(null, "", "解析服务器数据出错！");
                }
                
            }

            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }


    @Override
    public void registerAccount(String openid, String sns, String mobile, String password, String smsCode,
            String nickName, String accountType, String url, Looper looper,final LoginCallback callback) {
    
        Map<String, String> params = new HashMap<String, String>();
        params.put("openId", openid);
        params.put("sns", sns);
        params.put("mobile", mobile);
        params.put("password", password);
        // TextUtils.isEmpty is true for both null and "", so in either case smsCode is left out of
        // the form instead of being sent empty.
        if(!TextUtils.isEmpty(smsCode)){
            params.put("smsCode", smsCode);
        }
        params.put("nickName", nickName);
        params.put("accountType", accountType);
        RequestParams p = paramsBuilder.create(params);
        // A successful registration is handled like a login: the new account's data fills the
        // session and the login time is set.
        request = netBean.post(url, p,new SimpleJsonHandler(0){

            @Override
            protected void onSuccess(JSONObject responseObject) {
                try {
                    JSONObject data = responseObject.getJSONObject("data");
                    userDomain.parse(data);
                    //记录本次登陆的时间
                    userDomain.setLastLoginTime(System.currentTimeMillis());
                    callback.onSuccess(responseObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.onFailure(null, "", "解析服务器数据出错！");
                }
                
            }

            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }


    @Override
    public void postClientId(String cid,int myID,String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("myId", String.valueOf(myID));
        params.put("cid", cid);
        RequestParams p = paramsBuilder.create(params);
        // There is no callback and no stored handle; the outcome only reaches the log under this
        // class's tag.
        netBean.post(url, p,new SimpleJsonHandler(){

            @Override
            protected void onSuccess(JSONObject responseObject) {
                Log.i(tag, "LoginBeanImpl--postClientID--success");
            }

            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                Log.i(tag, "LoginBeanImpl--postClientID--fail");
            }

        });
    }


    @Override
    public void loginByThirdParty(String url,String openId, String sns, final LoginCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("openId",openId);
        params.put("sns",sns);
        RequestParams p = paramsBuilder.create(params);
        // This uses request instead of post. The success path forwards the whole reply without
        // touching the session, so the caller must read it itself.
        netBean.request(url, p, new SimpleJsonHandler(){

            @Override
            protected void onSuccess(JSONObject responseObject) {
                callback.onSuccess(responseObject);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode,
                    String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
            
        });
    }
    
}
