/*
 * Sends a registration request. register puts the account, token and password into a map and turns
 * it into request params through the injected factory. It then posts them to the given api path
 * through the injected HttpClient. The handler's outcome is passed on to the SmsCallback: success
 * carries no data, and failure carries the error number and message. Both injected fields are
 * filled by RegisterSenderMembersInjector and must be set before register is called.
 */
package com.galnovan.android.mvc.dagger.net.impl;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.common.net.SimpleJsonHandler;
import com.galnovan.android.mvc.dagger.net.SmsCallback;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterSender implements RegisterApi {

    @Inject
    HttpClient netService;
    @Inject
    RequestParamsFactory requestFactory;

    @Inject
    public RegisterSender() {
    }

    /**
     * Each register call replaces the handle of the previous request.
     */
    private RequestHandle call;

    /**
     * callback must be non-null, because both handler branches call it directly.
     */
    public void register(String api, String account, String password, String token,  final SmsCallback callback) {

        Map<String, String> actionParams = new HashMap<>();

        actionParams.put("mobile", account );
        actionParams.put("smsCode", token);
        actionParams.put("password", password);
        // The same argument fills both password fields, so they always match.
        actionParams.put("password2", password);

        RequestParams params = requestFactory.create(actionParams);

        call = netService.post(api, params
                , new SimpleJsonHandler(0) {
                    @Override
                    protected void onSuccess(JSONObject jsonData) {
                        callback.onSuccess();
                    }

                    @Override
                    protected void onFailure(Throwable throwable, String errNo, String errMsg) {
                        // Forwarded in the order both take them: the error number, then the message.
                        callback.onFailure(errNo, errMsg);
                    }
                }
        );
    }
}
