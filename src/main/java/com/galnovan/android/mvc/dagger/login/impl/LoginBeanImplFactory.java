package com.galnovan.android.mvc.dagger.login.impl;

/**
 * Builds a LoginBeanImpl with the no-arg constructor, then hands it to the members injector so its
 * fields are filled.
 */
public final class LoginBeanImplFactory implements b.a.b_2 {
  private final b.a_2<LoginBeanImpl> membersInjector;

  @Override
  public Object b() {
    return newInstance();
  }

  public LoginBeanImplFactory(b.a_2<LoginBeanImpl> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public LoginBeanImpl newInstance() {
    return b.a.c.a(
        membersInjector, new LoginBeanImpl());
  }

  public static b.a.b_2<LoginBeanImpl> create(b.a_2<LoginBeanImpl> membersInjector) {
    return new LoginBeanImplFactory(membersInjector);
  }
}
