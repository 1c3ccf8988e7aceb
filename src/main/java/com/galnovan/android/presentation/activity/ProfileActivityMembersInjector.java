/*
 * Injects a ProfileActivity with the values of three providers: one MVC component, one ContextBean
 * and one UserSession. create is a thin static wrapper over the constructor, and injectMembers is
 * the only method that reads the providers.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class ProfileActivityMembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;

  public ProfileActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
    // When assertions are disabled, a null provider passes here and shows up instead as a
    // NullPointerException during injectMembers.
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
      return new ProfileActivityMembersInjector(mvcProvider, beansProvider, domainProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes happen in this order. A provider that throws stops the method, and the fields after
    // it stay untouched.
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
  }
}
