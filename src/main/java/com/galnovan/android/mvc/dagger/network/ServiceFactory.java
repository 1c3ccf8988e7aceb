/*
 * Dagger factory for KeyValueStore. get() takes a SharedPreferencesStore from its provider, and
 * NetModule.provideService returns that same object under the interface type.
 */
package com.galnovan.android.mvc.dagger.network;

import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.SharedPreferencesStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<KeyValueStore> {
  private final NetModule module;
  private final Provider<SharedPreferencesStore> serviceProvider;

  public ServiceFactory(NetModule module, Provider<SharedPreferencesStore> serviceProvider) {  
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public KeyValueStore get() {
    // The store is fetched anew on each get(), so whether callers share it depends on how the
    // store provider is scoped.
    return Preconditions.checkNotNull(
          module.provideService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyValueStore> create(NetModule module, Provider<SharedPreferencesStore> serviceProvider) {
    return new ServiceFactory(module, serviceProvider);
  }
}
