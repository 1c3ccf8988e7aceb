/*
 * Wires a ProjectCommentPageActivity by copying one value from each of three providers into its
 * injectionProvider, beanContext and userSession fields. The providers are fixed for the life of
 * the injector, and each injectMembers call reads them in that field order.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class ProjectCommentPageActivityMembersInjector implements MembersInjector<ProjectCommentPageActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;

  public ProjectCommentPageActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
    // This takes effect only with assertions on. Otherwise a null provider is stored and fails at
    // its first get.
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  public static MembersInjector<ProjectCommentPageActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
      return new ProjectCommentPageActivityMembersInjector(mvcProvider, beansProvider, domainProvider);
  }

  @Override
  public void injectMembers(ProjectCommentPageActivity instance) {
    // The explicit check gives a null activity a fixed message instead of a failure at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
  }
}
