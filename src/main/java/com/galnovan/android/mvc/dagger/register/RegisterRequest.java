/*
 * Sends mobile, nickname, password and SMS code as form parameters. On success the reply's data
 * object is parsed into the injected UserSession and the login time is stamped before the caller's
 * callback runs.
 */
package com.galnovan.android.mvc.dagger.register;

import android.os.Looper;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.user.RequestCallback;
import com.galnovan.android.mvc.dagger.user.RequestService;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest implements RequestService {
    @Inject HttpClient netService;
    @Inject RequestParamsFactory requestFactory;
    @Inject UserSession userSession;

    @Inject
    public RegisterRequest() {}

    @Override
    public void postRequest(String url, String mobile, String nickName, String password, String smsCode, Looper looper, final RequestCallback callback) {
        RequestParams params = requestFactory.create();
        params.addParam("smsCode", smsCode);
        params.addParam("mobile", mobile);
        params.addParam("password", password);
        params.addParam("nickName", nickName);

        netService.post(url, params, new SimpleJsonHandler(0) {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    // getJSONObject throws JSONException when data is missing or is not an object,
                    // which sends control to the catch block below.
                    JSONObject jObject = response.getJSONObject("data");
                    // The session is updated first, then the timestamp, then the callback, so code
                    // inside the caller's onSuccess already sees the new user and login time.
                    userSession.parse(jObject);    // 更新用户会话
                    userSession.setLastLoginTime(System.currentTimeMillis());
                    callback.onSuccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse problem is reported through the handler's own onFailure with a null
                    // Throwable and an empty error code, so the caller gets it on the same path as
                    // a network error.
                    onFailure(null, "", "解析服务器数据出错！");
                }
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }
}
