/*
 * Injects the seven dependencies a ChatPageActivity declares. Three are shared with the base
 * activity (MvcComponent, ContextBean, UserSession), plus an ApiUrlBuilder, HttpClient,
 * RequestParamsFactory and KeyValueStore. The constructor records the providers and create is a
 * static shortcut to it. injectMembers pulls one value from each provider in field order and
 * assigns it directly to the activity's fields.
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

public final class ChatPageActivityMembersInjector implements MembersInjector<ChatPageActivity> {
  private final Provider<MvcComponent> trackerProvider;
  private final Provider<ContextBean> contextProvider;
  private final Provider<UserSession> sessionProvider;
  /**
   * Provider names differ from the target fields. userRepositoryProvider fills urlProvider,
   * netServiceProvider fills netRequester, netServiceImplProvider fills netParamsBuilder, and
   * netConfigProvider fills responseCache.
   */
  private final Provider<ApiUrlBuilder> userRepositoryProvider;
  private final Provider<HttpClient> netServiceProvider;
  private final Provider<RequestParamsFactory> netServiceImplProvider;
  private final Provider<KeyValueStore> netConfigProvider;

  public ChatPageActivityMembersInjector(
      Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider,
      Provider<UserSession> sessionProvider,
      Provider<ApiUrlBuilder> userRepositoryProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netServiceImplProvider,
      Provider<KeyValueStore> netConfigProvider) {
    // Each assert guards one provider, but only when the VM runs with assertions enabled;
    // otherwise nulls pass through.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;
    assert netServiceImplProvider != null;
    this.netServiceImplProvider = netServiceImplProvider;
    assert netConfigProvider != null;
    this.netConfigProvider = netConfigProvider;
  }

  /**
   * Returns a fresh injector on each call; no instance is cached.
   */
  public static MembersInjector<ChatPageActivity> create(
      Provider<MvcComponent> trackerProvider,
      Provider<ContextBean> contextProvider,
      Provider<UserSession> sessionProvider,
      Provider<ApiUrlBuilder> userRepositoryProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netServiceImplProvider,
      Provider<KeyValueStore> netConfigProvider) {
    return new ChatPageActivityMembersInjector(
        trackerProvider,
        contextProvider,
        sessionProvider,
        userRepositoryProvider,
        netServiceProvider,
        netServiceImplProvider,
        netConfigProvider);
  }

  @Override
  public void injectMembers(ChatPageActivity instance) {
    // Rejects a null activity before touching any provider, so a failed injection makes no get
    // calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The first three assignments mirror the base injectors; the remaining four are specific to
    // this activity.
    instance.injectionProvider = trackerProvider.get();
    instance.beanContext = contextProvider.get();
    instance.userSession = sessionProvider.get();
    instance.urlProvider = userRepositoryProvider.get();
    instance.netRequester = netServiceProvider.get();
    instance.netParamsBuilder = netServiceImplProvider.get();
    instance.responseCache = netConfigProvider.get();
  }
}
