/*
 * Assigns the two injected fields of an AbstractContentSender. injectMembers takes one Context and
 * one HttpClient from the providers given to the constructor. The static helpers each set a single
 * field from a provider passed in with the call.
 */
package com.privetix.system.beans.sharing.base;

import android.content.Context;

import com.privetix.framework.beans.net.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the package-private fields of AbstractContentSender from the providers it is built with.
 */
public final class ContentSenderInjector implements MembersInjector<AbstractContentSender> {
    private final Provider<Context>    contextProvider;
    private final Provider<HttpClient> netClientProvider;

    public ContentSenderInjector(Provider<Context> contextProvider, Provider<HttpClient> netClientProvider) {
        this.contextProvider = contextProvider;
        this.netClientProvider = netClientProvider;
    }

    @Override
    public void injectMembers(AbstractContentSender instance) {
        // A null instance is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are called on each injection, so whether senders share a context or client
        // depends on the providers.
        instance.context = contextProvider.get();
        instance.netClient = netClientProvider.get();
    }

    public static void injectContext(AbstractContentSender instance,
            Provider<Context> contextProvider) {
        // The static helpers do not check the instance for null.
        instance.context = contextProvider.get();
    }

    public static void injectNetClient(AbstractContentSender instance,
            Provider<HttpClient> netClientProvider) {
        instance.netClient = netClientProvider.get();
    }
}
