/*
 * Fills a MainActivity with five dependencies: the shared MVC component, bean context and user
 * session, an ApiUrlBuilder and an LMGTHelper. The injector holds the providers in final fields
 * from construction. Each injectMembers call pulls one value from each provider and writes it to
 * the matching field, in the order listed.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;
  /**
   * Supplies the ApiUrlBuilder that injectMembers writes into versionConfig.
   */
  private final Provider<ApiUrlBuilder> domainBProvider;
  /**
   * Supplies the LMGTHelper that is written into unreadStore.
   */
  private final Provider<LMGTHelper> getuiProvider;

  public MainActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<ApiUrlBuilder> domainBProvider, Provider<LMGTHelper> getuiProvider) {  
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert domainBProvider != null;
    this.domainBProvider = domainBProvider;
    assert getuiProvider != null;
    this.getuiProvider = getuiProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<ApiUrlBuilder> domainBProvider, Provider<LMGTHelper> getuiProvider) {  
      return new MainActivityMembersInjector(mvcProvider, beansProvider, domainProvider, domainBProvider, getuiProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected up front, so no provider is read for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
    // If this provider throws, the three shared fields are already set and unreadStore keeps its
    // earlier value.
    instance.versionConfig = domainBProvider.get();
    instance.unreadStore = getuiProvider.get();
  }
}
