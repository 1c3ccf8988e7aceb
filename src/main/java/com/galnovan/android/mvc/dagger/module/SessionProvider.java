/*
 * Hands out a UserSession from AppModule.createAppSession on each get(), failing with a
 * NullPointerException if the module returns null.
 */
package com.galnovan.android.mvc.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galnovan.android.domain.UserSession;

public final  class SessionProvider implements Factory<UserSession>  {
  private final AppModule module;

  public SessionProvider(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override public UserSession get() {
    return provideServerConfig();
  }

  public UserSession provideServerConfig() {  
    // createAppSession constructs a new object every time, so two get() calls never share a
    // session.
    return Preconditions.checkNotNull(module.createAppSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static  Factory<UserSession> create(AppModule module) {  
    return new SessionProvider(module);
  }
}
