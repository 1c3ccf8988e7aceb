/*
 * Dagger factory for the HttpClient variant with a longer connect timeout. It takes the same
 * inputs as RequestFactory but calls NetModule.createRequestWithTimeout. That method builds the
 * same NetRequest setup and then sets its timeout to 60 * 1000 = 60000 instead of the 10 * 1000
 * default.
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

public final class TimeoutRequestFactory implements Factory<HttpClient> {
  private final NetModule module;
  private final Provider<Context> contextProvider;
  private final Provider<String> stringProvider;
  /**
   * createRequestWithTimeout appends the signature and time entries to this list, so a list
   * instance shared between calls would grow by two on every get().
   */
  private final Provider<List<RequestConfig>> listProvider;
  private final Provider<ApiRequestBuilder> paramsProvider;

  public TimeoutRequestFactory(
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
          module.createRequestWithTimeout(contextProvider.get(), stringProvider.get(), listProvider.get(), paramsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpClient> create(
      NetModule module,
      Provider<Context> contextProvider,
      Provider<String> stringProvider,
      Provider<List<RequestConfig>> listProvider,
      Provider<ApiRequestBuilder> paramsProvider) {
    return new TimeoutRequestFactory(module, contextProvider, stringProvider, listProvider, paramsProvider);
  }
}
