/*
 * Fills the three @Inject fields of an existing CommentApi from their Providers, with one get call
 * per field on each injection. The providers are stored once at construction, and create is a
 * static shortcut for the constructor.
 */
package com.galnovan.android.mvc.dagger.comment;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentApiMembersInjector implements MembersInjector<CommentApi> {
    private final Provider<UserSession> userSessionProvider;

    private final Provider<HttpClient> netServiceProvider;

    private final Provider<RequestParamsFactory> requestFactoryProvider;

    public CommentApiMembersInjector(
            Provider<UserSession> userSessionProvider,
            Provider<HttpClient> netServiceProvider,
            Provider<RequestParamsFactory> requestFactoryProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later, when injectMembers calls get on it.
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert netServiceProvider != null;
        this.netServiceProvider = netServiceProvider;
        assert requestFactoryProvider != null;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static MembersInjector<CommentApi> create(
            Provider<UserSession> userSessionProvider,
            Provider<HttpClient> netServiceProvider,
            Provider<RequestParamsFactory> requestFactoryProvider) {
        return new CommentApiMembersInjector(
                userSessionProvider, netServiceProvider, requestFactoryProvider);
    }

    @Override
    public void injectMembers(CommentApi instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider again, so whether two CommentApi objects share a
        // UserSession or HttpClient depends on the scope of those providers.
        instance.userSession = userSessionProvider.get();
        instance.netService = netServiceProvider.get();
        instance.requestFactory = requestFactoryProvider.get();
    }
}
