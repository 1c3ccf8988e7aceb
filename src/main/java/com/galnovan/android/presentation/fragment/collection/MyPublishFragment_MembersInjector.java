/*
 * Fills the injected fields of a MyPublishFragment from six stored providers. Apart from
 * presenter, these are the @Inject fields declared in BasePublishFragment: requester, netImpl,
 * netCache, dataRepository and userSession. A caller builds the injector with create or the
 * constructor and then passes each fragment to injectMembers, which reads every provider with get
 * and assigns the result, so the paging code has its client, cache and URL builder.
 */
package com.galnovan.android.presentation.fragment.collection;

import dagger.MembersInjector;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class MyPublishFragment_MembersInjector implements MembersInjector<MyPublishFragment> {
  /**
   * Provider names do not match their targets: activityProvider fills presenter, netProvider fills
   * requester and dataRepositoryProvider fills dataRepository.
   */
  private final Provider<MvcComponent> activityProvider;
  private final Provider<HttpClient> netProvider;
  private final Provider<RequestParamsFactory> netImplProvider;
  private final Provider<KeyValueStore> netCacheProvider;
  private final Provider<ApiUrlBuilder> dataRepositoryProvider;
  private final Provider<UserSession> userSessionProvider;

  public MyPublishFragment_MembersInjector(Provider<MvcComponent> activityProvider, Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netCacheProvider, Provider<ApiUrlBuilder> dataRepositoryProvider, Provider<UserSession> userSessionProvider) {  
    // These checks run only when assertions are enabled. A null provider otherwise fails later, on
    // its first get.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert netProvider != null;
    this.netProvider = netProvider;
    assert netImplProvider != null;
    this.netImplProvider = netImplProvider;
    assert netCacheProvider != null;
    this.netCacheProvider = netCacheProvider;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<MyPublishFragment> create(Provider<MvcComponent> activityProvider, Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netCacheProvider, Provider<ApiUrlBuilder> dataRepositoryProvider, Provider<UserSession> userSessionProvider) {  
      return new MyPublishFragment_MembersInjector(activityProvider, netProvider, netImplProvider, netCacheProvider, dataRepositoryProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(MyPublishFragment instance) {  
    if (instance == null) {
      // A null fragment is refused before any provider is read.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = activityProvider.get();
    instance.requester = netProvider.get();
    instance.netImpl = netImplProvider.get();
    instance.netCache = netCacheProvider.get();
    instance.dataRepository = dataRepositoryProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
