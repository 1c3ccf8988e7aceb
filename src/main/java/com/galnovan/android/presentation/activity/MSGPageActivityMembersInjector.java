/*
 * Supplies an MSGPageActivity with the shared MVC component, bean context and user session plus an
 * LMGTHelper. The four providers are stored at construction. injectMembers reads each of them once
 * per call, in declaration order, and writes the results straight into the activity's fields.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class MSGPageActivityMembersInjector implements MembersInjector<MSGPageActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;
  /**
   * Provider of the LMGTHelper that injectMembers stores in the activity's unreadManager field.
   */
  private final Provider<LMGTHelper> getuiProvider;

  public MSGPageActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<LMGTHelper> getuiProvider) {  
    // These asserts are skipped unless the JVM runs with assertions enabled, so with them off a
    // null provider is not caught here.
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert getuiProvider != null;
    this.getuiProvider = getuiProvider;
  }

  public static MembersInjector<MSGPageActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<LMGTHelper> getuiProvider) {  
      return new MSGPageActivityMembersInjector(mvcProvider, beansProvider, domainProvider, getuiProvider);
  }

  @Override
  public void injectMembers(MSGPageActivity instance) {
    // A null activity stops the call before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
    instance.unreadManager = getuiProvider.get();
  }
}
