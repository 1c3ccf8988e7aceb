/*
 * Supplies RequestParamsFactory objects to the Dagger graph by delegating to
 * NetModule.createHttpClient. That method needs no inputs, so this factory holds only the module.
 */
package com.galnovan.android.mvc.dagger.network;

import com.privetix.framework.beans.net.impl.RequestParamsFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for RequestParamsFactory; every get() returns a new instance from the module.
 */
public final class HttpClientFactory implements Factory<RequestParamsFactory> {
  private final NetModule module;

  public HttpClientFactory(NetModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RequestParamsFactory get() {
    // A null return from the module is turned into a NullPointerException with this message
    // instead of being handed to callers.
    return Preconditions.checkNotNull(
          module.createHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestParamsFactory> create(NetModule module) {
    return new HttpClientFactory(module);
  }
}
