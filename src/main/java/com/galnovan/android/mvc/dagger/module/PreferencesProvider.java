/*
 * Returns the "account" SharedPreferences on each get() by asking its Context provider for a
 * Context and passing it to AppModule.provideAccountPreferences, rejecting a null result with a
 * NullPointerException.
 */
package com.galnovan.android.mvc.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final  class PreferencesProvider implements Factory<SharedPreferences>  {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public PreferencesProvider(AppModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public SharedPreferences get() {
    return provideServerConfig();
  }

  /**
   * The Context is looked up again on every call, so the preferences come from whatever Context
   * the provider currently returns.
   */
  public SharedPreferences provideServerConfig() {  
    return Preconditions.checkNotNull(module.provideAccountPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static  Factory<SharedPreferences> create(AppModule module, Provider<Context> contextProvider) {  
    return new PreferencesProvider(module, contextProvider);
  }
}
