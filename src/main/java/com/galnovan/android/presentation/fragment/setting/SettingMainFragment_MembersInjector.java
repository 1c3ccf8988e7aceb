/*
 * Injects SettingMainFragment's three dependencies: the presenter from an MvcComponent provider,
 * accountManager from a UserSession provider and sharedPreferences from a SharedPreferences
 * provider. create is a static factory over the constructor, and injectMembers performs all three
 * assignments on each call, in that order.
 */
package com.galnovan.android.presentation.fragment.setting;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class SettingMainFragment_MembersInjector implements MembersInjector<SettingMainFragment> {
    private final Provider<MvcComponent> presenterProvider;
    private final Provider<UserSession> accountProvider;
    private final Provider<SharedPreferences> prefsProvider;

    public SettingMainFragment_MembersInjector(Provider<MvcComponent> presenterProvider,
                                              Provider<UserSession> accountProvider,
                                              Provider<SharedPreferences> prefsProvider) {

        // Each assert runs only with Java assertions enabled; without them a null provider is
        // stored and fails at its get() call in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<SettingMainFragment> create(Provider<MvcComponent> presenterProvider,
                                                              Provider<UserSession> accountProvider,
                                                              Provider<SharedPreferences> prefsProvider) {
        return new SettingMainFragment_MembersInjector(presenterProvider, accountProvider, prefsProvider);
    }

    @Override
    public void injectMembers(SettingMainFragment instance) {
        // Null targets are refused before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.accountManager = accountProvider.get();
        instance.sharedPreferences = prefsProvider.get();
    }
}
