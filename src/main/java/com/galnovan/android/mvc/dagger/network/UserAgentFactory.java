/*
 * Dagger factory for the user agent string. get() fetches a Context from its provider, and
 * NetModule.buildUserAgent formats the app's version name into a fixed prefix, so each call looks
 * up the version again.
 */
package com.galnovan.android.mvc.dagger.network;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserAgentFactory implements Factory<String> {
  private final NetModule module;
  private final Provider<Context> contextProvider;

  public UserAgentFactory(NetModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
          module.buildUserAgent(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(NetModule module, Provider<Context> contextProvider) {
    return new UserAgentFactory(module, contextProvider);
  }
}
