/*
 * Fills the seven injectable fields of a LoginFragment from seven providers stored at
 * construction. A caller builds the injector once through create or the constructor and then
 * passes each fragment to injectMembers. That method calls get on every provider and writes each
 * result into its field. The fragment must already exist, and the injector keeps no state other
 * than the providers.
 */
package com.galnovan.android.presentation.fragment.account;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  /**
   * Provider names do not match the fields they fill: activityProvider supplies presenter,
   * netProvider supplies requestManager and netImplProvider supplies httpManager. The pairing is
   * fixed only by the assignments in injectMembers.
   */
  private final Provider<MvcComponent> activityProvider;
  private final Provider<HttpClient> netProvider;
  private final Provider<RequestParamsFactory> netImplProvider;
  private final Provider<UserSession> userRepositoryProvider;
  private final Provider<KeyValueStore> netCacheProvider;
  private final Provider<ApiUrlBuilder> dataRepositoryProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public LoginFragment_MembersInjector(Provider<MvcComponent> activityProvider, Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider, Provider<UserSession> userRepositoryProvider, Provider<KeyValueStore> netCacheProvider, Provider<ApiUrlBuilder> dataRepositoryProvider, Provider<SharedPreferences> preferencesProvider) {  
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at the first injectMembers call, with a NullPointerException from get.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert netProvider != null;
    this.netProvider = netProvider;
    assert netImplProvider != null;
    this.netImplProvider = netImplProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert netCacheProvider != null;
    this.netCacheProvider = netCacheProvider;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<MvcComponent> activityProvider, Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider, Provider<UserSession> userRepositoryProvider, Provider<KeyValueStore> netCacheProvider, Provider<ApiUrlBuilder> dataRepositoryProvider, Provider<SharedPreferences> preferencesProvider) {  
      return new LoginFragment_MembersInjector(activityProvider, netProvider, netImplProvider, userRepositoryProvider, netCacheProvider, dataRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {  
    // A null fragment is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The get calls run on every injectMembers call, so injecting two fragments reads each
    // provider twice.
    instance.presenter = activityProvider.get();
    instance.requestManager = netProvider.get();
    instance.httpManager = netImplProvider.get();
    instance.userSession = userRepositoryProvider.get();
    instance.keyValueStore = netCacheProvider.get();
    instance.apiUrlBuilder = dataRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
