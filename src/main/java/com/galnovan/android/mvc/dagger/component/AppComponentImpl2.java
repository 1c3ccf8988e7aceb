/*
 * Builds a component that forwards every NetComponent accessor to an upstream NetComponent and
 * adds one binding of its own, the ContentSender returned by getUserSession2. Builder collects the
 * upstream component and an optional ConfigModule, and build validates them and passes itself to
 * the private constructor, which runs initialize once to wire all providers. Forwarding providers
 * call the upstream accessor on every get and reject null, so caching of those objects is decided
 * upstream. The ContentSender chain reuses the forwarded Context and request HttpClient providers
 * and is cached, so one component instance hands out a single ContentSender.
 */
package com.galnovan.android.mvc.dagger.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.NetworkReceiverContract;
import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.service.BeanService;
import com.privetix.system.beans.sharing.ContentSender;
import com.galnovan.android.mvc.dagger.module.beans.ConfigModule;
import com.galnovan.android.mvc.dagger.module.beans.ConfigProvider;
import com.galnovan.android.mvc.dagger.module.beans.config.ServerConfig;
import com.galnovan.android.mvc.dagger.module.beans.config.ServerConfigInjector;
import com.galnovan.android.mvc.dagger.module.beans.config.ServerConfigProvider;
import com.galnovan.android.mvc.dagger.net2.NetParam;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public final class AppComponentImpl2 implements AppComponent3 {
  /**
   * Every field is assigned once in initialize and afterwards only read, either by its accessor or
   * by a provider further down the chain.
   */
  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  private Provider<BeanService> accountManagerProvider;

  private Provider<String> baseUrlProvider;

  private Provider<Map<String, String>> headersProvider;

  private Provider<List<RequestConfig>> interceptorsProvider;

  private Provider<NetParam> localDataSourceProvider;

  private Provider<NetParam> remoteDataSourceProvider;

  private Provider<HttpClient> requestApiProvider;

  private Provider<HttpClient> uploadApiProvider;

  private Provider<RequestParamsFactory> netServiceProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<KeyValueStore> netClientProvider;

  /**
   * This provider forwards the upstream getUserSession result, and this component's getUserSession
   * returns it.
   */
  private Provider<NetworkReceiverContract> netConfigProvider;

  /**
   * Built from the forwarded Context and request HttpClient providers and handed to
   * ServerConfigProvider.create to produce repositoryFactoryProvider.
   */
  private dagger.MembersInjector<ServerConfig> repositoryProvider;

  private Provider<ServerConfig> repositoryFactoryProvider;

  /**
   * Wrapped in DoubleCheck, so the first get builds the ContentSender and every later get returns
   * that same instance.
   */
  private Provider<ContentSender> userSessionProvider;

  /**
   * The assert runs only when assertions are enabled; build always passes its own non-null
   * Builder.
   */
  private AppComponentImpl2(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. repositoryProvider is created from contextProvider and requestApiProvider,
   * so both must be assigned first, or null providers would be passed into the chain.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        new dagger.internal.Factory<Context>() {
          // Captures the upstream component when initialize runs; each anonymous factory below
          // does the same in its own field.
          private final NetComponent component = builder.appModule;

          @Override
          public Context get() {
            // Checked on every call: if the upstream returns null, checkNotNull throws a
            // NullPointerException with this message instead of handing null to callers.
            return dagger.internal.Preconditions.checkNotNull(
                component.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.applicationProvider =
        new dagger.internal.Factory<Application>() {
          private final NetComponent component = builder.appModule;

          @Override
          public Application get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getApplication(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.accountManagerProvider =
        new dagger.internal.Factory<BeanService>() {
          private final NetComponent component = builder.appModule;

          @Override
          public BeanService get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getAccountManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.baseUrlProvider =
        new dagger.internal.Factory<String>() {
          private final NetComponent component = builder.appModule;

          @Override
          public String get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getBaseUrl(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.headersProvider =
        new dagger.internal.Factory<Map<String, String>>() {
          private final NetComponent component = builder.appModule;

          @Override
          public Map<String, String> get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getHeaders(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.interceptorsProvider =
        new dagger.internal.Factory<List<RequestConfig>>() {
          private final NetComponent component = builder.appModule;

          @Override
          public List<RequestConfig> get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getInterceptors(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.localDataSourceProvider =
        new dagger.internal.Factory<NetParam>() {
          private final NetComponent component = builder.appModule;

          @Override
          public NetParam get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getLocalDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.remoteDataSourceProvider =
        new dagger.internal.Factory<NetParam>() {
          private final NetComponent component = builder.appModule;

          @Override
          public NetParam get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getRemoteDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.requestApiProvider =
        new dagger.internal.Factory<HttpClient>() {
          private final NetComponent component = builder.appModule;

          @Override
          public HttpClient get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getRequestApi(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.uploadApiProvider =
        new dagger.internal.Factory<HttpClient>() {
          private final NetComponent component = builder.appModule;

          @Override
          public HttpClient get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getUploadApi(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.netServiceProvider =
        new dagger.internal.Factory<RequestParamsFactory>() {
          private final NetComponent component = builder.appModule;

          @Override
          public RequestParamsFactory get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getNetService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.sharedPreferencesProvider =
        new dagger.internal.Factory<SharedPreferences>() {
          private final NetComponent component = builder.appModule;

          @Override
          public SharedPreferences get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getSharedPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.netClientProvider =
        new dagger.internal.Factory<KeyValueStore>() {
          private final NetComponent component = builder.appModule;

          @Override
          public KeyValueStore get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getNetClient(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.netConfigProvider =
        new dagger.internal.Factory<NetworkReceiverContract>() {
          private final NetComponent component = builder.appModule;

          @Override
          public NetworkReceiverContract get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getUserSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Chain behind getUserSession2. This injector feeds ServerConfigProvider.create, and that
    // provider goes with accountModule into ConfigProvider.create.
    this.repositoryProvider =
        ServerConfigInjector.create(contextProvider, requestApiProvider);
    this.repositoryFactoryProvider = ServerConfigProvider.create(repositoryProvider);
    // DoubleCheck uses double-checked locking, so concurrent first calls still produce only one
    // ContentSender.
    this.userSessionProvider =
        dagger.internal.DoubleCheck.provider(ConfigProvider.create(builder.accountModule, repositoryFactoryProvider));
  }

  /**
   * Each accessor below only calls get on its provider; forwarded ones query the upstream
   * component again every time.
   */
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
  public List<RequestConfig> getInterceptors() {
    return interceptorsProvider.get();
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
    return netClientProvider.get();
  }

  @Override
  public NetworkReceiverContract getUserSession() {
    return netConfigProvider.get();
  }

  /**
   * Unlike the other accessors, this one returns a value built and cached inside this component.
   */
  @Override
  public ContentSender getUserSession2() {
    return userSessionProvider.get();
  }

  /**
   * Obtained only through builder(); its setters may be called in any order before build.
   */
  public static final class Builder {
    private ConfigModule accountModule;

    private NetComponent appModule;

    private Builder() {}

    /**
     * accountModule is optional and defaults to a new ConfigModule. appModule is mandatory, so
     * calling build without it throws an IllegalStateException naming NetComponent.
     */
    public AppComponent3 build() {
      if (accountModule == null) {
        this.accountModule = new ConfigModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(
            NetComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl2(this);
    }

    /**
     * Rejects null at once with a NullPointerException, so a null can never reach the defaulting
     * in build.
     */
    public Builder accountModule(ConfigModule accountModule) {
      this.accountModule = dagger.internal.Preconditions.checkNotNull(accountModule);
      return this;
    }

    /**
     * Required; passing null throws here rather than leaving the failure to build.
     */
    public Builder appModule(NetComponent appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
