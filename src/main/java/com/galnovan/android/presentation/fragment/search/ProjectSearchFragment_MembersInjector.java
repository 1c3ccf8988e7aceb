/*
 * Fills the six injectable fields of a ProjectSearchFragment from Dagger providers. The providers
 * are stored when the injector is built, either by the constructor or by the static create
 * factory, and are reused on every call. Each injectMembers call asks each provider once with
 * get() and assigns the result to a field of the fragment. Two fields are named differently from
 * their providers: the ApiUrlBuilder goes into projectDomain and the UserSession goes into
 * userDomain, so a rename on either side must keep this mapping.
 */
package com.galnovan.android.presentation.fragment.search;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectSearchFragment_MembersInjector implements MembersInjector<ProjectSearchFragment> {
  private final Provider<MvcComponent> presenterProvider;
  private final Provider<HttpClient> netLoaderProvider;
  private final Provider<RequestParamsFactory> netClientProvider;
  private final Provider<KeyValueStore> cacheProvider;
  private final Provider<ApiUrlBuilder> apiUrlBuilderProvider;
  private final Provider<UserSession> userSessionProvider;

  public ProjectSearchFragment_MembersInjector(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netLoaderProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> cacheProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<UserSession> userSessionProvider) {
    // These asserts only run when assertions are enabled; with them off, a null provider is stored
    // and fails later, with a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert netLoaderProvider != null;
    this.netLoaderProvider = netLoaderProvider;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert apiUrlBuilderProvider != null;
    this.apiUrlBuilderProvider = apiUrlBuilderProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ProjectSearchFragment> create(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netLoaderProvider, Provider<RequestParamsFactory> netClientProvider, Provider<KeyValueStore> cacheProvider, Provider<ApiUrlBuilder> apiUrlBuilderProvider, Provider<UserSession> userSessionProvider) {
    return new ProjectSearchFragment_MembersInjector(presenterProvider, netLoaderProvider, netClientProvider, cacheProvider, apiUrlBuilderProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(ProjectSearchFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field receives the MvcComponent, not a presenter object.
    instance.presenter = presenterProvider.get();
    instance.netRequester = netLoaderProvider.get();
    instance.netImpl = netClientProvider.get();
    instance.responseCache = cacheProvider.get();
    // The mapping is by type, not by name: the ApiUrlBuilder fills projectDomain and the
    // UserSession fills userDomain.
    instance.projectDomain = apiUrlBuilderProvider.get();
    instance.userDomain = userSessionProvider.get();
  }
}
