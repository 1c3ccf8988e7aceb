/*
 * Fills a ServerConfig's inherited dependencies after it is built: injectMembers hands the Context
 * and HttpClient providers to ContentSenderInjector's static helpers, first the context, then the
 * net client. ServerConfigProvider runs it right after calling new ServerConfig(), so instances
 * from that factory arrive with both set.
 */
package com.galnovan.android.mvc.dagger.module.beans.config;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.system.beans.sharing.base.ContentSenderInjector;

public final  class ServerConfigInjector implements MembersInjector<ServerConfig> {
  private final Provider<Context> contextProvider;
  private final Provider<HttpClient> httpClientProvider;

  public ServerConfigInjector(
      Provider<Context> contextProvider, Provider<HttpClient> httpClientProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  public static  MembersInjector<ServerConfig> create(
      Provider<Context> contextProvider, Provider<HttpClient> httpClientProvider) {  
    return new ServerConfigInjector(contextProvider, httpClientProvider);
  }

  @Override
  public void injectMembers(ServerConfig instance) {  
    // A null instance is rejected before either helper runs, so nothing is half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ContentSenderInjector.injectContext(instance, contextProvider);
    ContentSenderInjector.injectNetClient(instance, httpClientProvider);
  }
}
