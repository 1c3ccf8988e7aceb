/*
 * Fills the fragment's injected fields from six providers. The constructor or the static create
 * stores the providers. Each injectMembers call then takes one fresh value from every provider and
 * assigns it to the matching field. The provider names differ from the field names:
 * netServiceProvider feeds netRequester, cacheProvider feeds pageCache and repositoryProvider
 * feeds dataRepository.
 */
package com.galnovan.android.presentation.fragment.detail;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectDetailStageFragment_MembersInjector implements MembersInjector<ProjectDetailStageFragment> {
    private final Provider<MvcComponent> presenterProvider;
    private final Provider<HttpClient> netServiceProvider;
    private final Provider<RequestParamsFactory> netClientProvider;
    private final Provider<KeyValueStore> cacheProvider;
    private final Provider<ApiUrlBuilder> urlBuilderProvider;
    private final Provider<UserSession> repositoryProvider;

    /**
     * Each provider is checked for null with assert, which only runs when assertions are enabled;
     * otherwise a null provider fails later in injectMembers.
     */
    public ProjectDetailStageFragment_MembersInjector(Provider<MvcComponent> presenterProvider,
                                              Provider<HttpClient> netServiceProvider,
                                              Provider<RequestParamsFactory> netClientProvider,
                                              Provider<KeyValueStore> cacheProvider,
                                              Provider<ApiUrlBuilder> urlBuilderProvider,
                                              Provider<UserSession> repositoryProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert netServiceProvider != null;
        this.netServiceProvider = netServiceProvider;
        assert netClientProvider != null;
        this.netClientProvider = netClientProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert urlBuilderProvider != null;
        this.urlBuilderProvider = urlBuilderProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(ProjectDetailStageFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // presenter is not declared in ProjectDetailStageFragment itself, so this assignment fills
        // a field it inherits.
        instance.presenter = presenterProvider.get();
        instance.netRequester = netServiceProvider.get();
        instance.netClient = netClientProvider.get();
        instance.pageCache = cacheProvider.get();
        instance.urlBuilder = urlBuilderProvider.get();
        instance.dataRepository = repositoryProvider.get();
    }

    /**
     * Builds the same injector as the constructor, taking the providers in the same order.
     */
    public static MembersInjector<ProjectDetailStageFragment> create(
            Provider<MvcComponent> presenterProvider,
            Provider<HttpClient> netServiceProvider,
            Provider<RequestParamsFactory> netClientProvider,
            Provider<KeyValueStore> cacheProvider,
            Provider<ApiUrlBuilder> urlBuilderProvider,
            Provider<UserSession> repositoryProvider) {

        return new ProjectDetailStageFragment_MembersInjector(presenterProvider, netServiceProvider,
                netClientProvider, cacheProvider, urlBuilderProvider, repositoryProvider);
    }
}
