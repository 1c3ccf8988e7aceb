/*
 * Dagger factory for ContextBean. Each get fetches an Activity from the provider and passes it to
 * BeanProvidesModule.provideActivityBean, so every call yields a new ContextBeanImpl.
 */
package com.privetix.framework.beans.ui.module;

import android.app.Activity;

import com.privetix.framework.beans.ui.ContextBean;

import javax.inject.Provider;

public final class ContextBeanFactory implements dagger.internal.Factory<ContextBean> {
  private final BeanProvidesModule module;

  private final Provider<Activity> provider;

  public ContextBeanFactory(BeanProvidesModule module, Provider<Activity> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ContextBean get() {
    // If the module returns null, checkNotNull throws NullPointerException with this message. The
    // shown module method always returns a newly built object.
    return dagger.internal.Preconditions.checkNotNull(module.provideActivityBean(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ContextBean> create(BeanProvidesModule module,
      Provider<Activity> provider) {
    return new ContextBeanFactory(module, provider);
  }
}
