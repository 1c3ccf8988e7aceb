/*
 * Dagger factory that exposes a NetworkReceiver as the NetworkReceiverContract interface. get()
 * pulls a receiver from the source provider, and NetModule.provideConverter returns that same
 * object, so the result is the provider's instance under its interface type.
 */
package com.galnovan.android.mvc.dagger.network;

import com.privetix.framework.beans.net.NetworkReceiverContract;
import com.privetix.framework.beans.net.impl.NetworkReceiver;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConverterFactory implements Factory<NetworkReceiverContract> {
  private final NetModule module;
  private final Provider<NetworkReceiver> sourceProvider;

  public ConverterFactory(NetModule module, Provider<NetworkReceiver> sourceProvider) {  
    assert module != null;
    this.module = module;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public NetworkReceiverContract get() {
    // The provider is asked on every get(), so whether callers share one receiver depends on how
    // that provider is scoped.
    return Preconditions.checkNotNull(
          module.provideConverter(sourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkReceiverContract> create(NetModule module, Provider<NetworkReceiver> sourceProvider) {
    return new ConverterFactory(module, sourceProvider);
  }
}
