/*
 * Gives a ProjectDetailActivity six dependencies: the shared MVC component, bean context and user
 * session, an HttpClient, a RequestParamsFactory and an ApiUrlBuilder. The six providers are
 * passed to create or the constructor in one fixed order and stored in final fields. Each
 * injectMembers call reads each one once, in that same order.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class ProjectDetailActivityMembersInjector implements MembersInjector<ProjectDetailActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;
  /**
   * Feeds the activity's netRequester field.
   */
  private final Provider<HttpClient> netProvider;
  /**
   * Feeds the requestParamFactory field.
   */
  private final Provider<RequestParamsFactory> netImplProvider;
  /**
   * Feeds the apiRepository field with the ApiUrlBuilder it returns.
   */
  private final Provider<ApiUrlBuilder> domainBProvider;

  public ProjectDetailActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider,
      Provider<ApiUrlBuilder> domainBProvider) {  
    // These are assertions only, so without assertions enabled, null providers are accepted.
    assert mvcProvider != null;
    this.mvcProvider = mvcProvider;
    assert beansProvider != null;
    this.beansProvider = beansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert netProvider != null;
    this.netProvider = netProvider;
    assert netImplProvider != null;
    this.netImplProvider = netImplProvider;
    assert domainBProvider != null;
    this.domainBProvider = domainBProvider;
  }

  public static MembersInjector<ProjectDetailActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider,
      Provider<ApiUrlBuilder> domainBProvider) {  
      return new ProjectDetailActivityMembersInjector(mvcProvider, beansProvider, domainProvider, netProvider, netImplProvider, domainBProvider);
  }

  @Override
  public void injectMembers(ProjectDetailActivity instance) {
    // Rejects a null activity before any of the six providers is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
    // The network fields follow the shared ones, so a failing provider here leaves
    // injectionProvider, beanContext and userSession already set.
    instance.netRequester = netProvider.get();
    instance.requestParamFactory = netImplProvider.get();
    instance.apiRepository = domainBProvider.get();
  }
}
