/*
 * Fills the two injectable fields of a BindNewEditTextFragment from two providers. The fragment's
 * presenter gets a value from the MvcComponent provider, and its accountInfo gets one from the
 * UserSession provider. An instance is built with create or the constructor and then used through
 * injectMembers.
 */
package com.galnovan.android.presentation.fragment.account;

import dagger.MembersInjector;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class BindNewEditTextFragmentInjector implements MembersInjector<BindNewEditTextFragment> {
    private final Provider<MvcComponent> controllerProvider;
    private final Provider<UserSession> accountServiceProvider;

    /**
     * The asserts check for null providers only when Java assertions are enabled. Otherwise any
     * provider passed in is stored as it is.
     */
    public BindNewEditTextFragmentInjector(Provider<MvcComponent> controllerProvider, Provider<UserSession> accountServiceProvider) {
        assert controllerProvider != null;
        this.controllerProvider = controllerProvider;
        assert accountServiceProvider != null;
        this.accountServiceProvider = accountServiceProvider;
    }

    public static MembersInjector<BindNewEditTextFragment> create(Provider<MvcComponent> controllerProvider, Provider<UserSession> accountServiceProvider) {
        return new BindNewEditTextFragmentInjector(controllerProvider, accountServiceProvider);
    }

    @Override
    public void injectMembers(BindNewEditTextFragment instance) {
        // A null fragment is rejected before any provider is touched. Each call then takes one
        // value from each provider, in order.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.controllerProvider.get();
            instance.accountInfo = this.accountServiceProvider.get();
        }
    }
}
