/*
 * Fills SmsCodeSender's two package-visible injected fields from two providers. The constructor,
 * reached directly or through create, stores the providers. injectMembers asks each provider for a
 * value on every call and assigns it to the instance.
 */
package com.galnovan.android.mvc.dagger.net.impl;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;

import javax.inject.Provider;

public final class SmsCodeSenderMembersInjector implements dagger.MembersInjector<SmsCodeSender> {
  private final Provider<HttpClient> netServiceProvider;
  private final Provider<RequestParamsFactory> requestFactoryProvider;

  public SmsCodeSenderMembersInjector(
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> requestFactoryProvider) {
    // These asserts run only when assertions are enabled, so null providers are otherwise stored.
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;
    assert requestFactoryProvider != null;
    this.requestFactoryProvider = requestFactoryProvider;
  }

  public static dagger.MembersInjector<SmsCodeSender> create(
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> requestFactoryProvider) {
    return new SmsCodeSenderMembersInjector(netServiceProvider, requestFactoryProvider);
  }

  @Override
  public void injectMembers(SmsCodeSender instance) {
    // A null instance is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fresh values are requested from each provider on every injection.
    instance.netService = netServiceProvider.get();
    instance.requestFactory = requestFactoryProvider.get();
  }
}
