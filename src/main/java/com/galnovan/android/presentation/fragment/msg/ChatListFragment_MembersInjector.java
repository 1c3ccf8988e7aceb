/*
 * Fills the injected fields of a ChatListFragment from six providers. The constructor and the
 * static create method store the providers, and injectMembers copies one value from each into the
 * fragment. The MvcComponent provider feeds the presenter field, which ChatListFragment does not
 * declare itself, and the other five feed the fields marked @Inject.
 */
package com.galnovan.android.presentation.fragment.msg;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector implements MembersInjector<ChatListFragment> {
  private final Provider<MvcComponent> factoryProvider;
  private final Provider<ApiUrlBuilder> urlBuilderProvider;
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<RequestParamsFactory> paramsProvider;
  private final Provider<KeyValueStore> cacheProvider;
  private final Provider<UserSession> sessionProvider;

  public ChatListFragment_MembersInjector(
      Provider<MvcComponent> factoryProvider,
      Provider<ApiUrlBuilder> urlBuilderProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<RequestParamsFactory> paramsProvider,
      Provider<KeyValueStore> cacheProvider,
      Provider<UserSession> sessionProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and only fails with a NullPointerException when injectMembers calls get on it.
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;  
    assert urlBuilderProvider != null;
    this.urlBuilderProvider = urlBuilderProvider;  
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;  
    assert paramsProvider != null;
    this.paramsProvider = paramsProvider;  
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ChatListFragment> create(
      Provider<MvcComponent> factoryProvider,
      Provider<ApiUrlBuilder> urlBuilderProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<RequestParamsFactory> paramsProvider,
      Provider<KeyValueStore> cacheProvider,
      Provider<UserSession> sessionProvider) {  
    // Same as calling the constructor, but the result is typed as a plain MembersInjector.
    return new ChatListFragment_MembersInjector(factoryProvider, urlBuilderProvider, httpClientProvider, paramsProvider, cacheProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether two fragments share an instance depends on
    // how each provider is scoped.
    instance.presenter = factoryProvider.get();
    instance.urlBuilder = urlBuilderProvider.get();
    instance.httpClient = httpClientProvider.get();
    instance.paramsFactory = paramsProvider.get();
    instance.cacheStore = cacheProvider.get();
    instance.userSession = sessionProvider.get();
  }
}
