/*
 * Dagger members injector for NetworkReceiver. It fills the context field from the Context
 * provider and asks the provider for a value on every injection.
 */
package com.privetix.framework.beans.net.impl;

import android.content.Context;

import javax.inject.Provider;

public final class NetworkReceiverInjector implements dagger.MembersInjector<NetworkReceiver> {
  private final Provider<Context> contextProvider;

  public NetworkReceiverInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static dagger.MembersInjector<NetworkReceiver> create(Provider<Context> contextProvider) {
    return new NetworkReceiverInjector(contextProvider);
  }

  @Override
  public void injectMembers(NetworkReceiver instance) {
    // A null target is rejected with an explicit message before the provider is asked for a
    // Context.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }
}
