/*
 * Requests a verification SMS code. sendSmsCode puts the account and type code into a map and
 * turns it into request params through the injected factory. It then sends them to path through
 * the injected HttpClient's request method. The outcome is passed on to the SmsCallback: success
 * carries no data, and failure carries the error number and message. Both injected fields must be
 * set by SmsCodeSenderMembersInjector before use.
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
 * 验证码发送
 */
public class SmsCodeSender implements SmsCodeApi {

    @Inject
    HttpClient netService;
    @Inject
    RequestParamsFactory requestFactory;

    @Inject
    public SmsCodeSender() {
    }

    private RequestHandle call;

    /**
     * callback must be non-null, because both handler branches call it directly.
     */
    public void sendSmsCode(String account, int typeCode, String path, final SmsCallback callback) {

        Map<String, String> actionParams = new HashMap<>();

        // String concatenation turns a null account into the text "null" rather than a null value.
        actionParams.put("mobile", account + "");
        // The int is sent as its decimal text; for example, 2 becomes "2".
        actionParams.put("typeCode", typeCode + "");

        RequestParams params = requestFactory.create(actionParams);

        call = netService.request(path, params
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
