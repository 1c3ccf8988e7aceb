/*
 * Dagger factory that supplies ActivityBean. Each get asks the ActivityBeanImpl provider for an
 * instance and passes it through BeanProvidesModule.provideBean, which returns it unchanged.
 */
package com.privetix.framework.beans.ui.module;

import com.privetix.framework.beans.ui.ActivityBean;
import com.privetix.framework.beans.ui.impl.ActivityBeanModule.ActivityBeanImpl;

import javax.inject.Provider;

public final class ActivityBeanFactory implements dagger.internal.Factory<ActivityBean> {
  private final BeanProvidesModule module;

  private final Provider<ActivityBeanImpl> provider;

  public ActivityBeanFactory(
      BeanProvidesModule module, Provider<ActivityBeanImpl> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ActivityBean get() {
    // A null result from provideBean raises NullPointerException with this message instead of
    // reaching the dependent.
    return dagger.internal.Preconditions.checkNotNull(module.provideBean(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ActivityBean> create(BeanProvidesModule module,
      Provider<ActivityBeanImpl> provider) {
    return new ActivityBeanFactory(module, provider);
  }
}
