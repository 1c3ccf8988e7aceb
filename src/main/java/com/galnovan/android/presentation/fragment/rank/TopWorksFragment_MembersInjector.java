/*
 * Fills the six injectable fields of a TopWorksFragment from dagger Providers. The Providers are
 * kept from construction, or from create, and each injectMembers call pulls one value from every
 * Provider and writes it into the matching fragment field. Calling injectMembers again overwrites
 * the fields with whatever the providers return then.
 */
package com.galnovan.android.presentation.fragment.rank;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopWorksFragment_MembersInjector implements MembersInjector<TopWorksFragment> {
  private final Provider<MvcComponent> presenterProvider;

  private final Provider<HttpClient> netServiceProvider;

  private final Provider<RequestParamsFactory> netImplProvider;

  private final Provider<KeyValueStore> netCacheProvider;

  private final Provider<ApiUrlBuilder> rankDataProvider;

  private final Provider<UserSession> accountDataProvider;

  public TopWorksFragment_MembersInjector(
      Provider<MvcComponent> presenterProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplProvider,
      Provider<KeyValueStore> netCacheProvider,
      Provider<ApiUrlBuilder> rankDataProvider,
      Provider<UserSession> accountDataProvider) {
    // Each assert only runs with assertions enabled; without them a null provider is kept and
    // surfaces as a NullPointerException on its first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;
    assert netImplProvider != null;
    this.netImplProvider = netImplProvider;
    assert netCacheProvider != null;
    this.netCacheProvider = netCacheProvider;
    assert rankDataProvider != null;
    this.rankDataProvider = rankDataProvider;
    assert accountDataProvider != null;
    this.accountDataProvider = accountDataProvider;
  }

  /**
   * Convenience factory with the same parameters and order as the constructor; it only wraps the
   * constructor call.
   */
  public static MembersInjector<TopWorksFragment> create(
      Provider<MvcComponent> presenterProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplProvider,
      Provider<KeyValueStore> netCacheProvider,
      Provider<ApiUrlBuilder> rankDataProvider,
      Provider<UserSession> accountDataProvider) {
    return new TopWorksFragment_MembersInjector(
        presenterProvider,
        netServiceProvider,
        netImplProvider,
        netCacheProvider,
        rankDataProvider,
        accountDataProvider);
  }

  @Override
  public void injectMembers(TopWorksFragment instance) {
    // Injection into null stops here, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The mapping is by position, not by name: rankDataProvider supplies mUrlBuilder and
    // accountDataProvider supplies mAccount.
    instance.presenter = presenterProvider.get();
    instance.mNetClient = netServiceProvider.get();
    instance.mNetSender = netImplProvider.get();
    instance.mCache = netCacheProvider.get();
    instance.mUrlBuilder = rankDataProvider.get();
    instance.mAccount = accountDataProvider.get();
  }
}
