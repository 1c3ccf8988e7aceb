/*
 * Fills the six injected fields of an ActivitiesFragment from Dagger providers. create or the
 * constructor stores one provider per field, and each injectMembers call pulls a value from every
 * provider and assigns it directly, so those fields must stay reachable from this package. Which
 * provider feeds which field follows the assignments in injectMembers, not the provider names.
 */
package com.galnovan.android.presentation.fragment.main;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitiesFragment_MembersInjector implements MembersInjector<ActivitiesFragment> {
  /**
   * Supplies the MvcComponent written into the fragment's presenter field.
   */
  private final Provider<MvcComponent> presenterProvider;
  private final Provider<HttpClient> requestProvider;
  private final Provider<RequestParamsFactory> netImplProvider;
  private final Provider<KeyValueStore> netCacheProvider;
  private final Provider<ApiUrlBuilder> apiUrlBuilderProvider;
  private final Provider<UserSession> repositoryProvider;

  /**
   * Null providers are caught here only when Java assertions are enabled; otherwise a null
   * provider fails later, with a NullPointerException on its get call in injectMembers.
   */
  public ActivitiesFragment_MembersInjector(Provider<MvcComponent> presenterProvider, Provider<HttpClient> requestProvider, Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netCacheProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<UserSession> repositoryProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert requestProvider != null;
    this.requestProvider = requestProvider;
    assert netImplProvider != null;
    this.netImplProvider = netImplProvider;
    assert netCacheProvider != null;
    this.netCacheProvider = netCacheProvider;
    assert apiUrlBuilderProvider != null;
    this.apiUrlBuilderProvider = apiUrlBuilderProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ActivitiesFragment> create(Provider<MvcComponent> presenterProvider, Provider<HttpClient> requestProvider, Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netCacheProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<UserSession> repositoryProvider) {  
      return new ActivitiesFragment_MembersInjector(presenterProvider, requestProvider, netImplProvider, netCacheProvider, apiUrlBuilderProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(ActivitiesFragment instance) {  
    // Rejects a null fragment before any provider is touched, so no provider is called for an
    // injection that cannot happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again; whether the fragment gets a shared or a fresh object
    // depends on that provider's binding.
    instance.presenter = presenterProvider.get();
    instance.netService = requestProvider.get();
    instance.requestParamsFactory = netImplProvider.get();
    instance.responseCache = netCacheProvider.get();
    instance.dynamicInfoSource = apiUrlBuilderProvider.get();
    instance.userSession = repositoryProvider.get();
  }

}
