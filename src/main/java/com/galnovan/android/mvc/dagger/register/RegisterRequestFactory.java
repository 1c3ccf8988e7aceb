/*
 * Hands out RegisterRequest objects for dependency injection: get constructs a new instance with
 * the empty constructor and runs membersInjector over it, so its HttpClient, RequestParamsFactory
 * and UserSession fields are set before it is returned.
 */
package com.galnovan.android.mvc.dagger.register;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RegisterRequestFactory implements Factory<RegisterRequest> {
    private final MembersInjector<RegisterRequest> membersInjector;

    public RegisterRequestFactory(MembersInjector<RegisterRequest> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public RegisterRequest get() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new RegisterRequest());
    }

    public static Factory<RegisterRequest> create(
            MembersInjector<RegisterRequest> membersInjector) {
        return new RegisterRequestFactory(membersInjector);
    }
}
