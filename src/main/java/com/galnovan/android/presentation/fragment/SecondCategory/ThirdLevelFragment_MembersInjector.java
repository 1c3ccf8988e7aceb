/*
 * Fills the six fields that ThirdLevelFragment inherits, using the same provider-to-field pairing
 * as BaseThirdLevelFragment_MembersInjector. The providers are stored by the constructor or by
 * create. Each injectMembers call then asks every provider again through get() and assigns the
 * results directly, in declaration order.
 */
package com.galnovan.android.presentation.fragment.SecondCategory;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import javax.inject.Provider;

public final class ThirdLevelFragment_MembersInjector implements dagger.MembersInjector<ThirdLevelFragment> {
    /**
     * Names do not match targets: netServiceProvider feeds netService, netClientProvider feeds
     * netServiceImpl, netConfigProvider feeds cacheService, dataRepositoryProvider feeds
     * videoRepository, and configRepositoryProvider feeds categoryRepository.
     */
    private final Provider<MvcComponent> presenterProvider;
    private final Provider<HttpClient> netServiceProvider;
    private final Provider<RequestParamsFactory> netClientProvider;
    private final Provider<KeyValueStore> netConfigProvider;
    private final Provider<ApiUrlBuilder> dataRepositoryProvider;
    private final Provider<UserSession> configRepositoryProvider;

    public ThirdLevelFragment_MembersInjector(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netServiceProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> netConfigProvider, Provider<ApiUrlBuilder> dataRepositoryProvider, Provider<UserSession> configRepositoryProvider) {
        // These asserts check for null only when assertions are enabled; otherwise a null provider
        // throws NullPointerException at its first get().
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
        assert configRepositoryProvider != null;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    public static dagger.MembersInjector<ThirdLevelFragment> create(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netServiceProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> netConfigProvider, Provider<ApiUrlBuilder> dataRepositoryProvider, Provider<UserSession> configRepositoryProvider) {
        return new ThirdLevelFragment_MembersInjector(presenterProvider, netServiceProvider, netClientProvider, netConfigProvider, dataRepositoryProvider, configRepositoryProvider);
    }

    @Override
    public void injectMembers(ThirdLevelFragment instance) {
        // A null fragment is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Whether repeated injections share objects is decided by each Provider's get(), not here.
        instance.presenter = presenterProvider.get();
        instance.netService = netServiceProvider.get();
        instance.netServiceImpl = netClientProvider.get();
        instance.cacheService = netConfigProvider.get();
        instance.videoRepository = dataRepositoryProvider.get();
        instance.categoryRepository = configRepositoryProvider.get();
    }
}
