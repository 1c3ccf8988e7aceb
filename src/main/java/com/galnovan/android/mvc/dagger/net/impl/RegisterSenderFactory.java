/*
 * Creates RegisterSender instances. Each one is built with the no-argument constructor and then
 * handed to the stored members injector, which fills its injected fields. The static create method
 * wraps a given injector in a new factory.
 */
package com.galnovan.android.mvc.dagger.net.impl;

public final class RegisterSenderFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<RegisterSender> provider;

  /**
   * Returns a new instance of RegisterSender with its members injected.
   */
  @Override
  public Object get() {
    return newInstance();
  }

  public RegisterSenderFactory(dagger.MembersInjector<RegisterSender> provider) {
    // The assert is checked only when assertions are enabled; otherwise a null injector is stored
    // without complaint.
    assert provider != null;
    this.provider = provider;
  }

  public RegisterSender newInstance() {
    return dagger.internal.MembersInjectors.injectMembers(
        provider,
        new RegisterSender());
  }

  public static dagger.internal.Factory<RegisterSender> create(
      dagger.MembersInjector<RegisterSender> membersInjector) {
    return new RegisterSenderFactory(membersInjector);
  }
}
