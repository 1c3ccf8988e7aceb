/*
 * Supplies an AccountActivity's three injected fields (MvcComponent, ContextBean, UserSession).
 * The constructor stores one provider per field, create wraps the constructor, and injectMembers
 * copies one value from each provider into the instance.
 */
package com.galnovan.android.presentation.activity;

import javax.inject.Provider;

import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

public final class AccountActivityMembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<MvcComponent> trackerProvider;
  private final Provider<ContextBean> contextProvider;
  private final Provider<UserSession> sessionProvider;

  public AccountActivityMembersInjector(
      Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider,
      Provider<UserSession> sessionProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // shows up later as a NullPointerException in injectMembers.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<AccountActivity> create(
      Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider,
      Provider<UserSession> sessionProvider) {
    return new AccountActivityMembersInjector(trackerProvider, contextProvider, sessionProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    // A null target fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = trackerProvider.get();
    instance.beanContext = contextProvider.get();
    instance.userSession = sessionProvider.get();
  }
}
