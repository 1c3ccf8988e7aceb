package com.privetix.framework.beans.ui.impl;

import com.privetix.framework.beans.ui.impl.ActivityBeanModule.ActivityBeanImpl;

/**
 * Creates a new ActivityBeanImpl on every get() and passes it through the members injector before
 * returning it.
 */
public final class ActivityBeanImplFactory implements dagger.internal.Factory<ActivityBeanImpl> {
  private final dagger.MembersInjector<ActivityBeanImpl> provider;

  public ActivityBeanImplFactory(dagger.MembersInjector<ActivityBeanImpl> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ActivityBeanImpl get() {
    // The fresh instance is handed with the injector to injectMembers, so activity and targetClass are
    // set on the returned object.
    return dagger.internal.MembersInjectors.injectMembers(provider, new ActivityBeanImpl());
  }

  public static dagger.internal.Factory<ActivityBeanImpl> create(dagger.MembersInjector<ActivityBeanImpl> provider) {
    return new ActivityBeanImplFactory(provider);
  }
}
