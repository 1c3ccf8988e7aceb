/*
 * Builds UserStateBean for Dagger. Each get() or newInstance() runs the no-arg constructor and
 * then the members injector, so every returned object has its three injected fields set.
 */
package com.galnovan.android.mvc.dagger.user;

public final class UserStateBeanFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<UserStateBean> membersInjector;

  @Override
  public Object get() {
    return newInstance();
  }

  public UserStateBeanFactory(dagger.MembersInjector<UserStateBean> membersInjector) {
    // This check runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public UserStateBean newInstance() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new UserStateBean());
  }

  public static dagger.internal.Factory<UserStateBean> create(dagger.MembersInjector<UserStateBean> membersInjector) {
    return new UserStateBeanFactory(membersInjector);
  }
}
