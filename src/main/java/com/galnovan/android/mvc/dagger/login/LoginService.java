/*
 * Declares the account operations: mobile/password login, token login, registration, client-id
 * upload and third-party login. Every operation except the client-id upload reports its outcome
 * through a LoginCallback. The implementation posts the values as form fields to the given URL.
 */
package com.galnovan.android.mvc.dagger.login;

import android.os.Looper;

public interface LoginService {
    
    public void loginByMobile(String mobile,String password,String url,Looper looper,LoginCallback callback);
    
    public void loginByToken(int userID, String accessToken,String url,Looper looper, LoginCallback callback);
    
    public void registerAccount(String openid, String sns, String mobile, String password, String smsCode,String nickName, String accountType,String url,Looper looper, LoginCallback callback);
    
    public void postClientId(String cid,int myID,String url);
    
    public void loginByThirdParty(String requestURL,String openId, String sns,LoginCallback callback);
    
}
