/*
 * Fills the six injectable fields of a DiscoveryFragment from Dagger providers. The constructor,
 * or the static create factory, keeps one Provider per field. Each injectMembers call then asks
 * every provider for a value and writes it straight into the fragment's fields, so those fields
 * cannot be private. Nothing is cached here, so whether the same object comes back on each
 * injection depends on how each provider is scoped.
 */
package com.galnovan.android.presentation.fragment.main;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryFragment_MembersInjector implements MembersInjector<DiscoveryFragment> {
  private final Provider<MvcComponent> presenterProvider;
  private final Provider<HttpClient> netServiceProvider;
  private final Provider<RequestParamsFactory> netImplProvider;
  private final Provider<KeyValueStore> netClientProvider;
  private final Provider<ApiUrlBuilder> stageRepositoryProvider;
  private final Provider<UserSession> configRepositoryProvider;

  public DiscoveryFragment_MembersInjector(Provider<MvcComponent> presenterProvider,
      Provider<HttpClient> netServiceProvider,
      Provider<RequestParamsFactory> netImplProvider,
      Provider<KeyValueStore> netClientProvider,
      Provider<ApiUrlBuilder> stageRepositoryProvider,
      Provider<UserSession> configRepositoryProvider) {  
    // The null checks are Java asserts, so they run only when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;  
    assert netImplProvider != null;
    this.netImplProvider = netImplProvider;  
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;  
    assert stageRepositoryProvider != null;
    this.stageRepositoryProvider = stageRepositoryProvider;  
    assert configRepositoryProvider != null;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  /**
   * Same as calling the constructor, with the result typed as the MembersInjector interface.
   */
  public static MembersInjector<DiscoveryFragment> create(Provider<MvcComponent> presenterProvider, Provider<HttpClient> netServiceProvider, Provider<RequestParamsFactory> netImplProvider, Provider<KeyValueStore> netClientProvider, Provider<ApiUrlBuilder> stageRepositoryProvider, Provider<UserSession> configRepositoryProvider) {  
      return new DiscoveryFragment_MembersInjector(presenterProvider, netServiceProvider, netImplProvider, netClientProvider, stageRepositoryProvider, configRepositoryProvider);
  }

  @Override
  public void injectMembers(DiscoveryFragment instance) {  
    // Injecting into null fails at once with an explicit message rather than on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, in field order. The provider names do not
    // match the field names, so keep this mapping when adding or renaming fields.
    instance.presenter = presenterProvider.get();  
    instance.netService = netServiceProvider.get();  
    instance.netImpl = netImplProvider.get();  
    instance.netClient = netClientProvider.get();  
    instance.stageRepository = stageRepositoryProvider.get();  
    instance.configRepository = configRepositoryProvider.get();
  }

}
