/*
 * Fills the five injectable fields of a HomeFragment from Dagger providers. The constructor stores
 * one Provider per field, and injectMembers copies a fresh get() from each into the fragment's
 * fields. It does the same job as the injector of the sibling discovery fragment, but with one
 * provider fewer.
 */
package com.galnovan.android.presentation.fragment.main;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<MvcComponent> presenterProvider;
  private final Provider<HttpClient> netServiceProvider;
  private final Provider<RequestParamsFactory> netImplProvider;
  private final Provider<KeyValueStore> netClientProvider;
  private final Provider<ApiUrlBuilder> stageRepositoryProvider;

  public HomeFragment_MembersInjector(Provider<MvcComponent> presenterProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplProvider,
      Provider<KeyValueStore> netClientProvider,
      Provider<ApiUrlBuilder> stageRepositoryProvider) {  
    // These asserts take effect only when assertions are enabled at runtime.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;  
    assert netImplProvider != null;
    this.netImplProvider = netImplProvider;  
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;  
    assert stageRepositoryProvider != null;
    this.stageRepositoryProvider = stageRepositoryProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netServiceProvider, Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netClientProvider, Provider<ApiUrlBuilder> stageRepositoryProvider) {  
      return new HomeFragment_MembersInjector(presenterProvider, netServiceProvider, netImplProvider, netClientProvider, stageRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {  
    // A null fragment is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();  
    // The netService provider fills httpClient, netImpl fills netRequestImpl, netClient fills
    // netCache, and stageRepository fills apiUrlBuilder.
    instance.httpClient = netServiceProvider.get();  
    instance.netRequestImpl = netImplProvider.get();  
    instance.netCache = netClientProvider.get();  
    instance.apiUrlBuilder = stageRepositoryProvider.get();
  }

}
