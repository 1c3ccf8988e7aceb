/*
 * Assigns an MvcComponent, ContextBean, UserSession and ApiUrlBuilder to a UserProtocolActivity
 * using Dagger's MembersInjector contract. The four providers are captured once, through the
 * constructor or create. Each injectMembers call reads all of them afresh and writes the results
 * into the activity's fields.
 */
package com.galnovan.android.presentation.activity;

import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProtocolActivityMembersInjector implements
    MembersInjector<UserProtocolActivity> {
  private final Provider<MvcComponent> presenterFactoryProvider;

  private final Provider<ContextBean> appBeansProvider;

  private final Provider<UserSession> domainProvider;

  private final Provider<ApiUrlBuilder> domainServiceProvider;

  public UserProtocolActivityMembersInjector(Provider<MvcComponent> presenterFactoryProvider,
      Provider<ContextBean> appBeansProvider, Provider<UserSession> domainProvider,
      Provider<ApiUrlBuilder> domainServiceProvider) {
    // These assertion-based checks take effect only with Java assertions enabled. Otherwise a null
    // provider is stored and fails at its get() in injectMembers.
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
    assert appBeansProvider != null;
    this.appBeansProvider = appBeansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert domainServiceProvider != null;
    this.domainServiceProvider = domainServiceProvider;
  }

  public static MembersInjector<UserProtocolActivity> create(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider, Provider<ApiUrlBuilder> domainServiceProvider) {
    return new UserProtocolActivityMembersInjector(presenterFactoryProvider, appBeansProvider, domainProvider, domainServiceProvider);
  }

  @Override
  public void injectMembers(UserProtocolActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection, in this order. If one throws before the last
    // line, the earlier fields stay set and apiUrlBuilder is left unchanged.
    instance.injectionProvider = presenterFactoryProvider.get();
    instance.beanContext = appBeansProvider.get();
    instance.userSession = domainProvider.get();
    instance.apiUrlBuilder = domainServiceProvider.get();
  }
}
