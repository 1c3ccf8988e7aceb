/*
 * Builds ready-to-use EventApiImpl objects. get creates a new instance on every call and runs the
 * stored MembersInjector over it before returning it, so two calls never return the same object.
 */
package com.galnovan.android.mvc.dagger.event;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EventApiImpl_Factory implements Factory<EventApiImpl> {
  private final MembersInjector<EventApiImpl> membersInjector;

  public EventApiImpl_Factory(MembersInjector<EventApiImpl> membersInjector) {
      assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public EventApiImpl get() {
    return MembersInjectors.injectMembers(membersInjector, new EventApiImpl());
  }

  public static Factory<EventApiImpl> create(MembersInjector<EventApiImpl> membersInjector) {
    return new EventApiImpl_Factory(membersInjector);
  }
}
