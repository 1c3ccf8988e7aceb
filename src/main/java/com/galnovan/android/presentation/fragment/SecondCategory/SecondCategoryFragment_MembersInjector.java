/*
 * Fills the injectable fields of a SecondCategoryFragment from five Provider objects given to the
 * constructor or to create. injectMembers calls get() on each provider and assigns the result
 * directly. This works because presenter and the package-private @Inject fields httpClient,
 * httpClientImpl, netConfig and dataRepository can be reached from this package. Every call asks
 * the providers again.
 */
package com.galnovan.android.presentation.fragment.SecondCategory;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class SecondCategoryFragment_MembersInjector implements dagger.MembersInjector<SecondCategoryFragment> {
    /**
     * Names do not match targets: netServiceProvider feeds httpClient, netClientProvider feeds
     * httpClientImpl, netConfigProvider feeds netConfig, and dataRepositoryProvider feeds
     * dataRepository.
     */
    private final Provider<MvcComponent> presenterProvider;
    private final Provider<HttpClient> netServiceProvider;
    private final Provider<RequestParamsFactory> netClientProvider;
    private final Provider<KeyValueStore> netConfigProvider;
    private final Provider<ApiUrlBuilder> dataRepositoryProvider;

    public SecondCategoryFragment_MembersInjector(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netServiceProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> netConfigProvider, Provider<ApiUrlBuilder> dataRepositoryProvider) {
        // These null checks run only when assertions are enabled; otherwise a null provider fails
        // at its first get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert netServiceProvider != null;
        this.netServiceProvider = netServiceProvider;
        assert netClientProvider != null;
        this.netClientProvider = netClientProvider;
        assert netConfigProvider != null;
        this.netConfigProvider = netConfigProvider;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static dagger.MembersInjector<SecondCategoryFragment> create(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netServiceProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> netConfigProvider, Provider<ApiUrlBuilder> dataRepositoryProvider) {
        return new SecondCategoryFragment_MembersInjector(presenterProvider, netServiceProvider, netClientProvider, netConfigProvider, dataRepositoryProvider);
    }

    @Override
    public void injectMembers(SecondCategoryFragment instance) {
        // A null fragment is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.presenter = presenterProvider.get();
        instance.httpClient = netServiceProvider.get();
        instance.httpClientImpl = netClientProvider.get();
        instance.netConfig = netConfigProvider.get();
        instance.dataRepository = dataRepositoryProvider.get();
    }
}
