/*
 * Dagger factory that creates a SharedPreferencesStore with its no-argument constructor and then
 * passes it to the members injector, so the preferences field is filled before the store is
 * returned. Each get yields a new instance.
 */
package com.privetix.framework.beans.net.impl;

public final class SharedPreferencesStoreFactory implements dagger.internal.Factory<SharedPreferencesStore> {
  private final dagger.MembersInjector<SharedPreferencesStore> provider;

  public SharedPreferencesStoreFactory(dagger.MembersInjector<SharedPreferencesStore> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SharedPreferencesStore get() {
    return dagger.internal.MembersInjectors.injectMembers(provider, new SharedPreferencesStore());
  }

  public static dagger.internal.Factory<SharedPreferencesStore> create(
      dagger.MembersInjector<SharedPreferencesStore> provider) {
    return new SharedPreferencesStoreFactory(provider);
  }
}
