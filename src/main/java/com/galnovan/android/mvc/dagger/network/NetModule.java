/*
 * Dagger module that wires the networking layer. Simple bindings expose concrete classes under
 * their interfaces: SharedPreferencesStore as KeyValueStore, and NetworkReceiver as
 * NetworkReceiverContract. The other methods build a user agent string, a header map, a common
 * parameter list and default NetParam values. The two HttpClient providers combine these: they
 * append the ApiRequestBuilder's signature and time entries to the injected list and configure a
 * NetRequest, and the timeout variant also raises its connect timeout.
 */
package com.galnovan.android.mvc.dagger.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.NetworkReceiverContract;
import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.net.impl.NetworkReceiver;
import com.privetix.framework.beans.net.impl.SharedPreferencesStore;
import com.privetix.framework.utils.PackageInfoUtils;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.mvc.dagger.request.ApiRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

@Module
public class NetModule {

    @Provides
    public KeyValueStore provideService(SharedPreferencesStore store) {
        // Returns the injected store itself, so KeyValueStore requests are served by whatever
        // SharedPreferencesStore the graph builds.
        return store;
    }

    @Provides
    public NetworkReceiverContract provideConverter(NetworkReceiver receiver) {
        return receiver;
    }

    @Provides
    @Named
    public SharedPreferences provideCachePrefs(Context context){
        // Opens the preferences file named "cache" in MODE_PRIVATE, so every call with a context
        // of the same app names the same file.
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    @Provides
    @Named
    public String buildUserAgent(Context context){
        // The version name from PackageInfoUtils fills the %s, so a version name of 1.2 gives a
        // string ending in v1.2.
        return String.format("videoapp/Android/v%s", PackageInfoUtils.getVersionName(context));
    }

    @Provides
    @Named
    public List<RequestConfig> buildCommonParams(Context context,
                                          final @Named("privateUserId") NetParam privateUserIdParam,
                                          final @Named("token") NetParam tokenParam
    ){
        // A new list is built on every call, so appends made by one HttpClient provider do not
        // reach lists built by later calls.
        List<RequestConfig> headers = new ArrayList<>();
        String sysType = "2";
        NetParam sysTypeParam = new NetParam("sysType", sysType);
        // The version is looked up through the application context; entries go in the order
        // version, sysType, private user id, token.
        headers.add(new NetParam("version", PackageInfoUtils.getVersionName(context.getApplicationContext())));
        headers.add(sysTypeParam);
        headers.add(privateUserIdParam);
        headers.add(tokenParam);
        return headers;
    }

    @Provides
    public ApiRequestBuilder createRequestParams(){
        ApiRequestBuilder builder = new ApiRequestBuilder();
        return builder;
    }

    @Provides
    @Named("privateUserId")
    public NetParam providePrivateUserIdParam(){
        // These defaults reach buildCommonParams through the matching @Named qualifiers: "-1" for
        // the private user id, and an empty string for the token below.
        return new NetParam("privateUserId", "-1");
    }

    @Provides
    @Named("token")
    public NetParam provideTokenParam(){
        return new NetParam("token", "");
    }

    @Provides
    public HttpClient createRequest(Context context,
                             @Named String userAgent,
                             @Named List<RequestConfig> headers,
                             ApiRequestBuilder params
    ){
        // Appends to the injected list rather than copying it, so the list passed in gains two
        // entries: with the four from buildCommonParams, it ends with six.
        headers.add(params.applySignature());
        headers.add(params.applyApiTime());
        // The NetRequest constructor already applies its 10 * 1000 default timeout, so this client
        // keeps that value.
        NetRequest client = new NetRequest(context);
        client.setUserAgent(userAgent);
        client.setHeaders(headers);
        // The builder is kept on the client because NetRequest reads cookies from it before every
        // request.
        client.setParams(params);
        return client;
    }

    @Provides
    @Named
    public HttpClient createRequestWithTimeout(Context context,
                             @Named String userAgent,
                             @Named List<RequestConfig> headers,
                             ApiRequestBuilder params
    ){
        headers.add(params.applySignature());
        headers.add(params.applyApiTime());
        NetRequest client = new NetRequest(context);
        client.setUserAgent(userAgent);
        client.setHeaders(headers);
        // Replaces the constructor's 10 * 1000 default with 60 * 1000 = 60000, six times as long.
        client.setTimeout(60*1000);
        client.setParams(params);
        return client;
    }

    @Provides
    public RequestParamsFactory createHttpClient(){
        return new RequestParamsFactory();
    }

    @Provides
    @Named
    public Map<String,String> buildHeaders(@Named String userAgent){
        Map<String,String> m = new HashMap<>();
        // Holds two entries: the injected user agent and a constant Referer.
        m.put("User-Agent", userAgent);
        m.put("Referer", "http://android.videoapp.example");
        return m;
    }
}
