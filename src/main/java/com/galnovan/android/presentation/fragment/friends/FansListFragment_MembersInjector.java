/*
 * Implements Dagger's MembersInjector for FansListFragment by holding one provider for each
 * injected field. injectMembers reads a value from each provider and writes it into the matching
 * fragment field, including the inherited presenter. The static create method only forwards its
 * arguments to the constructor.
 */
package com.galnovan.android.presentation.fragment.friends;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FansListFragment_MembersInjector implements MembersInjector<FansListFragment> {
    /**
     * One provider per field it fills; the six are kept in the order injectMembers assigns them.
     */
    private final Provider<MvcComponent> mvcProvider;
    private final Provider<HttpClient> requesterProvider;
    private final Provider<RequestParamsFactory> netImplProvider;
    private final Provider<KeyValueStore> dataCacheProvider;
    private final Provider<ApiUrlBuilder> urlSignerProvider;
    private final Provider<UserSession> userRepoProvider;

    public FansListFragment_MembersInjector(
            Provider<MvcComponent> mvcProvider,
            Provider<HttpClient> requesterProvider,
            Provider<RequestParamsFactory> netImplProvider,
            Provider<KeyValueStore> dataCacheProvider,
            Provider<ApiUrlBuilder> urlSignerProvider,
            Provider<UserSession> userRepoProvider) {
        // These asserts reject null providers only when the JVM runs with assertions enabled;
        // otherwise a null is stored and fails later in injectMembers.
        assert mvcProvider != null;
        this.mvcProvider = mvcProvider;
        assert requesterProvider != null;
        this.requesterProvider = requesterProvider;
        assert netImplProvider != null;
        this.netImplProvider = netImplProvider;
        assert dataCacheProvider != null;
        this.dataCacheProvider = dataCacheProvider;
        assert urlSignerProvider != null;
        this.urlSignerProvider = urlSignerProvider;
        assert userRepoProvider != null;
        this.userRepoProvider = userRepoProvider;
    }

    /**
     * Returns the injector through its interface type; it behaves the same as calling the
     * constructor directly.
     */
    public static MembersInjector<FansListFragment> create(
            Provider<MvcComponent> mvcProvider,
            Provider<HttpClient> requesterProvider,
            Provider<RequestParamsFactory> netImplProvider,
            Provider<KeyValueStore> dataCacheProvider,
            Provider<ApiUrlBuilder> urlSignerProvider,
            Provider<UserSession> userRepoProvider) {
        return new FansListFragment_MembersInjector(
                mvcProvider, requesterProvider, netImplProvider, dataCacheProvider, urlSignerProvider, userRepoProvider);
    }

    @Override
    public void injectMembers(FansListFragment instance) {
        // A null fragment is rejected before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // presenter is not declared in FansListFragment itself and is filled from the MvcComponent
        // provider.
        instance.presenter = mvcProvider.get();
        // requestHandle and signedUrl are not injected and remain null until the fragment's own
        // code sets them.
        instance.requester = requesterProvider.get();
        instance.netImpl = netImplProvider.get();
        instance.dataCache = dataCacheProvider.get();
        instance.urlSigner = urlSignerProvider.get();
        instance.userRepo = userRepoProvider.get();
    }
}
