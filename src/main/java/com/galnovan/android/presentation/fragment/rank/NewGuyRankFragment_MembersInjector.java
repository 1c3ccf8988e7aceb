/*
 * Copies six dependencies from dagger Providers into the package-visible fields of a
 * NewGuyRankFragment. The constructor, or the static create factory, stores one Provider per
 * dependency. Each later injectMembers call asks every Provider for a value and assigns it, so the
 * fragment's fields are only filled once injection has run.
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

public final class NewGuyRankFragment_MembersInjector implements MembersInjector<NewGuyRankFragment> {
  private final Provider<MvcComponent> presenterProvider;

  private final Provider<HttpClient> netServiceProvider;

  private final Provider<RequestParamsFactory> netImplProvider;

  private final Provider<KeyValueStore> netCacheProvider;

  private final Provider<ApiUrlBuilder> rankDataProvider;

  private final Provider<UserSession> accountDataProvider;

  public NewGuyRankFragment_MembersInjector(
      Provider<MvcComponent> presenterProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplProvider,
      Provider<KeyValueStore> netCacheProvider,
      Provider<ApiUrlBuilder> rankDataProvider,
      Provider<UserSession> accountDataProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and first fails as a NullPointerException when injectMembers calls get on it.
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
   * Static factory that just calls the constructor with the same arguments in the same order and
   * returns the new injector.
   */
  public static MembersInjector<NewGuyRankFragment> create(
      Provider<MvcComponent> presenterProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplProvider,
      Provider<KeyValueStore> netCacheProvider,
      Provider<ApiUrlBuilder> rankDataProvider,
      Provider<UserSession> accountDataProvider) {
    return new NewGuyRankFragment_MembersInjector(
        presenterProvider,
        netServiceProvider,
        netImplProvider,
        netCacheProvider,
        rankDataProvider,
        accountDataProvider);
  }

  @Override
  public void injectMembers(NewGuyRankFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names differ from provider names: rankDataProvider fills mUrlBuilder and
    // accountDataProvider fills mAccount. Whether get hands back a shared or a new object is
    // decided by each provider.
    instance.presenter = presenterProvider.get();
    instance.mNetClient = netServiceProvider.get();
    instance.mNetSender = netImplProvider.get();
    instance.mCache = netCacheProvider.get();
    instance.mUrlBuilder = rankDataProvider.get();
    instance.mAccount = accountDataProvider.get();
  }
}
