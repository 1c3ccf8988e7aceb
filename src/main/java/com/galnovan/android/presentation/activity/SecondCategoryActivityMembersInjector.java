/*
 * Wires seven dependencies into a SecondCategoryActivity using Dagger's MembersInjector contract:
 * an MvcComponent, ContextBean, UserSession, HttpClient, RequestParamsFactory, KeyValueStore and
 * ApiUrlBuilder. The providers arrive once, through the constructor or create, and stay fixed in
 * final fields. Every injectMembers call then reads each provider again and assigns the result to
 * one field on the activity. Because the injector keeps no per-activity state, a single instance
 * can be reused across activities.
 */
package com.galnovan.android.presentation.activity;

import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecondCategoryActivityMembersInjector implements
    MembersInjector<SecondCategoryActivity> {
  private final Provider<MvcComponent> presenterFactoryProvider;

  private final Provider<ContextBean> appBeansProvider;

  private final Provider<UserSession> domainProvider;

  private final Provider<HttpClient> netProvider;

  private final Provider<RequestParamsFactory> netImplProvider;

  private final Provider<KeyValueStore> netClientProvider;

  private final Provider<ApiUrlBuilder> domainServiceProvider;

  /**
   * Each parameter type is distinct, so a misordered argument fails to compile rather than landing
   * in the wrong field.
   */
  public SecondCategoryActivityMembersInjector(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider, Provider<HttpClient> netProvider,
      Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netClientProvider,
      Provider<ApiUrlBuilder> domainServiceProvider) {
    // These assert-based checks run only with Java assertions enabled. With them off, a null
    // provider is stored, and the call to its get() in injectMembers throws instead.
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
    assert appBeansProvider != null;
    this.appBeansProvider = appBeansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert netProvider != null;
    this.netProvider = netProvider;
    assert netImplProvider != null;
    this.netImplProvider = netImplProvider;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
    assert domainServiceProvider != null;
    this.domainServiceProvider = domainServiceProvider;
  }

  public static MembersInjector<SecondCategoryActivity> create(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider, Provider<HttpClient> netProvider,
      Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netClientProvider,
      Provider<ApiUrlBuilder> domainServiceProvider) {
    return new SecondCategoryActivityMembersInjector(presenterFactoryProvider, appBeansProvider, domainProvider, netProvider, netImplProvider, netClientProvider, domainServiceProvider);
  }

  @Override
  public void injectMembers(SecondCategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Seven get() calls run in this order on each injection, so a provider that returns a fresh
    // object per call gives every activity its own copy. If one call throws, only the fields above
    // it have been written.
    instance.injectionProvider = presenterFactoryProvider.get();
    instance.beanContext = appBeansProvider.get();
    instance.userSession = domainProvider.get();
    instance.httpRequester = netProvider.get();
    instance.paramsFactory = netImplProvider.get();
    instance.localCache = netClientProvider.get();
    instance.urlProvider = domainServiceProvider.get();
  }
}
