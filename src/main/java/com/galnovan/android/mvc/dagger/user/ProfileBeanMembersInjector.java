/*
 * Sets the three @Inject fields of a ProfileBean from the Providers passed in at construction.
 * ProfileBeanFactory calls injectMembers right after the no-arg constructor. Because the fields
 * are package-private, this class, in the same package, can assign them directly.
 */
package com.galnovan.android.mvc.dagger.user;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.UserSession;

import javax.inject.Provider;

public final class ProfileBeanMembersInjector implements dagger.MembersInjector<ProfileBean> {
    private final Provider<HttpClient> netBeanProvider;
    private final Provider<RequestParamsFactory> paramsBuilderProvider;
    private final Provider<UserSession> userDomainProvider;

    public ProfileBeanMembersInjector(Provider<HttpClient> netBeanProvider,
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

    public static dagger.MembersInjector<ProfileBean> create(Provider<HttpClient> netBeanProvider,
            Provider<RequestParamsFactory> paramsBuilderProvider,
            Provider<UserSession> userDomainProvider) {
        return new ProfileBeanMembersInjector(netBeanProvider,
                paramsBuilderProvider, userDomainProvider);
    }

    @Override
    public void injectMembers(ProfileBean instance) {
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
