/*
 * Fills the injectionProvider, beanContext and userSession fields of a
 * ProjectCommentDialogActivity from providers stored at construction. The injector holds no other
 * state, so one instance can fill many activities, and each call reads all three providers afresh.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class ProjectCommentDialogActivityMembersInjector implements MembersInjector<ProjectCommentDialogActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;

  public ProjectCommentDialogActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  /**
   * A static factory that passes its three providers unchanged to the constructor.
   */
  public static MembersInjector<ProjectCommentDialogActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider) {  
      return new ProjectCommentDialogActivityMembersInjector(mvcProvider, beansProvider, domainProvider);
  }

  @Override
  public void injectMembers(ProjectCommentDialogActivity instance) {
    // A null activity throws a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider returns null, that null is stored as it is; nothing here checks the returned
    // values.
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
  }
}
