package com.galnovan.android.mvc.dagger.net.impl;

/**
 * Builds SmsCodeSender with a plain constructor call and hands it to the injector-related call.
 */
public final class SmsCodeSenderFactory implements b.a.b_2 {
  private final b.a_2<SmsCodeSender> provider;

  /**
   * Returns a new instance of SmsCodeSender with its members injected.
   */
  @Override public Object b() {
    return newInstance();
  }

  /**
   * The assert only runs when assertions are enabled.
   */
  public SmsCodeSenderFactory(b.a_2<SmsCodeSender> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public SmsCodeSender newInstance() {
    return b.a.c.a(
        provider,
        new SmsCodeSender());
  }

  public static b.a.b_2<SmsCodeSender> create(
      b.a_2<SmsCodeSender> membersInjector) {
    return new SmsCodeSenderFactory(membersInjector);
  }
}
