/*
 * Builds LoginBeanImpl for Dagger. Each get() or newInstance() runs the no-arg constructor and
 * then the members injector, so every returned object already has its three injected fields set.
 */
package com.galnovan.android.mvc.dagger.login.impl;

public final class LoginBeanImplFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<LoginBeanImpl> membersInjector;

  @Override
  public Object get() {
    return newInstance();
  }

  public LoginBeanImplFactory(dagger.MembersInjector<LoginBeanImpl> membersInjector) {
    // This check runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public LoginBeanImpl newInstance() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new LoginBeanImpl());
  }

  public static dagger.internal.Factory<LoginBeanImpl> create(dagger.MembersInjector<LoginBeanImpl> membersInjector) {
    return new LoginBeanImplFactory(membersInjector);
  }
}
