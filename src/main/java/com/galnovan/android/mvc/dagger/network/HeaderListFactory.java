/*
 * Dagger factory for the common request parameter list. Each get() fetches a Context, the
 * privateUserId NetParam and the token NetParam from their providers, in that order. It hands them
 * to NetModule.buildCommonParams, which returns a new four-entry list: version, sysType, private
 * user id, token. The list is mutable, and the HttpClient providers in NetModule append to it.
 */
package com.galnovan.android.mvc.dagger.network;

import android.content.Context;

import com.privetix.framework.beans.net.RequestConfig;
import com.galnovan.android.mvc.dagger.net2.NetParam;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeaderListFactory implements Factory<List<RequestConfig>> {
  private final NetModule module;
  private final Provider<Context> contextProvider;
  /**
   * Both NetParam providers have the same type, so they are told apart only by constructor
   * position; swapping them in create() would swap the user id and token entries.
   */
  private final Provider<NetParam> privateIdProvider;
  private final Provider<NetParam> tokenProvider;

  public HeaderListFactory(
      NetModule module,
      Provider<Context> contextProvider,
      Provider<NetParam> privateIdProvider,
      Provider<NetParam> tokenProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert privateIdProvider != null;
    this.privateIdProvider = privateIdProvider;
    assert tokenProvider != null;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public List<RequestConfig> get() {
    return Preconditions.checkNotNull(
          module.buildCommonParams(contextProvider.get(), privateIdProvider.get(), tokenProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<RequestConfig>> create(
      NetModule module,
      Provider<Context> contextProvider,
      Provider<NetParam> privateIdProvider,
      Provider<NetParam> tokenProvider) {
    return new HeaderListFactory(module, contextProvider, privateIdProvider, tokenProvider);
  }
}
