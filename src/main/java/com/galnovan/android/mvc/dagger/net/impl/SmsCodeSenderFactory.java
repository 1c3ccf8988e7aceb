/*
 * Creates SmsCodeSender instances. Each one is built with the no-argument constructor and then
 * passed to the stored members injector to fill its fields. The static create method wraps a given
 * injector in a new factory.
 */
package com.galnovan.android.mvc.dagger.net.impl;

public final class SmsCodeSenderFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<SmsCodeSender> provider;

  /**
   * Returns a new instance of SmsCodeSender with its members injected.
   */
  @Override public Object get() {
    return newInstance();
  }

  public SmsCodeSenderFactory(dagger.MembersInjector<SmsCodeSender> provider) {
    // Checked only when assertions are enabled; otherwise null is accepted and stored.
    assert provider != null;
    this.provider = provider;
  }

  public SmsCodeSender newInstance() {
    return dagger.internal.MembersInjectors.injectMembers(
        provider,
        new SmsCodeSender());
  }

  public static dagger.internal.Factory<SmsCodeSender> create(
      dagger.MembersInjector<SmsCodeSender> membersInjector) {
    return new SmsCodeSenderFactory(membersInjector);
  }
}
