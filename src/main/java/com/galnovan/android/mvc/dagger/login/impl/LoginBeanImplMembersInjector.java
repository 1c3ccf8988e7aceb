/*
 * Sets the three @Inject fields of a LoginBeanImpl from the Providers passed in at construction.
 * LoginBeanImplFactory calls injectMembers right after the no-arg constructor. Because the fields
 * are package-private, this class, in the same package, can assign them directly.
 */
package com.galnovan.android.mvc.dagger.login.impl;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.UserSession;

import javax.inject.Provider;

public final class LoginBeanImplMembersInjector implements dagger.MembersInjector<LoginBeanImpl> {
    private final Provider<HttpClient> netBeanProvider;
    private final Provider<RequestParamsFactory> paramsBuilderProvider;
    private final Provider<UserSession> userDomainProvider;

    public LoginBeanImplMembersInjector(Provider<HttpClient> netBeanProvider,
            Provider<RequestParamsFactory> paramsBuilderProvider,
            Provider<UserSession> userDomainProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider shows up later
        // as a NullPointerException inside injectMembers.
        assert netBeanProvider != null;
        this.netBeanProvider = netBeanProvider;
        assert paramsBuilderProvider != null;
        this.paramsBuilderProvider = paramsBuilderProvider;
        assert userDomainProvider != null;
        this.userDomainProvider = userDomainProvider;
    }

    public static dagger.MembersInjector<LoginBeanImpl> create(
            Provider<HttpClient> netBeanProvider,
            Provider<RequestParamsFactory> paramsBuilderProvider,
            Provider<UserSession> userDomainProvider) {
        return new LoginBeanImplMembersInjector(netBeanProvider,
                paramsBuilderProvider, userDomainProvider);
    }

    @Override
    public void injectMembers(LoginBeanImpl instance) {
        // A null target fails here at once with a clear message, before any field write.
        if (instance == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }
        // Every call asks each provider again, so whether beans share one HttpClient, factory or
        // session depends on how the providers are bound.
        instance.netBean = netBeanProvider.get();
        instance.paramsBuilder = paramsBuilderProvider.get();
        instance.userDomain = userDomainProvider.get();
    }

}
