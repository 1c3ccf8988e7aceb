/*
 * Injects a ProjectRecruitDetailActivity with seven dependencies: the shared MVC component, bean
 * context and user session, an HttpClient, a RequestParamsFactory, a KeyValueStore and an
 * ApiUrlBuilder. Providers go into final fields at construction, in the same order in which create
 * and the constructor take them. injectMembers then calls get once on each provider for each
 * activity and writes the results in that order, ending with apiRepository.
 */
package com.galnovan.android.presentation.activity;

import dagger.MembersInjector;
import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class ProjectRecruitDetailActivityMembersInjector implements MembersInjector<ProjectRecruitDetailActivity> {
  private final Provider<MvcComponent> mvcProvider;
  private final Provider<ContextBean> beansProvider;
  private final Provider<UserSession> domainProvider;
  private final Provider<HttpClient> netProvider;
  private final Provider<RequestParamsFactory> netImplProvider;
  /**
   * Supplies the KeyValueStore that becomes the activity's responseCache.
   */
  private final Provider<KeyValueStore> netClientProvider;
  /**
   * Supplies the ApiUrlBuilder that becomes apiRepository.
   */
  private final Provider<ApiUrlBuilder> domainBProvider;

  public ProjectRecruitDetailActivityMembersInjector(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider,
      Provider<KeyValueStore> netClientProvider, Provider<ApiUrlBuilder> domainBProvider) {  
    // Each assert runs only when assertions are enabled. With them off, a null provider is stored,
    // and the first injectMembers call throws when it calls get on it.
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
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
    assert domainBProvider != null;
    this.domainBProvider = domainBProvider;
  }

  public static MembersInjector<ProjectRecruitDetailActivity> create(Provider<MvcComponent> mvcProvider,
      Provider<ContextBean> beansProvider, Provider<UserSession> domainProvider,
      Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider,
      Provider<KeyValueStore> netClientProvider, Provider<ApiUrlBuilder> domainBProvider) {  
      return new ProjectRecruitDetailActivityMembersInjector(mvcProvider, beansProvider, domainProvider, netProvider, netImplProvider, netClientProvider, domainBProvider);
  }

  @Override
  public void injectMembers(ProjectRecruitDetailActivity instance) {
    // A null activity throws before any provider is read, so none of the seven is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injectionProvider = mvcProvider.get();
    instance.beanContext = beansProvider.get();
    instance.userSession = domainProvider.get();
    // The request-related fields start here. A provider that throws at any line leaves the earlier
    // fields written and the later ones unchanged.
    instance.netRequester = netProvider.get();
    instance.requestParamFactory = netImplProvider.get();
    instance.responseCache = netClientProvider.get();
    instance.apiRepository = domainBProvider.get();
  }
}
