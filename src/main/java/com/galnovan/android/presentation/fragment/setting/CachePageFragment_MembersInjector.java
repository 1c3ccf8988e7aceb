/*
 * Fills CachePageFragment's presenter field from an MvcComponent provider, with create as a static
 * factory and injectMembers doing the assignment on each call.
 */
package com.galnovan.android.presentation.fragment.setting;

import dagger.MembersInjector;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class CachePageFragment_MembersInjector implements MembersInjector<CachePageFragment> {
    private final Provider<MvcComponent> presenterProvider;

    public CachePageFragment_MembersInjector(Provider<MvcComponent> presenterProvider) {

        // The assert only checks when Java assertions are enabled; without them a null provider is
        // stored and fails at get() in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CachePageFragment> create(Provider<MvcComponent> presenterProvider) {
        return new CachePageFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CachePageFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
