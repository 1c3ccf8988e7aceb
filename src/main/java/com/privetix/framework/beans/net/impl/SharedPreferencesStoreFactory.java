package com.privetix.framework.beans.net.impl;

/**
 * Creates a new store on each get() and injects its preferences before returning it.
 */
public final class SharedPreferencesStoreFactory implements b.a.b_2<SharedPreferencesStore> {
  private final b.a_2<SharedPreferencesStore> provider;

  public SharedPreferencesStoreFactory(b.a_2<SharedPreferencesStore> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public SharedPreferencesStore get() {
    return b.a.c.a(provider, new SharedPreferencesStore());
  }

  public static b.a.b_2<SharedPreferencesStore> create(
      b.a_2<SharedPreferencesStore> provider) {
    return new SharedPreferencesStoreFactory(provider);
  }
}
