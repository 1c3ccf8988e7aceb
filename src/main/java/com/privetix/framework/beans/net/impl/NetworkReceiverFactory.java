package com.privetix.framework.beans.net.impl;

/**
 * Creates a new NetworkReceiver on each get() and injects its context before returning it.
 */
public final class NetworkReceiverFactory implements b.a.b_2<NetworkReceiver> {
  private final b.a_2<NetworkReceiver> provider;

  public NetworkReceiverFactory(b.a_2<NetworkReceiver> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public NetworkReceiver get() {
    return b.a.c.a(provider, new NetworkReceiver());
  }

  public static b.a.b_2<NetworkReceiver> create(b.a_2<NetworkReceiver> provider) {
    return new NetworkReceiverFactory(provider);
  }
}
