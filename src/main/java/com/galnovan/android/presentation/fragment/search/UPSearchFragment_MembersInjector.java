/*
 * Fills the six injectable fields of a UPSearchFragment from Dagger providers, which are stored at
 * construction by the constructor or by create. Each injectMembers call asks each provider once
 * and assigns the result to a fragment field, so the fragment holds whatever those providers
 * return at that moment. The two domain providers are mapped by type into fields with other names:
 * the ApiUrlBuilder goes into userDomain and the UserSession goes into accountDomain.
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

public final class UPSearchFragment_MembersInjector implements MembersInjector<UPSearchFragment> {
  private final Provider<MvcComponent> presenterProvider;
  private final Provider<HttpClient> netLoaderProvider;
  private final Provider<RequestParamsFactory> netClientProvider;
  private final Provider<KeyValueStore> cacheProvider;
  private final Provider<ApiUrlBuilder> apiUrlBuilderProvider;
  private final Provider<UserSession> userSessionProvider;

  public UPSearchFragment_MembersInjector(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netLoaderProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> cacheProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<UserSession> userSessionProvider) {
    // These asserts only run when assertions are enabled; with them off, a null provider is stored
    // and fails later, with a NullPointerException when injectMembers calls get().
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

  public static MembersInjector<UPSearchFragment> create(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netLoaderProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> cacheProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<UserSession> userSessionProvider) {
    return new UPSearchFragment_MembersInjector(presenterProvider, netLoaderProvider, netClientProvider, cacheProvider, apiUrlBuilderProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(UPSearchFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field receives the MvcComponent.
    instance.presenter = presenterProvider.get();
    instance.netRequester = netLoaderProvider.get();
    instance.netImpl = netClientProvider.get();
    instance.responseCache = cacheProvider.get();
    // The ApiUrlBuilder lands in userDomain and the UserSession in accountDomain; these names do
    // not match the provider types, so check the fragment's field types before renaming either.
    instance.userDomain = apiUrlBuilderProvider.get();
    instance.accountDomain = userSessionProvider.get();
  }
}
