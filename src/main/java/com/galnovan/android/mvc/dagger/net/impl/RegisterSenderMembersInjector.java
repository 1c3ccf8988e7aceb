/*
 * Fills RegisterSender's two package-visible injected fields from two providers. The constructor,
 * reached directly or through create, stores the providers. injectMembers then asks each provider
 * for a value on every call and assigns it to the instance.
 */
package com.galnovan.android.mvc.dagger.net.impl;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;

import javax.inject.Provider;

public final class RegisterSenderMembersInjector implements dagger.MembersInjector<RegisterSender> {
  private final Provider<HttpClient> netServiceProvider;
  private final Provider<RequestParamsFactory> requestFactoryProvider;

  public RegisterSenderMembersInjector(
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> requestFactoryProvider) {
    // These asserts run only when assertions are enabled, so null providers are otherwise stored
    // as given.
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;
    assert requestFactoryProvider != null;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static dagger.MembersInjector<RegisterSender> create(
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> requestFactoryProvider) {
    return new RegisterSenderMembersInjector(netServiceProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterSender instance) {
    // A null instance fails here before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A provider is consulted on every injection, so whether instances share one client depends on
    // that provider.
    instance.netService = netServiceProvider.get();
    instance.requestFactory = requestFactoryProvider.get();
  }
}
