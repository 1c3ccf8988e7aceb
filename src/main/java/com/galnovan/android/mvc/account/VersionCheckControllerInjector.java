/*
 * Assigns VersionCheckController's SettingsRequest and ApiUrlBuilder fields from two providers,
 * one get call each per injectMembers call; the ApiUrlBuilder received is the object the
 * controller writes version params into.
 */
package com.galnovan.android.mvc.account;

import dagger.MembersInjector;

import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.mvc.dagger.settings.SettingsRequest;

import javax.inject.Provider;

public final class VersionCheckControllerInjector implements MembersInjector<VersionCheckController> {
  private final Provider<SettingsRequest> apiServiceProvider;
  private final Provider<ApiUrlBuilder> userDomainProvider;

  public VersionCheckControllerInjector(Provider<SettingsRequest> apiServiceProvider, Provider<ApiUrlBuilder> userDomainProvider) {
    // Assertions only; with them disabled a null provider is stored and fails on first injection.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userDomainProvider != null;
    this.userDomainProvider = userDomainProvider;
  }

  public static MembersInjector<VersionCheckController> create(Provider<SettingsRequest> apiServiceProvider, Provider<ApiUrlBuilder> userDomainProvider) {
      return new VersionCheckControllerInjector(apiServiceProvider, userDomainProvider);
  }

  @Override
  public void injectMembers(VersionCheckController instance) {
    // A null controller is refused before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
    instance.userDomain = userDomainProvider.get();
  }
}
