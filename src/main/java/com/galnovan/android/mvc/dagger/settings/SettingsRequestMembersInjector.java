/*
 * Copies four dependencies into a SettingsRequest from Providers kept since construction:
 * HttpClient, RequestParamsFactory, ApiUrlBuilder and the KeyValueStore used as the settings
 * cache. create is a static wrapper around the constructor with the same argument order.
 */
package com.galnovan.android.mvc.dagger.settings;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.net.KeyValueStore;
import com.galnovan.android.domain.ApiUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsRequestMembersInjector implements MembersInjector<SettingsRequest> {
    private final Provider<HttpClient> netServiceProvider;

    private final Provider<RequestParamsFactory> requestFactoryProvider;

    private final Provider<ApiUrlBuilder> urlBuilderProvider;

    private final Provider<KeyValueStore> responseCacheProvider;

    public SettingsRequestMembersInjector(
            Provider<HttpClient> netServiceProvider,
            Provider<RequestParamsFactory> requestFactoryProvider,
            Provider<ApiUrlBuilder> urlBuilderProvider,
            Provider<KeyValueStore> responseCacheProvider) {
        // Null checks here are plain asserts, active only when the JVM runs with assertions on;
        // otherwise a null provider is stored and throws later, when get is called on it.
        assert netServiceProvider != null;
        this.netServiceProvider = netServiceProvider;
        assert requestFactoryProvider != null;
        this.requestFactoryProvider = requestFactoryProvider;
        assert urlBuilderProvider != null;
        this.urlBuilderProvider = urlBuilderProvider;
        assert responseCacheProvider != null;
        this.responseCacheProvider = responseCacheProvider;
    }

    public static MembersInjector<SettingsRequest> create(
            Provider<HttpClient> netServiceProvider,
            Provider<RequestParamsFactory> requestFactoryProvider,
            Provider<ApiUrlBuilder> urlBuilderProvider,
            Provider<KeyValueStore> responseCacheProvider) {
        return new SettingsRequestMembersInjector(
                netServiceProvider, requestFactoryProvider, urlBuilderProvider, responseCacheProvider);
    }

    @Override
    public void injectMembers(SettingsRequest instance) {
        // Rejecting a null instance first gives an explicit error message rather than a bare
        // NullPointerException from the first assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.netService = netServiceProvider.get();
        instance.requestFactory = requestFactoryProvider.get();
        instance.urlBuilder = urlBuilderProvider.get();
        // Whether different SettingsRequest objects share one cache depends on the scope behind
        // responseCacheProvider. This matters because cached replies are keyed only by the URL
        // template and the type list.
        instance.responseCache = responseCacheProvider.get();
    }
}
