/*
 * Dagger members injector for MVPUserRankFragment. injectMembers takes one value from each of six
 * providers and writes it into the presenter field and the five protected fields declared by
 * BaseRankFragment: network client, request-params factory, key-value cache, URL builder and user
 * session. The static create method builds the same injector as the constructor.
 */
package com.galnovan.android.presentation.fragment.rank;

import dagger.MembersInjector;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class MVPUserRankFragment_MembersInjector implements MembersInjector<MVPUserRankFragment> {
  /**
   * Supplies the presenter field, which neither MVPUserRankFragment nor BaseRankFragment declares
   * in the code shown here.
   */
  private final Provider<MvcComponent> bridgeProvider;

  private final Provider<HttpClient> netClientProvider;

  private final Provider<RequestParamsFactory> netSenderProvider;

  private final Provider<KeyValueStore> cacheProvider;

  private final Provider<ApiUrlBuilder> urlBuilderProvider;

  private final Provider<UserSession> accountProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider is kept until
   * injectMembers calls get() on it.
   */
  public MVPUserRankFragment_MembersInjector(Provider<MvcComponent> bridgeProvider, Provider<HttpClient> netClientProvider, Provider<RequestParamsFactory> netSenderProvider, Provider<KeyValueStore> cacheProvider, Provider<ApiUrlBuilder> urlBuilderProvider, Provider<UserSession> accountProvider) {  
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;  
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;  
    assert netSenderProvider != null;
    this.netSenderProvider = netSenderProvider;  
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;  
    assert urlBuilderProvider != null;
    this.urlBuilderProvider = urlBuilderProvider;  
    assert accountProvider != null;
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<MVPUserRankFragment> create(Provider<MvcComponent> bridgeProvider, Provider<HttpClient> netClientProvider, Provider<RequestParamsFactory> netSenderProvider, Provider<KeyValueStore> cacheProvider, Provider<ApiUrlBuilder> urlBuilderProvider, Provider<UserSession> accountProvider) { 
    return new MVPUserRankFragment_MembersInjector(bridgeProvider, netClientProvider, netSenderProvider, cacheProvider, urlBuilderProvider, accountProvider);
  }

  /**
   * A null fragment throws before any provider is called. Each provider is asked once per
   * injection, in the order the fields are written, and whether instances are shared depends on
   * the providers' scopes.
   */
  @Override
  public void injectMembers(MVPUserRankFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = bridgeProvider.get();
    instance.mNetClient = netClientProvider.get();
    instance.mNetSender = netSenderProvider.get();
    instance.mCache = cacheProvider.get();
    instance.mUrlBuilder = urlBuilderProvider.get();
    instance.mAccount = accountProvider.get();
  }

}
