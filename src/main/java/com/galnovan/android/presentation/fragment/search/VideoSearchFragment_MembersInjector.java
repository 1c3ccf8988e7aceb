/*
 * Fills the six injectable fields of a VideoSearchFragment from Dagger providers, which are stored
 * at construction by the constructor or by create. Each injectMembers call asks each provider once
 * and assigns the result to the field of the same role: the request client, the parameter factory,
 * the JSON cache, the URL builder and the user session. The fragment's request, cache and logging
 * code reads these fields, so injection has to happen before the fragment sends its first request.
 */
package com.galnovan.android.presentation.fragment.search;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoSearchFragment_MembersInjector implements MembersInjector<VideoSearchFragment> {
  private final Provider<MvcComponent> presenterProvider;
  private final Provider<HttpClient> netLoaderProvider;
  private final Provider<RequestParamsFactory> netClientProvider;
  private final Provider<KeyValueStore> cacheProvider;
  private final Provider<ApiUrlBuilder> apiUrlBuilderProvider;
  private final Provider<UserSession> userSessionProvider;

  public VideoSearchFragment_MembersInjector(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netLoaderProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> cacheProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<UserSession> userSessionProvider) {
    // These asserts only run when assertions are enabled; with them off, a null provider is stored
    // and fails later, when injectMembers calls get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert netLoaderProvider != null;
    this.netLoaderProvider = netLoaderProvider;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert apiUrlBuilderProvider != null;
    this.apiUrlBuilderProvider = apiUrlBuilderProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<VideoSearchFragment> create(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netLoaderProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> cacheProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<UserSession> userSessionProvider) {
    return new VideoSearchFragment_MembersInjector(presenterProvider, netLoaderProvider, netClientProvider, cacheProvider, apiUrlBuilderProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(VideoSearchFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field receives the MvcComponent, which the fragment uses to log empty
    // searches.
    instance.presenter = presenterProvider.get();
    instance.netLoader = netLoaderProvider.get();
    instance.netClient = netClientProvider.get();
    instance.jsonCache = cacheProvider.get();
    instance.apiUrlBuilder = apiUrlBuilderProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
