package com.galnovan.android.mvc.dagger.user;

/**
 * Builds a UserStateBean with the no-arg constructor, then runs the members injector on it.
 */
public final class UserStateBeanFactory implements b.a.b_2 {
  private final b.a_2<UserStateBean> membersInjector;

  @Override
  public Object b() {
    return newInstance();
  }

  public UserStateBeanFactory(b.a_2<UserStateBean> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public UserStateBean newInstance() {
    return b.a.c.a(
        membersInjector, new UserStateBean());
  }

  public static b.a.b_2<UserStateBean> create(b.a_2<UserStateBean> membersInjector) {
    return new UserStateBeanFactory(membersInjector);
  }
}
