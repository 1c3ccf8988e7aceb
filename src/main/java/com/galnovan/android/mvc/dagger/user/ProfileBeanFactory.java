/*
 * Builds ProfileBean for Dagger. Each get() or newInstance() runs the no-arg constructor and then
 * the members injector, so every returned object has its three injected fields set.
 */
package com.galnovan.android.mvc.dagger.user;

public final class ProfileBeanFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<ProfileBean> membersInjector;

  @Override
  public Object get() {
    return newInstance();
  }

  public ProfileBeanFactory(dagger.MembersInjector<ProfileBean> membersInjector) {
    // This check runs only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public ProfileBean newInstance() {
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new ProfileBean());
  }

  public static dagger.internal.Factory<ProfileBean> create(dagger.MembersInjector<ProfileBean> membersInjector) {
    return new ProfileBeanFactory(membersInjector);
  }
}
