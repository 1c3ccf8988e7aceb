/*
 * Copies one object from each of three providers into the application's package-visible injected
 * fields. The constructor and create only store the providers. Nothing is fetched from them until
 * injectMembers runs, so each object is obtained at injection time rather than when the injector
 * is built.
 */
package com.galnovan.android;

import dagger.MembersInjector;

import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;

import javax.inject.Provider;

/**
 * Fills the session, the URL builder and the push helper of the application.
 */
public final class GalnovanApplicationMembersInjector implements MembersInjector<GalnovanApplication> {
  private final Provider<UserSession> userSessionProvider;
  private final Provider<ApiUrlBuilder> apiUrlBuilderProvider;
  private final Provider<LMGTHelper> pushHelperProvider;

  public GalnovanApplicationMembersInjector(Provider<UserSession> userSessionProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<LMGTHelper> pushHelperProvider) {
    // These assert checks run only when assertions are enabled for the process. Otherwise a null
    // provider is stored and fails later, inside injectMembers.
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert apiUrlBuilderProvider != null;
    this.apiUrlBuilderProvider = apiUrlBuilderProvider;
    assert pushHelperProvider != null;
    this.pushHelperProvider = pushHelperProvider;
  }

  public static MembersInjector<GalnovanApplication> create(Provider<UserSession> userSessionProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<LMGTHelper> pushHelperProvider) {
    return new GalnovanApplicationMembersInjector(userSessionProvider, apiUrlBuilderProvider, pushHelperProvider);
  }

  @Override
  public void injectMembers(GalnovanApplication instance) {
    // A null target fails at once with a message, before any provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
    instance.apiUrlBuilder = apiUrlBuilderProvider.get();
    instance.pushHelper = pushHelperProvider.get();
  }
}
