/*
 * Supplies a ContentSender on each get() by pulling a ServerConfig from its provider and passing
 * it through ConfigModule.provideConfigBean, which returns it unchanged. When that provider is a
 * ServerConfigProvider, each call yields a new ServerConfig with its context and net client
 * already injected. A null result throws a NullPointerException.
 */
package com.galnovan.android.mvc.dagger.module.beans;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.privetix.system.beans.sharing.ContentSender;
import com.galnovan.android.mvc.dagger.module.beans.config.ServerConfig;

public final  class ConfigProvider implements Factory<ContentSender>  {
  private final ConfigModule module;
  private final Provider<ServerConfig> serverConfigProvider;

  public ConfigProvider(
      ConfigModule module, Provider<ServerConfig> serverConfigProvider) {  
    assert module != null;
    this.module = module;
    assert serverConfigProvider != null;
    this.serverConfigProvider = serverConfigProvider;
  }

  @Override public ContentSender get() {
    return provideConfigBean();
  }

  public ContentSender provideConfigBean() {  
    return Preconditions.checkNotNull(module.provideConfigBean(serverConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static  Factory<ContentSender> create(
      ConfigModule module, Provider<ServerConfig> serverConfigProvider) {  
    return new ConfigProvider(module, serverConfigProvider);
  }
}
