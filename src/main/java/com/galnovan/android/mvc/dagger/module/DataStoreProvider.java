/*
 * Produces an ApiUrlBuilder on each get() by pulling a Context and a UserSession from their
 * providers and handing both to AppModule.createAppDataStore. Nothing is cached here, so every
 * call builds a new instance. A null result from the module becomes a NullPointerException with
 * the given message.
 */
package com.galnovan.android.mvc.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;

public final  class DataStoreProvider implements Factory<ApiUrlBuilder>  {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<UserSession> sessionProvider;

  public DataStoreProvider(
      AppModule module, Provider<Context> contextProvider, Provider<UserSession> sessionProvider) {  
    // These asserts only fire when assertions are enabled; otherwise a null dependency first shows
    // up at get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override public ApiUrlBuilder get() {
    return provideServerConfig();
  }

  public ApiUrlBuilder provideServerConfig() {  
    return Preconditions.checkNotNull(module.createAppDataStore(contextProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static  Factory<ApiUrlBuilder> create(
      AppModule module, Provider<Context> contextProvider, Provider<UserSession> sessionProvider) {  
    return new DataStoreProvider(module, contextProvider, sessionProvider);
  }
}
