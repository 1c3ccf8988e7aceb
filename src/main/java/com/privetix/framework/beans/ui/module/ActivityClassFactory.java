/*
 * Dagger factory for the raw Class binding. get returns ActivityClassProvider.getActivityClass()
 * and throws NullPointerException with the given message if that result is null.
 */
package com.privetix.framework.beans.ui.module;

public final class ActivityClassFactory implements dagger.internal.Factory<Class> {
  private final ActivityClassProvider module;

  public ActivityClassFactory(ActivityClassProvider module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Class get() {
    return dagger.internal.Preconditions.checkNotNull(module.getActivityClass(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Class> create(ActivityClassProvider module) {
    return new ActivityClassFactory(module);
  }
}
