/*
 * Dagger factory for the default HttpClient. get() pulls a Context, a user agent string, the
 * common parameter list and an ApiRequestBuilder from its providers. It passes them to
 * NetModule.createRequest, which appends the builder's signature and time entries to that list and
 * returns a configured NetRequest.
 */
package com.galnovan.android.mvc.dagger.network;

import android.content.Context;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestConfig;
import com.galnovan.android.mvc.dagger.request.ApiRequestBuilder;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestFactory implements Factory<HttpClient> {
  private final NetModule module;
  private final Provider<Context> contextProvider;
  /**
   * The String and List providers are matched to createRequest's user agent and header parameters
   * only by argument position.
   */
  private final Provider<String> stringProvider;
  private final Provider<List<RequestConfig>> listProvider;
  private final Provider<ApiRequestBuilder> paramsProvider;

  public RequestFactory(
      NetModule module,
      Provider<Context> contextProvider,
      Provider<String> stringProvider,
      Provider<List<RequestConfig>> listProvider,
      Provider<ApiRequestBuilder> paramsProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert stringProvider != null;
    this.stringProvider = stringProvider;
    assert listProvider != null;
    this.listProvider = listProvider;
    assert paramsProvider != null;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public HttpClient get() {
    return Preconditions.checkNotNull(
          module.createRequest(contextProvider.get(), stringProvider.get(), listProvider.get(), paramsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpClient> create(
      NetModule module,
      Provider<Context> contextProvider,
      Provider<String> stringProvider,
      Provider<List<RequestConfig>> listProvider,
      Provider<ApiRequestBuilder> paramsProvider) {
    return new RequestFactory(module, contextProvider, stringProvider, listProvider, paramsProvider);
  }
}
