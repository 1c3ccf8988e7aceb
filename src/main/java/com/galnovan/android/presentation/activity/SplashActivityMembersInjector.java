/*
 * Populates a SplashActivity with nine values through Dagger's MembersInjector contract: an
 * MvcComponent, ContextBean, UserSession, HttpClient, RequestParamsFactory, LMGTHelper,
 * KeyValueStore, ApiUrlBuilder and SharedPreferences. The constructor, or the static create
 * factory that forwards to it, stores one javax.inject provider per value in a final field. Each
 * injectMembers call rejects a null activity, then asks every provider for a value in a fixed
 * order and assigns it to a single activity field. Nothing is kept between calls except the
 * providers themselves.
 */
package com.galnovan.android.presentation.activity;

import android.content.SharedPreferences;

import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<MvcComponent> presenterFactoryProvider;

  private final Provider<ContextBean> appBeansProvider;

  private final Provider<UserSession> domainProvider;

  private final Provider<HttpClient> netProvider;

  private final Provider<RequestParamsFactory> netImplProvider;

  private final Provider<LMGTHelper> pushProvider;

  private final Provider<KeyValueStore> netClientProvider;

  private final Provider<ApiUrlBuilder> domainServiceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The nine parameters all have different types, so swapping any pair of them in create or in
   * this constructor fails to compile.
   */
  public SplashActivityMembersInjector(Provider<MvcComponent> presenterFactoryProvider,
      Provider<ContextBean> appBeansProvider, Provider<UserSession> domainProvider,
      Provider<HttpClient> netProvider, Provider<RequestParamsFactory> netImplProvider,
      Provider<LMGTHelper> pushProvider, Provider<KeyValueStore> netClientProvider,
      Provider<ApiUrlBuilder> domainServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // This is enforced only when Java assertions are on. Otherwise a null provider is accepted and
    // fails later, with a NullPointerException at its get() call.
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
    assert pushProvider != null;
    this.pushProvider = pushProvider;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
    assert domainServiceProvider != null;
    this.domainServiceProvider = domainServiceProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider, Provider<HttpClient> netProvider,
      Provider<RequestParamsFactory> netImplProvider, Provider<LMGTHelper> pushProvider,
      Provider<KeyValueStore> netClientProvider, Provider<ApiUrlBuilder> domainServiceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SplashActivityMembersInjector(presenterFactoryProvider, appBeansProvider, domainProvider, netProvider, netImplProvider, pushProvider, netClientProvider, domainServiceProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // This check comes before any get(), so an invalid call leaves every provider unread.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() runs per field on every injection. A provider that throws stops the sequence,
    // leaving the fields above it assigned and the fields below it, such as preferences,
    // untouched.
    instance.injectionProvider = presenterFactoryProvider.get();
    instance.beanContext = appBeansProvider.get();
    instance.userSession = domainProvider.get();
    instance.netRequester = netProvider.get();
    instance.netClient = netImplProvider.get();
    instance.getuiManager = pushProvider.get();
    instance.netCache = netClientProvider.get();
    instance.dataRepository = domainServiceProvider.get();
    instance.preferences = sharedPreferencesProvider.get();
  }
}
