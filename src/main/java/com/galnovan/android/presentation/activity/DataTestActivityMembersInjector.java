/*
 * Hands a DataTestActivity six dependencies: the shared MVC component, bean context and user
 * session, plus an HttpClient, a RequestParamsFactory and a list of RequestConfig objects. The
 * constructor and create take the providers in one fixed order. injectMembers reads them in that
 * same order, with one get call per field on each injection.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import java.util.List;

import javax.inject.Provider;

public final class DataTestActivityMembersInjector implements MembersInjector<DataTestActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;
  private final Provider<HttpClient> netProvider;
  private final Provider<RequestParamsFactory> netImplProvider;
  /**
   * The list is taken from the provider as one object and stored without being copied or
   * inspected, so an empty list simply becomes the activity's pendingParams.
   */
  private final Provider<List<RequestConfig>> listProvider;

  public DataTestActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider,
      Provider<List<RequestConfig>> listProvider) {  
    // Each of these checks runs only when assertions are enabled.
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
    assert listProvider != null;
    this.listProvider = listProvider;
  }

  public static MembersInjector<DataTestActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider,
      Provider<List<RequestConfig>> listProvider) {  
      return new DataTestActivityMembersInjector(mvcProvider, beansProvider, domainProvider, netProvider, netImplProvider, listProvider);
  }

  @Override
  public void injectMembers(DataTestActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
    // The three network-related fields are assigned after the shared ones. If one of their
    // providers throws, injectionProvider, beanContext and userSession are already set.
    instance.httpRequester = netProvider.get();
    instance.netServiceImpl = netImplProvider.get();
    instance.pendingParams = listProvider.get();
  }
}
