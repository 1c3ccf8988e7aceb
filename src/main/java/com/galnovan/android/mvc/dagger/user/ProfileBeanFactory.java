package com.galnovan.android.mvc.dagger.user;

/**
 * Builds a ProfileBean with the no-arg constructor, then runs the members injector on it.
 */
public final class ProfileBeanFactory implements b.a.b_2 {
  private final b.a_2<ProfileBean> membersInjector;

  @Override
  public Object b() {
    return newInstance();
  }

  public ProfileBeanFactory(b.a_2<ProfileBean> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public ProfileBean newInstance() {
    return b.a.c.a(
        membersInjector, new ProfileBean());
  }

  public static b.a.b_2<ProfileBean> create(b.a_2<ProfileBean> membersInjector) {
    return new ProfileBeanFactory(membersInjector);
  }
}
