/*
 * Sets the HttpClient, RequestParamsFactory and UserSession fields of a RegisterRequest from three
 * Providers held since construction. The static create method only forwards to the constructor,
 * with the same argument order.
 */
package com.galnovan.android.mvc.dagger.register;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterRequestMembersInjector implements MembersInjector<RegisterRequest> {
    private final Provider<HttpClient> netServiceProvider;

    private final Provider<RequestParamsFactory> requestFactoryProvider;

    private final Provider<UserSession> userSessionProvider;

    public RegisterRequestMembersInjector(
            Provider<HttpClient> netServiceProvider,
            Provider<RequestParamsFactory> requestFactoryProvider,
            Provider<UserSession> userSessionProvider) {
        // The asserts are checked only when JVM assertions are on; without them a null provider is
        // accepted here and surfaces as a NullPointerException inside injectMembers.
        assert netServiceProvider != null;
        this.netServiceProvider = netServiceProvider;
        assert requestFactoryProvider != null;
        this.requestFactoryProvider = requestFactoryProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
    }

    public static MembersInjector<RegisterRequest> create(
            Provider<HttpClient> netServiceProvider,
            Provider<RequestParamsFactory> requestFactoryProvider,
            Provider<UserSession> userSessionProvider) {
        return new RegisterRequestMembersInjector(
                netServiceProvider, requestFactoryProvider, userSessionProvider);
    }

    @Override
    public void injectMembers(RegisterRequest instance) {
        // A null target is rejected up front with an explicit message instead of failing on the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are written in declaration order, each from a new get call on its provider.
        instance.netService = netServiceProvider.get();
        instance.requestFactory = requestFactoryProvider.get();
        instance.userSession = userSessionProvider.get();
    }
}
