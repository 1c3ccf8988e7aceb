/*
 * Dagger factory for the HTTP header map. get() takes the user agent string from its provider, and
 * NetModule.buildHeaders returns a new HashMap with two entries: User-Agent set to that string,
 * and a fixed Referer.
 */
package com.galnovan.android.mvc.dagger.network;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeaderMapFactory implements Factory<Map<String,String>> {
  private final NetModule module;
  private final Provider<String> userAgentProvider;

  public HeaderMapFactory(NetModule module, Provider<String> userAgentProvider) {  
    assert module != null;
    this.module = module;
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public Map<String,String> get() {
    // A null user agent is not rejected here, since HashMap accepts null values; only a null map
    // triggers the NullPointerException.
    return Preconditions.checkNotNull(
          module.buildHeaders(userAgentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Map<String,String>> create(NetModule module, Provider<String> userAgentProvider) {
    return new HeaderMapFactory(module, userAgentProvider);
  }
}
