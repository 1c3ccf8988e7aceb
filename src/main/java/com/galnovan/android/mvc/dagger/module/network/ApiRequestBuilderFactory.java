/*
 * Dagger factory that produces an ApiRequestBuilder by calling NetModule.createRequestParams on
 * each get(). That method builds a new builder every time, and a null result becomes a
 * NullPointerException rather than being passed on.
 */
package com.galnovan.android.mvc.dagger.module.network;

import com.galnovan.android.mvc.dagger.network.NetModule;

import com.galnovan.android.mvc.dagger.request.ApiRequestBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRequestBuilderFactory implements Factory<ApiRequestBuilder> {
  private final NetModule module;

  public ApiRequestBuilderFactory(NetModule module) {  
    // Java assert statements only run when assertions are enabled, so otherwise a null module is
    // only caught when get() calls into it.
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiRequestBuilder get() {
    return Preconditions.checkNotNull(
          module.createRequestParams(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiRequestBuilder> create(NetModule module) {
    return new ApiRequestBuilderFactory(module);
  }
}
