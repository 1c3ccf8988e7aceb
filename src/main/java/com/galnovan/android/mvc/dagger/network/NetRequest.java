/*
 * Implements HttpClient on top of an OkHttpRequester built from a Context. The module sets the
 * user agent, header list, ApiRequestBuilder and optionally a timeout after construction. Each get
 * or post call then first replaces the requester's cookies with those the builder produces, and
 * sends the stored header list. A timeout change reaches the requester only when it differs from
 * the last value applied.
 */
package com.galnovan.android.mvc.dagger.network;

import android.content.Context;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.RequestHandle;
import com.privetix.framework.beans.net.RequestParams;
import com.privetix.framework.beans.net.ResponseCallback;
import com.privetix.framework.beans.net.impl.okhttpimpl.OkHttpRequester;
import com.galnovan.android.mvc.dagger.request.ApiRequestBuilder;

import java.util.List;

public class NetRequest implements HttpClient {

    private int defaultTimeout = 10 * 1000;
    /**
     * Starts at -1 so that the constructor's first applyTimeout, with 10 * 1000 = 10000, always
     * differs and reaches the requester.
     */
    private int currentTimeout = -1;

    private OkHttpRequester client;
    private ApiRequestBuilder params;
    private List<RequestConfig> headers;


    public NetRequest (Context context) {
        client = new OkHttpRequester.Builder()
                .setContext(context)
                .build();
        // Must run after client is built, because applyTimeout calls into it.
        resetTimeout();
    }
    public void setParams(ApiRequestBuilder params){
        this.params = params;
    }
    public  void setHeaders(List<RequestConfig> headers){
        this.headers = headers;
    }
    public void setUserAgent(String userAgent){
        client.setUserAgent(userAgent);
    }

    public void setTimeout(int timeout){
        applyTimeout(timeout);
    }

    public void applyTimeout(int timeout) {
        // Skips the requester call when the value is unchanged: setTimeout(10000) right after
        // construction does nothing, while setTimeout(60000) updates both fields.
        if(currentTimeout != timeout){
            currentTimeout = timeout;
            client.setConnectTimeout(timeout);
        }
    }

    public void resetTimeout() {
        setTimeout(defaultTimeout);
    }

    @Override
    public List<okhttp3.Cookie> getCookies() {
        return client.getCookies();
    }

    @Override
    public void cancelAll() {
        // Only clears the requester's cookies; applyParams relies on this to empty the cookie list
        // before setting new ones.
        client.clearCookies();
    }

    @Override
    public void setCookies(List<okhttp3.Cookie> cookies) {
        client.setCookies(cookies);
    }

    // Replaces the client's cookies with the current ones from the params builder before each request
    private void applyParams(){
        if(params!=null){
            List<okhttp3.Cookie> cookies = params.buildRequests();
            // Clearing between buildRequests and setCookies leaves the requester with exactly the
            // builder's cookies, not a merge with earlier ones; with null params the previous
            // cookies stay.
            cancelAll();
            setCookies(cookies);
        }
    }

    @Override
    public RequestHandle request(String url, ResponseCallback handler) {
        applyParams();
        // Sends the header list held by reference, so entries the module appended are included;
        // null stands for no request parameters.
        return client.get( url, headers, null, handler);
    }

    @Override
    public RequestHandle request(String url, RequestParams params, ResponseCallback callback) {
        applyParams();
        return client.get( url, headers, params, callback);
    }

    @Override
    public RequestHandle post(String url, ResponseCallback handler) {
        applyParams();
        return client.post( url, headers, null, handler);
    }

    @Override
    public RequestHandle post(String url, RequestParams params, ResponseCallback callback) {
        applyParams();
        return client.post( url, headers, params, callback);
    }
}
