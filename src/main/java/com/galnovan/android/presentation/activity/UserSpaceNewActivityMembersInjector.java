/*
 * Fills the seven injected fields of a UserSpaceNewActivity from providers held since
 * construction. MvcComponent, ContextBean and UserSession serve the base activity; HttpClient,
 * RequestParamsFactory, KeyValueStore and ApiUrlBuilder serve the activity's URL building and
 * profile request. create takes the providers in the constructor's order and returns a new
 * injector. injectMembers takes one value from each provider per call.
 */
package com.galnovan.android.presentation.activity;

import javax.inject.Provider;

import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

public final class UserSpaceNewActivityMembersInjector implements MembersInjector<UserSpaceNewActivity> {
  /**
   * trackerProvider sets injectionProvider; the four network providers set netService,
   * netServiceImpl, netConfig and userRepository.
   */
  private final Provider<MvcComponent> trackerProvider;
  private final Provider<ContextBean> contextProvider;
  private final Provider<UserSession> sessionProvider;
  private final Provider<HttpClient> netServiceProvider;
  private final Provider<RequestParamsFactory> netServiceImplProvider;
  private final Provider<KeyValueStore> netConfigProvider;
  private final Provider<ApiUrlBuilder> userRepositoryProvider;

  public UserSpaceNewActivityMembersInjector(
      Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider,
      Provider<UserSession> sessionProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netServiceImplProvider,
      Provider<KeyValueStore> netConfigProvider,
      Provider<ApiUrlBuilder> userRepositoryProvider) {
    // These asserts check for null only when assertions are enabled at runtime.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;
    assert netServiceImplProvider != null;
    this.netServiceImplProvider = netServiceImplProvider;
    assert netConfigProvider != null;
    this.netConfigProvider = netConfigProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<UserSpaceNewActivity> create(
      Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider,
      Provider<UserSession> sessionProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netServiceImplProvider,
      Provider<KeyValueStore> netConfigProvider,
      Provider<ApiUrlBuilder> userRepositoryProvider) {
    return new UserSpaceNewActivityMembersInjector(trackerProvider, contextProvider, sessionProvider, netServiceProvider, netServiceImplProvider, netConfigProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(UserSpaceNewActivity instance) {
    // Throws before any provider is asked for a value, so a null target never triggers provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity's afterInjectView and follow handler read userSession, userRepository and
    // netService, so these must be set before they run.
    instance.injectionProvider = trackerProvider.get();
    instance.beanContext = contextProvider.get();
    instance.userSession = sessionProvider.get();
    instance.netService = netServiceProvider.get();
    instance.netServiceImpl = netServiceImplProvider.get();
    instance.netConfig = netConfigProvider.get();
    instance.userRepository = userRepositoryProvider.get();
  }
}
