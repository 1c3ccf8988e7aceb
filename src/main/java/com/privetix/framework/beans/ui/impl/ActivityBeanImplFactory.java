package com.privetix.framework.beans.ui.impl;

import com.privetix.framework.beans.ui.impl.ActivityBeanModule.ActivityBeanImpl;

/**
 * Creates a new ActivityBeanImpl on every get() and passes it through the members injector before
 * returning it.
 */
public final class ActivityBeanImplFactory implements b.a.b_2<ActivityBeanImpl> {
  private final b.a_2<ActivityBeanImpl> provider;

  public ActivityBeanImplFactory(b.a_2<ActivityBeanImpl> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ActivityBeanImpl get() {
    // The fresh instance is handed with the injector to b.a.c.a, so activity and targetClass are
    // set on the returned object.
    return b.a.c.a(provider, new ActivityBeanImpl());
  }

  public static b.a.b_2<ActivityBeanImpl> create(b.a_2<ActivityBeanImpl> provider) {
    return new ActivityBeanImplFactory(provider);
  }
}
