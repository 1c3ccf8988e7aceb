/*
 * Gives a FeedBackActivity the three shared dependencies plus a KeyValueStore. Providers are
 * captured once when the injector is built and read on every injectMembers call, one get per
 * field. The order is fixed and ends with the store.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.KeyValueStore;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class FeedBackActivityMembersInjector implements MembersInjector<FeedBackActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;
  /**
   * This is the only provider beyond the shared three. Its KeyValueStore goes into the activity's
   * netService field.
   */
  private final Provider<KeyValueStore> netClientProvider;

  public FeedBackActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<KeyValueStore> netClientProvider) {  
    // Checked only when assertions are enabled.
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
  }

  public static MembersInjector<FeedBackActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<KeyValueStore> netClientProvider) {  
      return new FeedBackActivityMembersInjector(mvcProvider, beansProvider, domainProvider, netClientProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
    // This is assigned last, so a failure from this provider leaves the three shared fields
    // already set on the activity.
    instance.netService = netClientProvider.get();
  }
}
