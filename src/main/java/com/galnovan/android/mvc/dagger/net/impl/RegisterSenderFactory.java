package com.galnovan.android.mvc.dagger.net.impl;

/**
 * Creates RegisterSender and hands it to the injector-related call.
 */
public final class RegisterSenderFactory implements b.a.b_2 {
  private final b.a_2<RegisterSender> provider;

  /**
   * Returns a new instance of RegisterSender with its members injected.
   */
  @Override
  public Object b() {
    return newInstance();
  }

  /**
   * The assert only runs when assertions are enabled.
   */
  public RegisterSenderFactory(b.a_2<RegisterSender> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public RegisterSender newInstance() {
    return b.a.c.a(
        provider,
        new RegisterSender());
  }

  public static b.a.b_2<RegisterSender> create(
      b.a_2<RegisterSender> membersInjector) {
    return new RegisterSenderFactory(membersInjector);
  }
}
