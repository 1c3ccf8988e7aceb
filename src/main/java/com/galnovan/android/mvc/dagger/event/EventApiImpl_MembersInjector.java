/*
 * Fills the three injected fields of EventApiImpl from providers given at construction.
 * injectMembers asks each provider for a value at the moment of injection, so whether two
 * EventApiImpl objects share an HttpClient, factory or URL builder depends on the providers, not
 * on this class.
 */
package com.galnovan.android.mvc.dagger.event;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventApiImpl_MembersInjector implements MembersInjector<EventApiImpl> {
  private final Provider<HttpClient> httpServiceProvider;
  private final Provider<RequestParamsFactory> paramBuilderProvider;
  private final Provider<ApiUrlBuilder> apiUrlsProvider;

  public EventApiImpl_MembersInjector(Provider<HttpClient> httpServiceProvider, Provider<RequestParamsFactory> paramBuilderProvider, Provider<ApiUrlBuilder> apiUrlsProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, inside injectMembers.
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
    assert paramBuilderProvider != null;
    this.paramBuilderProvider = paramBuilderProvider;
    assert apiUrlsProvider != null;
    this.apiUrlsProvider = apiUrlsProvider;
  }

  public static MembersInjector<EventApiImpl> create(Provider<HttpClient> httpServiceProvider, Provider<RequestParamsFactory> paramBuilderProvider, Provider<ApiUrlBuilder> apiUrlsProvider) {
    return new EventApiImpl_MembersInjector(httpServiceProvider, paramBuilderProvider, apiUrlsProvider);
  }

  @Override
  public void injectMembers(EventApiImpl instance) {
    // A null instance is rejected before any provider is asked for a value, so a failed injection
    // consumes nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order follows the field order; a provider that throws leaves the later fields
    // still null on the instance.
    instance.httpService = httpServiceProvider.get();
    instance.paramBuilder = paramBuilderProvider.get();
    instance.apiUrls = apiUrlsProvider.get();
  }
}
