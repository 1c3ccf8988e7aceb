/*
 * Creates a ServerConfig on each get() by calling its constructor directly and then running the
 * given MembersInjector on it, so every returned instance is new and already has its members
 * injected.
 */
package com.galnovan.android.mvc.dagger.module.beans.config;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final  class ServerConfigProvider implements Factory<ServerConfig>  {
  private final MembersInjector<ServerConfig> membersInjector;

  public ServerConfigProvider(MembersInjector<ServerConfig> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override public ServerConfig get() {
    return provideServerConfig();
  }

  public ServerConfig provideServerConfig() {  
    // MembersInjectors.injectMembers returns the same instance it was given, after injection.
    return MembersInjectors.injectMembers(membersInjector, new ServerConfig());
  }

  public static  Factory<ServerConfig> create(MembersInjector<ServerConfig> membersInjector) {  
    return new ServerConfigProvider(membersInjector);
  }
}
