/*
 * Injects a SettingActivity with an MvcComponent, a ContextBean, a UserSession and an Android
 * SharedPreferences object, each taken from a javax.inject provider held in a final field. The
 * constructor or create stores the four providers once. On every call, injectMembers reads all of
 * them and assigns the results directly to activity fields.
 */
package com.galnovan.android.presentation.activity;

import android.content.SharedPreferences;

import com.privetix.framework.beans.ui.ContextBean;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<MvcComponent> presenterFactoryProvider;

  private final Provider<ContextBean> appBeansProvider;

  private final Provider<UserSession> domainProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingActivityMembersInjector(Provider<MvcComponent> presenterFactoryProvider,
      Provider<ContextBean> appBeansProvider, Provider<UserSession> domainProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These checks take effect only when Java assertions are enabled. With assertions disabled, a
    // null provider fails only when injectMembers calls get() on it.
    assert presenterFactoryProvider != null;
    this.presenterFactoryProvider = presenterFactoryProvider;
    assert appBeansProvider != null;
    this.appBeansProvider = appBeansProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<MvcComponent> presenterFactoryProvider, Provider<ContextBean> appBeansProvider,
      Provider<UserSession> domainProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingActivityMembersInjector(presenterFactoryProvider, appBeansProvider, domainProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignments happen in this order, with one get() each. A failure part-way leaves the
    // earlier fields set and the later ones, including userPrefs, unchanged.
    instance.injectionProvider = presenterFactoryProvider.get();
    instance.beanContext = appBeansProvider.get();
    instance.userSession = domainProvider.get();
    instance.userPrefs = sharedPreferencesProvider.get();
  }
}
