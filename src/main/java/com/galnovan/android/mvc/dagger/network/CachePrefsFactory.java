/*
 * Dagger factory for the SharedPreferences file named "cache". Each get() asks the Context
 * provider for a Context and passes it to NetModule.provideCachePrefs, which opens that file in
 * private mode.
 */
package com.galnovan.android.mvc.dagger.network;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CachePrefsFactory implements Factory<SharedPreferences> {
  private final NetModule module;
  private final Provider<Context> contextProvider;

  public CachePrefsFactory(NetModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so callers never receive null.
    return Preconditions.checkNotNull(
          module.provideCachePrefs(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(NetModule module, Provider<Context> contextProvider) {
    return new CachePrefsFactory(module, contextProvider);
  }
}
