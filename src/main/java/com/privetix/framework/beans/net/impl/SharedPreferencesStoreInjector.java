/*
 * Dagger members injector for SharedPreferencesStore. It assigns the preferences field from the
 * SharedPreferences provider and calls the provider once for each injected instance.
 * SharedPreferencesStoreFactory runs it on every store it builds.
 */
package com.privetix.framework.beans.net.impl;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class SharedPreferencesStoreInjector implements dagger.MembersInjector<SharedPreferencesStore> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPreferencesStoreInjector(Provider<SharedPreferences> preferencesProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static dagger.MembersInjector<SharedPreferencesStore> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new SharedPreferencesStoreInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(SharedPreferencesStore instance) {
    // A null target is rejected with an explicit message before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
  }
}
