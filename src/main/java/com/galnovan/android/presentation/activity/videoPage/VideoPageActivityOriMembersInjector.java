/*
 * Injects nine dependencies into a VideoPageActivityOri, using the providers it is built with.
 * injectMembers pulls one value from each provider and stores it on the activity. The framework
 * bean and user session providers go through BaseActivityMembersInjector's static helpers for the
 * inherited fields. The component, HTTP client, request params factory, URL builder, shared
 * preferences, named string and header map land directly on the activity's own fields.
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

public final class VideoPageActivityOriMembersInjector implements MembersInjector<VideoPageActivityOri> {
  private final Provider<MvcComponent> presenterProvider;

  private final Provider<ContextBean> frameworkBeanProvider;

  private final Provider<UserSession> domainProvider;

  private final Provider<HttpClient> netServiceProvider;

  private final Provider<RequestParamsFactory> netImplServiceProvider;

  private final Provider<ApiUrlBuilder> repositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<String> stringProvider;

  private final Provider<Map<String, String>> headersProvider;

  public VideoPageActivityOriMembersInjector(
      Provider<MvcComponent> presenterProvider,
      Provider<ContextBean> frameworkBeanProvider,
      Provider<UserSession> domainProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplServiceProvider,
      Provider<ApiUrlBuilder> repositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> stringProvider,
      Provider<Map<String, String>> headersProvider) {
    // Java assert statements are skipped unless assertions are enabled at run time. In that case a
    // null provider is kept and only surfaces as a NullPointerException when get is first called
    // during injection.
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
   * Builds the injector from the same nine providers in constructor order, and callers receive it
   * through the MembersInjector interface.
   */
  public static MembersInjector<VideoPageActivityOri> create(
      Provider<MvcComponent> presenterProvider,
      Provider<ContextBean> frameworkBeanProvider,
      Provider<UserSession> domainProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplServiceProvider,
      Provider<ApiUrlBuilder> repositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<String> stringProvider,
      Provider<Map<String, String>> headersProvider) {  return new VideoPageActivityOriMembersInjector(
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
  public void injectMembers(VideoPageActivityOri instance) {
    // Throwing before any get call means a null target never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order is the component, then the inherited fields via the base helpers, then the activity's
    // own fields. Each get is called once per injection, and whether values are shared across
    // activities depends on the provider's binding.
    instance.injectionProvider = presenterProvider.get();
    BaseActivityMembersInjector.injectFrameworkBeans(instance, frameworkBeanProvider);
    BaseActivityMembersInjector.injectUserSession(instance, domainProvider);
    // Uses the same provider types as VideoPageActivityMembersInjector, but writes to differently
    // named fields: httpClient, requestParamsFactory, apiUrlBuilder, sharedPreferences and
    // namedString.
    instance.httpClient = netServiceProvider.get();
    instance.requestParamsFactory = netImplServiceProvider.get();
    instance.apiUrlBuilder = repositoryProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.namedString = stringProvider.get();
    instance.headers = headersProvider.get();
  }
}
