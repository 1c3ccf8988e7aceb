/*
 * Fills the dependency fields of a VideoPageActivity from nine providers, which are held from
 * construction, either directly or through create. Each injectMembers call asks every provider for
 * one value and writes it into the activity. The framework bean and user session providers are
 * handed to BaseActivityMembersInjector, which fills the fields the activity inherits. The other
 * seven values are assigned straight to the activity's own fields.
 */
package com.galnovan.android.presentation.activity.videoPage;

import android.content.SharedPreferences;

import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.presentation.activity.BaseActivityMembersInjector;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class VideoPageActivityMembersInjector implements MembersInjector<VideoPageActivity> {
  private final Provider<MvcComponent> presenterProvider;

  private final Provider<ContextBean> frameworkBeanProvider;

  private final Provider<UserSession> domainProvider;

  private final Provider<HttpClient> netServiceProvider;

  private final Provider<RequestParamsFactory> netImplServiceProvider;

  private final Provider<ApiUrlBuilder> repositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<String> stringProvider;

  private final Provider<Map<String, String>> headersProvider;

  public VideoPageActivityMembersInjector(
      Provider<MvcComponent> presenterProvider,
      Provider<ContextBean> frameworkBeanProvider,
      Provider<UserSession> domainProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplServiceProvider,
      Provider<ApiUrlBuilder> repositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> stringProvider,
      Provider<Map<String, String>> headersProvider) {
    // These checks run only when Java assertions are enabled. Without them, a null provider is
    // stored and fails later, when injectMembers calls get on it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert frameworkBeanProvider != null;
    this.frameworkBeanProvider = frameworkBeanProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;
    assert netImplServiceProvider != null;
    this.netImplServiceProvider = netImplServiceProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert stringProvider != null;
    this.stringProvider = stringProvider;
    assert headersProvider != null;
    this.headersProvider = headersProvider;
  }

  /**
   * Static factory that forwards its nine providers, in the same order, to the constructor and
   * returns the injector typed as the interface.
   */
  public static MembersInjector<VideoPageActivity> create(
      Provider<MvcComponent> presenterProvider,
      Provider<ContextBean> frameworkBeanProvider,
      Provider<UserSession> domainProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplServiceProvider,
      Provider<ApiUrlBuilder> repositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> stringProvider,
      Provider<Map<String, String>> headersProvider) {  return new VideoPageActivityMembersInjector(
        presenterProvider,
        frameworkBeanProvider,
        domainProvider,
        netServiceProvider,
        netImplServiceProvider,
        repositoryProvider,
        sharedPreferencesProvider,
        stringProvider,
        headersProvider);
  }

  @Override
  public void injectMembers(VideoPageActivity instance) {
    // A null activity is rejected up front, so no provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed sequence: the component first, then the inherited fields through
    // the base injector, then the activity's network, config, preferences, URL string and header
    // fields. Whether two injections share an instance depends on how each provider is bound.
    instance.injectionProvider = presenterProvider.get();
    BaseActivityMembersInjector.injectFrameworkBeans(instance, frameworkBeanProvider);
    BaseActivityMembersInjector.injectUserSession(instance, domainProvider);
    instance.netService = netServiceProvider.get();
    instance.netRequestFactory = netImplServiceProvider.get();
    instance.appConfig = repositoryProvider.get();
    instance.prefs = sharedPreferencesProvider.get();
    instance.apiBaseUrl = stringProvider.get();
    instance.headers = headersProvider.get();
  }
}
