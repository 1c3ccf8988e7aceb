/*
 * Injects a DynamicTopicActivity with the shared MVC component, bean context and user session, an
 * ApiUrlBuilder and a plain String. The providers are fixed at construction and queried on every
 * injectMembers call, in the order the fields are assigned below.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class DynamicTopicActivityMembersInjector implements MembersInjector<DynamicTopicActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;
  private final Provider<ApiUrlBuilder> domainBProvider;
  /**
   * This Provider<String> is matched here only by its type, so which string it carries is settled
   * wherever the injector is built, not in this class.
   */
  private final Provider<String> stringProvider;

  public DynamicTopicActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<ApiUrlBuilder> domainBProvider, Provider<String> stringProvider) {  
    // Checked only when assertions are enabled. Without them a null provider is accepted and fails
    // at its first get.
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert domainBProvider != null;
    this.domainBProvider = domainBProvider;
    assert stringProvider != null;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<DynamicTopicActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<ApiUrlBuilder> domainBProvider, Provider<String> stringProvider) {  
      return new DynamicTopicActivityMembersInjector(mvcProvider, beansProvider, domainProvider, domainBProvider, stringProvider);
  }

  @Override
  public void injectMembers(DynamicTopicActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
    // The ApiUrlBuilder from domainBProvider lands in the topicRepository field. Trace this
    // assignment, not the field name, to find where the activity's builder comes from.
    instance.topicRepository = domainBProvider.get();
    // userAgentSuffix takes the provider's value as is, including null or empty if that is what
    // the provider yields.
    instance.userAgentSuffix = stringProvider.get();
  }
}
