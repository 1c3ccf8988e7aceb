/*
 * Injects a UserSpaceActivity with the three base dependencies and four network and URL helpers,
 * taking one value from each of seven providers when injectMembers runs. The constructor and
 * create take the providers in the same order. That order differs from the ChatPageActivity
 * injector: the ApiUrlBuilder provider comes last here.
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

public final class UserSpaceActivityMembersInjector implements MembersInjector<UserSpaceActivity> {
  private final Provider<MvcComponent> trackerProvider;
  private final Provider<ContextBean> contextProvider;
  private final Provider<UserSession> sessionProvider;
  /**
   * Mapping to target fields: netServiceProvider sets netManager, netServiceImplProvider sets
   * netManagerImpl, netConfigProvider (a KeyValueStore) sets netRequestFactory, and
   * userRepositoryProvider (an ApiUrlBuilder) sets userRepository.
   */
  private final Provider<HttpClient> netServiceProvider;
  private final Provider<RequestParamsFactory> netServiceImplProvider;
  private final Provider<KeyValueStore> netConfigProvider;
  private final Provider<ApiUrlBuilder> userRepositoryProvider;

  public UserSpaceActivityMembersInjector(
      Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider,
      Provider<UserSession> sessionProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netServiceImplProvider,
      Provider<KeyValueStore> netConfigProvider,
      Provider<ApiUrlBuilder> userRepositoryProvider) {
    // These null checks are asserts, so they only take effect when assertions are enabled.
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

  /**
   * Static factory that returns a new injector over the given providers; callers must pass the
   * ApiUrlBuilder provider last.
   */
  public static MembersInjector<UserSpaceActivity> create(
      Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider,
      Provider<UserSession> sessionProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netServiceImplProvider,
      Provider<KeyValueStore> netConfigProvider,
      Provider<ApiUrlBuilder> userRepositoryProvider) {
    return new UserSpaceActivityMembersInjector(trackerProvider, contextProvider, sessionProvider, netServiceProvider, netServiceImplProvider, netConfigProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(UserSpaceActivity instance) {
    // A null activity is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs on every injection, so the activity receives whatever the provider returns at
    // that moment.
    instance.injectionProvider = trackerProvider.get();
    instance.beanContext = contextProvider.get();
    instance.userSession = sessionProvider.get();
    instance.netManager = netServiceProvider.get();
    instance.netManagerImpl = netServiceImplProvider.get();
    instance.netRequestFactory = netConfigProvider.get();
    instance.userRepository = userRepositoryProvider.get();
  }
}
