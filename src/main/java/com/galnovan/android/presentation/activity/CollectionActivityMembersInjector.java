/*
 * Fills the three dependency fields of a CollectionActivity from three providers that are set at
 * construction. A caller builds the injector once, through create or the constructor, and then
 * calls injectMembers for each activity instance. Each call asks every provider again, so the
 * fields get whatever the providers return at that moment.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class CollectionActivityMembersInjector implements MembersInjector<CollectionActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;

  public CollectionActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored here and fails later, at the first injectMembers call.
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<CollectionActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
      return new CollectionActivityMembersInjector(mvcProvider, beansProvider, domainProvider);
  }

  @Override
  public void injectMembers(CollectionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
  }
}
