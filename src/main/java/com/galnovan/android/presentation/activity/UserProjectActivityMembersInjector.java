/*
 * Equips a UserProjectActivity with an MvcComponent, ContextBean, UserSession and KeyValueStore by
 * implementing Dagger's MembersInjector. The four javax.inject providers are fixed at
 * construction. Each injectMembers call reads every one of them and stores the value in a matching
 * activity field.
 */
package com.galnovan.android.presentation.activity;

import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.KeyValueStore;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProjectActivityMembersInjector implements
    MembersInjector<UserProjectActivity> {
  private final Provider<MvcComponent> presenterFactoryProvider;

  private final Provider<ContextBean> appBeansProvider;

  private final Provider<UserSession> domainProvider;

  private final Provider<KeyValueStore> netClientProvider;

  public UserProjectActivityMembersInjector(Provider<MvcComponent> presenterFactoryProvider,
      Provider<ContextBean> appBeansProvider, Provider<UserSession> domainProvider,
      Provider<KeyValueStore> netClientProvider) {
    // These asserts fire only when Java assertions are enabled. Without them, a null provider is
    // stored and throws when injectMembers calls get().
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
    assert appBeansProvider != null;
    this.appBeansProvider = appBeansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
  }

  public static MembersInjector<UserProjectActivity> create(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider, Provider<KeyValueStore> netClientProvider) {
    return new UserProjectActivityMembersInjector(presenterFactoryProvider, appBeansProvider, domainProvider, netClientProvider);
  }

  @Override
  public void injectMembers(UserProjectActivity instance) {
    // A null target is refused before any provider is read, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order with one get() each. An exception part-way leaves the earlier
    // fields set and netCache unchanged.
    instance.injectionProvider = presenterFactoryProvider.get();
    instance.beanContext = appBeansProvider.get();
    instance.userSession = domainProvider.get();
    instance.netCache = netClientProvider.get();
  }
}
