/*
 * Dagger factory for the token NetParam. Each get() returns the new empty-valued parameter built
 * by NetModule.provideTokenParam, and turns a null result into a NullPointerException.
 */
package com.galnovan.android.mvc.dagger.network;

import com.galnovan.android.mvc.dagger.net2.NetParam;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenParamFactory implements Factory<NetParam> {
  private final NetModule module;

  public TokenParamFactory(NetModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public NetParam get() {
    return Preconditions.checkNotNull(
          module.provideTokenParam(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetParam> create(NetModule module) {
    return new TokenParamFactory(module);
  }
}
