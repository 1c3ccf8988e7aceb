/*
 * Builds the networking graph. Context and Application come from a supplied framework
 * AppComponent, and every other binding is produced by NetModule or ServiceModule factories wired
 * in initialize. Most bindings are wrapped in DoubleCheck, so each is created once per component
 * and shared by the providers that use it; for example, the one base URL feeds the headers, the
 * request client and the upload client. Builder gathers the modules, initialize wires the
 * providers in dependency order, and the accessors just call get. Two bindings, getNetService and
 * getUserSession, are not cached here.
 */
package com.galnovan.android.mvc.dagger.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.privetix.framework.beans.factory.ServiceModule;
import com.privetix.framework.beans.factory.ServiceProvider;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.NetworkReceiverContract;
import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.impl.NetworkReceiver;
import com.privetix.framework.beans.net.impl.NetworkReceiverFactory;
import com.privetix.framework.beans.net.impl.NetworkReceiverInjector;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.net.impl.SharedPreferencesStore;
import com.privetix.framework.beans.net.impl.SharedPreferencesStoreFactory;
import com.privetix.framework.beans.net.impl.SharedPreferencesStoreInjector;
import com.privetix.framework.beans.service.BeanService;
import com.privetix.framework.component.AppComponent;
import com.galnovan.android.mvc.dagger.module.network.ApiRequestBuilderFactory;
import com.galnovan.android.mvc.dagger.network.CachePrefsFactory;
import com.galnovan.android.mvc.dagger.network.ConverterFactory;
import com.galnovan.android.mvc.dagger.network.HeaderListFactory;
import com.galnovan.android.mvc.dagger.network.HeaderMapFactory;
import com.galnovan.android.mvc.dagger.network.HttpClientFactory;
import com.galnovan.android.mvc.dagger.network.NetModule;
import com.galnovan.android.mvc.dagger.network.PrivateUserIdFactory;
import com.galnovan.android.mvc.dagger.network.RequestFactory;
import com.galnovan.android.mvc.dagger.network.ServiceFactory;
import com.galnovan.android.mvc.dagger.network.TimeoutRequestFactory;
import com.galnovan.android.mvc.dagger.network.TokenParamFactory;
import com.galnovan.android.mvc.dagger.network.UserAgentFactory;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.mvc.dagger.request.ApiRequestBuilder;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public final class NetComponentImpl implements NetComponent {
  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  private Provider<BeanService> accountManagerProvider;

  private Provider<String> baseUrlProvider;

  private Provider<Map<String, String>> headersProvider;

  private Provider<NetParam> localDataSourceProvider;

  private Provider<NetParam> remoteDataSourceProvider;

  private Provider<List<RequestConfig>> interceptorsProvider;

  /**
   * Holds the ApiRequestBuilder that both HttpClient providers take as their last dependency; no
   * public accessor exposes it.
   */
  private Provider<ApiRequestBuilder> netConfigProvider;

  private Provider<HttpClient> requestApiProvider;

  private Provider<HttpClient> uploadApiProvider;

  private Provider<RequestParamsFactory> netServiceProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Injects a SharedPreferencesStore with the cached SharedPreferences, so the store and
   * getSharedPreferences see the same instance.
   */
  private dagger.MembersInjector<SharedPreferencesStore> netClientProvider;

  private Provider<SharedPreferencesStore> netClientFactoryProvider;

  private Provider<KeyValueStore> netRepositoryProvider;

  private dagger.MembersInjector<NetworkReceiver> netInterceptorProvider;

  /**
   * Supplies NetworkReceiver instances injected with Context; ConverterFactory uses it to build
   * the NetworkReceiverContract.
   */
  private Provider<NetworkReceiver> netInterceptorFactoryProvider;

  private Provider<NetworkReceiverContract> userSessionProvider;

  private NetComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be created after the providers it takes. For example, headersProvider comes
   * after baseUrlProvider, and requestApiProvider comes after interceptorsProvider and
   * netConfigProvider. Reordering these steps would pass null providers into the factories.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        new dagger.internal.Factory<Context>() {
          // Captured when initialize runs. Context and Application are the only bindings read from
          // this outside component, and each is checked for null on every get.
          private final AppComponent component = builder.contextModule;

          @Override
          public Context get() {
            return dagger.internal.Preconditions.checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.applicationProvider =
        new dagger.internal.Factory<Application>() {
          private final AppComponent component = builder.contextModule;

          @Override
          public Application get() {
            return dagger.internal.Preconditions.checkNotNull(component.getApplication(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // ServiceModule and Context build the BeanService once; DoubleCheck keeps that instance for
    // every later getAccountManager call.
    this.accountManagerProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.create(builder.serviceModule, contextProvider));
    this.baseUrlProvider = dagger.internal.DoubleCheck.provider(UserAgentFactory.create(builder.netModule, contextProvider));
    this.headersProvider = dagger.internal.DoubleCheck.provider(HeaderMapFactory.create(builder.netModule, baseUrlProvider));
    this.localDataSourceProvider = dagger.internal.DoubleCheck.provider(PrivateUserIdFactory.create(builder.netModule));
    this.remoteDataSourceProvider = dagger.internal.DoubleCheck.provider(TokenParamFactory.create(builder.netModule));
    // The interceptor list combines Context with the two NetParam values, so all three are
    // resolved the first time the list is requested.
    this.interceptorsProvider =
        dagger.internal.DoubleCheck.provider(
            HeaderListFactory.create(
                builder.netModule,
                contextProvider,
                localDataSourceProvider,
                remoteDataSourceProvider));
    this.netConfigProvider = dagger.internal.DoubleCheck.provider(ApiRequestBuilderFactory.create(builder.netModule));
    // The request and upload clients take identical dependencies and differ only in the factory
    // used, so both share one base URL, one interceptor list and one ApiRequestBuilder.
    this.requestApiProvider =
        dagger.internal.DoubleCheck.provider(
            RequestFactory.create(
                builder.netModule,
                contextProvider,
                baseUrlProvider,
                interceptorsProvider,
                netConfigProvider));
    this.uploadApiProvider =
        dagger.internal.DoubleCheck.provider(
            TimeoutRequestFactory.create(
                builder.netModule,
                contextProvider,
                baseUrlProvider,
                interceptorsProvider,
                netConfigProvider));
    // Not wrapped in DoubleCheck, so this component keeps no instance and every getNetService call
    // goes back to the factory.
    this.netServiceProvider = HttpClientFactory.create(builder.netModule);
    this.sharedPreferencesProvider =
        dagger.internal.DoubleCheck.provider(CachePrefsFactory.create(builder.netModule, contextProvider));
    this.netClientProvider = SharedPreferencesStoreInjector.create(sharedPreferencesProvider);
    this.netClientFactoryProvider = SharedPreferencesStoreFactory.create(netClientProvider);
    // The KeyValueStore is cached even though the SharedPreferencesStore factory beneath it is
    // not, so getNetClient always returns the same store.
    this.netRepositoryProvider = dagger.internal.DoubleCheck.provider(ServiceFactory.create(builder.netModule, netClientFactoryProvider));
    this.netInterceptorProvider = NetworkReceiverInjector.create(contextProvider);
    this.netInterceptorFactoryProvider = NetworkReceiverFactory.create(netInterceptorProvider);
    // Not cached: every getUserSession call asks ConverterFactory again, and it draws a
    // NetworkReceiver from netInterceptorFactoryProvider.
    this.userSessionProvider = ConverterFactory.create(builder.netModule, netInterceptorFactoryProvider);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public Application getApplication() {
    return applicationProvider.get();
  }

  @Override
  public BeanService getAccountManager() {
    return accountManagerProvider.get();
  }

  @Override
  public String getBaseUrl() {
    return baseUrlProvider.get();
  }

  @Override
  public Map<String, String> getHeaders() {
    return headersProvider.get();
  }

  @Override
  public NetParam getLocalDataSource() {
    return localDataSourceProvider.get();
  }

  @Override
  public NetParam getRemoteDataSource() {
    return remoteDataSourceProvider.get();
  }

  @Override
  public List<RequestConfig> getInterceptors() {
    return interceptorsProvider.get();
  }

  @Override
  public HttpClient getRequestApi() {
    return requestApiProvider.get();
  }

  @Override
  public HttpClient getUploadApi() {
    return uploadApiProvider.get();
  }

  @Override
  public RequestParamsFactory getNetService() {
    return netServiceProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  @Override
  public KeyValueStore getNetClient() {
    return netRepositoryProvider.get();
  }

  @Override
  public NetworkReceiverContract getUserSession() {
    return userSessionProvider.get();
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private NetModule netModule;

    private AppComponent contextModule;

    private Builder() {}

    /**
     * netModule defaults to a new NetModule. contextModule is mandatory, so building without it
     * throws an IllegalStateException naming AppComponent.
     */
    public NetComponent build() {
      // This Builder has no method that sets serviceModule, so build always ends up using a
      // default ServiceModule.
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (contextModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() 
            + " must be set");
      }
      return new NetComponentImpl(this);
    }

    /**
     * Optionally replaces the default NetModule; null is rejected here with a
     * NullPointerException.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = dagger.internal.Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * Required, because it supplies Context and Application to the graph; null is rejected at
     * once.
     */
    public Builder contextModule(AppComponent contextModule) {
      this.contextModule = dagger.internal.Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
