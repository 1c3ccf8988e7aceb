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

/**
 * Root network component. It takes Context and Application from an outer AppComponent and builds
 * the HTTP clients, headers, stores and network receiver from NetModule and ServiceModule.
 */
public final class NetComponentImpl implements NetComponent {
  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  private Provider<BeanService> accountManagerProvider;

  private Provider<String> baseUrlProvider;

  private Provider<Map<String, String>> headersProvider;

  private Provider<NetParam> localDataSourceProvider;

  private Provider<NetParam> remoteDataSourceProvider;

  private Provider<List<RequestConfig>> interceptorsProvider;

  private Provider<ApiRequestBuilder> netConfigProvider;

  private Provider<HttpClient> requestApiProvider;

  private Provider<HttpClient> uploadApiProvider;

  private Provider<RequestParamsFactory> netServiceProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private b.a_2<SharedPreferencesStore> netClientProvider;

  private Provider<SharedPreferencesStore> netClientFactoryProvider;

  private Provider<KeyValueStore> netRepositoryProvider;

  private b.a_2<NetworkReceiver> netInterceptorProvider;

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
   * The order of assignment follows dependency: each create call must receive providers that have
   * already been assigned, since a provider still null at that point would be captured as null.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        new b.a.b_2<Context>() {
          private final AppComponent component = builder.contextModule;

          @Override
          public Context b() {
            return b.a.d.a(component.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.applicationProvider =
        new b.a.b_2<Application>() {
          private final AppComponent component = builder.contextModule;

          @Override
          public Application b() {
            return b.a.d.a(component.getApplication(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The providers wrapped in b.a.a_2.a hold one instance for each component. netServiceProvider
    // and the store and receiver chains below are not wrapped, so a new object may come back on
    // every get.
    this.accountManagerProvider = b.a.a_2.a(ServiceProvider.create(builder.serviceModule, contextProvider));
    this.baseUrlProvider = b.a.a_2.a(UserAgentFactory.create(builder.netModule, contextProvider));
    this.headersProvider = b.a.a_2.a(HeaderMapFactory.create(builder.netModule, baseUrlProvider));
    this.localDataSourceProvider = b.a.a_2.a(PrivateUserIdFactory.create(builder.netModule));
    this.remoteDataSourceProvider = b.a.a_2.a(TokenParamFactory.create(builder.netModule));
    // The interceptor list depends on the context and on both NetParam sources, so those have to
    // be set first.
    this.interceptorsProvider =
        b.a.a_2.a(
            HeaderListFactory.create(
                builder.netModule,
                contextProvider,
                localDataSourceProvider,
                remoteDataSourceProvider));
    this.netConfigProvider = b.a.a_2.a(ApiRequestBuilderFactory.create(builder.netModule));
    // The request client and the upload client are built from the same inputs; they differ only in
    // the factory used, RequestFactory or TimeoutRequestFactory.
    this.requestApiProvider =
        b.a.a_2.a(
            RequestFactory.create(
                builder.netModule,
                contextProvider,
                baseUrlProvider,
                interceptorsProvider,
                netConfigProvider));
    this.uploadApiProvider =
        b.a.a_2.a(
            TimeoutRequestFactory.create(
                builder.netModule,
                contextProvider,
                baseUrlProvider,
                interceptorsProvider,
                netConfigProvider));
    this.netServiceProvider = HttpClientFactory.create(builder.netModule);
    this.sharedPreferencesProvider =
        b.a.a_2.a(CachePrefsFactory.create(builder.netModule, contextProvider));
    // Chain of store providers: the SharedPreferences store is injected, then made by its factory,
    // then wrapped by ServiceFactory into the KeyValueStore that getNetClient returns.
    this.netClientProvider = SharedPreferencesStoreInjector.create(sharedPreferencesProvider);
    this.netClientFactoryProvider = SharedPreferencesStoreFactory.create(netClientProvider);
    this.netRepositoryProvider = b.a.a_2.a(ServiceFactory.create(builder.netModule, netClientFactoryProvider));
    // Chain of network receiver providers, which ends in the NetworkReceiverContract that
    // getUserSession returns.
    this.netInterceptorProvider = NetworkReceiverInjector.create(contextProvider);
    this.netInterceptorFactoryProvider = NetworkReceiverFactory.create(netInterceptorProvider);
    this.userSessionProvider = ConverterFactory.create(builder.netModule, netInterceptorFactoryProvider);
  }

  @Override
  public Context getContext() {
    return contextProvider.b();
  }

  @Override
  public Application getApplication() {
    return applicationProvider.b();
  }

  @Override
  public BeanService getAccountManager() {
    return accountManagerProvider.b();
  }

  @Override
  public String getBaseUrl() {
    return baseUrlProvider.b();
  }

  @Override
  public Map<String, String> getHeaders() {
    return headersProvider.b();
  }

  @Override
  public NetParam getLocalDataSource() {
    return localDataSourceProvider.b();
  }

  @Override
  public NetParam getRemoteDataSource() {
    return remoteDataSourceProvider.b();
  }

  @Override
  public List<RequestConfig> getInterceptors() {
    return interceptorsProvider.b();
  }

  @Override
  public HttpClient getRequestApi() {
    return requestApiProvider.b();
  }

  @Override
  public HttpClient getUploadApi() {
    return uploadApiProvider.b();
  }

  @Override
  public RequestParamsFactory getNetService() {
    return netServiceProvider.b();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return sharedPreferencesProvider.b();
  }

  @Override
  public KeyValueStore getNetClient() {
    return netRepositoryProvider.b();
  }

  @Override
  public NetworkReceiverContract getUserSession() {
    return userSessionProvider.b();
  }

  /**
   * serviceModule and netModule fall back to new default instances. contextModule is required.
   * serviceModule has no setter here, so only its default is ever used.
   */
  public static final class Builder {
    private ServiceModule serviceModule;

    private NetModule netModule;

    private AppComponent contextModule;

    private Builder() {}

    /**
     * A missing contextModule makes build fail at once, before any provider is created, rather
     * than later on the first getContext call.
     */
    public NetComponent build() {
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

    public Builder netModule(NetModule netModule) {
      this.netModule = b.a.d.a(netModule);
      return this;
    }

    public Builder contextModule(AppComponent contextModule) {
      this.contextModule = b.a.d.a(contextModule);
      return this;
    }
  }
}
