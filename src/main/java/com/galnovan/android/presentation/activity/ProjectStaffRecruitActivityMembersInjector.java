/*
 * Fills the fields of a ProjectStaffRecruitActivity from seven javax.inject providers through
 * Dagger's MembersInjector contract. The constructor, or the static create factory that forwards
 * to it, captures the providers once and keeps them in final fields. Each later injectMembers call
 * asks every provider for a value and writes it straight into one field of the target activity.
 * The injector holds no per-activity state, so one instance can serve many activities.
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

public final class ProjectStaffRecruitActivityMembersInjector implements
    MembersInjector<ProjectStaffRecruitActivity> {
  private final Provider<MvcComponent> presenterFactoryProvider;

  private final Provider<ContextBean> appBeansProvider;

  private final Provider<UserSession> domainProvider;

  private final Provider<HttpClient> netProvider;

  private final Provider<RequestParamsFactory> netImplProvider;

  private final Provider<KeyValueStore> netClientProvider;

  private final Provider<ApiUrlBuilder> domainServiceProvider;

  /**
   * Each provider is later read for exactly one activity field. The seven parameter types are all
   * distinct, so a swapped argument fails to compile instead of crossing two fields.
   */
  public ProjectStaffRecruitActivityMembersInjector(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider, Provider<HttpClient> netProvider,
      Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netClientProvider,
      Provider<ApiUrlBuilder> domainServiceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // here and the failure appears later, as a NullPointerException from get() inside
    // injectMembers.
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

  public static MembersInjector<ProjectStaffRecruitActivity> create(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider, Provider<HttpClient> netProvider,
      Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netClientProvider,
      Provider<ApiUrlBuilder> domainServiceProvider) {
    return new ProjectStaffRecruitActivityMembersInjector(presenterFactoryProvider, appBeansProvider, domainProvider, netProvider, netImplProvider, netClientProvider, domainServiceProvider);
  }

  @Override
  public void injectMembers(ProjectStaffRecruitActivity instance) {
    // A null target is rejected before any provider is touched, so no get() runs when the call
    // fails.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this fixed order, with one get() per field per call. If a get()
    // throws, the fields above it stay assigned and those below keep their previous values.
    instance.injectionProvider = presenterFactoryProvider.get();
    instance.beanContext = appBeansProvider.get();
    instance.userSession = domainProvider.get();
    instance.staffApi = netProvider.get();
    instance.staffNetImpl = netImplProvider.get();
    instance.cache = netClientProvider.get();
    instance.api = domainServiceProvider.get();
  }
}
