/*
 * Dagger factory that builds a NetworkReceiver with its no-argument constructor and then runs the
 * supplied members injector on it. Each get returns a new receiver whose injected fields are
 * filled.
 */
package com.privetix.framework.beans.net.impl;

public final class NetworkReceiverFactory implements dagger.internal.Factory<NetworkReceiver> {
  private final dagger.MembersInjector<NetworkReceiver> provider;

  public NetworkReceiverFactory(dagger.MembersInjector<NetworkReceiver> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public NetworkReceiver get() {
    return dagger.internal.MembersInjectors.injectMembers(provider, new NetworkReceiver());
  }

  public static dagger.internal.Factory<NetworkReceiver> create(dagger.MembersInjector<NetworkReceiver> provider) {
    return new NetworkReceiverFactory(provider);
  }
}
