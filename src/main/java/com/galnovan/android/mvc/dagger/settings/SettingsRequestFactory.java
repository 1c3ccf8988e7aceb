/*
 * Creates SettingsRequest objects for the injection graph: get calls the empty constructor and
 * then membersInjector, so the returned instance already holds its HttpClient,
 * RequestParamsFactory, ApiUrlBuilder and KeyValueStore.
 */
package com.galnovan.android.mvc.dagger.settings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingsRequestFactory implements Factory<SettingsRequest> {
    private final MembersInjector<SettingsRequest> membersInjector;

    public SettingsRequestFactory(MembersInjector<SettingsRequest> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public SettingsRequest get() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new SettingsRequest());
    }

    public static Factory<SettingsRequest> create(
            MembersInjector<SettingsRequest> membersInjector) {
        return new SettingsRequestFactory(membersInjector);
    }
}
