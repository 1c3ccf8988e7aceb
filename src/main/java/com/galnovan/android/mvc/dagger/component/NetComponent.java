/*
 * Declares the networking and storage objects a component must expose on top of the framework
 * AppComponent, so that dependent components such as AppComponentImpl2 can forward them.
 * NetComponentImpl is the implementation that builds them. Accessors marked @Named are keyed by
 * that qualifier as well as by their type.
 */
package com.galnovan.android.mvc.dagger.component;

import android.content.SharedPreferences;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.NetworkReceiverContract;
import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.service.BeanService;
import com.privetix.framework.component.AppComponent;
import com.galnovan.android.mvc.dagger.net2.NetParam;

import java.util.List;
import java.util.Map;

import javax.inject.Named;

public interface NetComponent extends AppComponent {

    BeanService getAccountManager();

    @Named
    String getBaseUrl();

    @Named
    Map<String, String> getHeaders();

    @Named
    List<RequestConfig> getInterceptors();

    @Named
    NetParam getLocalDataSource();

    @Named
    NetParam getRemoteDataSource();

    HttpClient getRequestApi();

    @Named
    HttpClient getUploadApi();

    RequestParamsFactory getNetService();

    @Named
    SharedPreferences getSharedPreferences();

    KeyValueStore getNetClient();

    NetworkReceiverContract getUserSession();

}
