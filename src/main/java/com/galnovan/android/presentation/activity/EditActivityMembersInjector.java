/*
 * Populates an EditActivity's injectionProvider, beanContext and userSession fields from three
 * stored providers. Use create or the constructor once, then call injectMembers for each activity.
 * The injector keeps no reference to any activity it has filled.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class EditActivityMembersInjector implements MembersInjector<EditActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;

  public EditActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<EditActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
      return new EditActivityMembersInjector(mvcProvider, beansProvider, domainProvider);
  }

  @Override
  public void injectMembers(EditActivity instance) {
    // For a null activity this throws a NullPointerException with a fixed message, before any
    // provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each line calls get anew, so two injections may receive the same object or different ones,
    // depending on the provider.
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
  }
}
