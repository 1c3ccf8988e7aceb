/*
 * Supplies a SearchActivity with its MvcComponent, ContextBean and UserSession. Each value is
 * pulled from its stored javax.inject provider whenever injectMembers runs, and the static create
 * method is only a shorthand for the constructor.
 */
package com.galnovan.android.presentation.activity;

import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<MvcComponent> presenterFactoryProvider;

  private final Provider<ContextBean> appBeansProvider;

  private final Provider<UserSession> domainProvider;

  public SearchActivityMembersInjector(Provider<MvcComponent> presenterFactoryProvider,
      Provider<ContextBean> appBeansProvider, Provider<UserSession> domainProvider) {
    // These null checks depend on assertions being enabled at run time. When they are off, a null
    // provider is kept and throws a NullPointerException at its first get().
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
    assert appBeansProvider != null;
    this.appBeansProvider = appBeansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider) {
    return new SearchActivityMembersInjector(presenterFactoryProvider, appBeansProvider, domainProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // The null target is refused before any provider is asked for a value, so no get() runs on a
    // bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = presenterFactoryProvider.get();
    instance.beanContext = appBeansProvider.get();
    instance.userSession = domainProvider.get();
  }
}
