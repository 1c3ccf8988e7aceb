/*
 * Dagger members injector for ActivityBeanImpl. It sets the activity field from the Activity
 * provider and targetClass from the raw Class provider, calling each provider once per injection.
 * ActivityBeanImplFactory passes it every fresh instance.
 */
package com.privetix.framework.beans.ui.impl;

import android.app.Activity;

import com.privetix.framework.beans.ui.impl.ActivityBeanModule.ActivityBeanImpl;

import javax.inject.Provider;

public final class ActivityBeanImplInjector implements dagger.MembersInjector<ActivityBeanImpl> {
  private final Provider<Activity> activityProvider;

  private final Provider<Class> classProvider;

  public ActivityBeanImplInjector(
      Provider<Activity> activityProvider, Provider<Class> classProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert classProvider != null;
    this.classProvider = classProvider;
  }

  public static dagger.MembersInjector<ActivityBeanImpl> create(
      Provider<Activity> activityProvider, Provider<Class> classProvider) {
    return new ActivityBeanImplInjector(activityProvider, classProvider);
  }

  @Override
  public void injectMembers(ActivityBeanImpl instance) {
    // A null target is rejected with an explicit message before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
    instance.targetClass = classProvider.get();
  }
}
