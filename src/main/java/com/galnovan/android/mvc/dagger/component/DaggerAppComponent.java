/*
 * Builds the application-level dependency graph on top of a parent AppComponent3. The builder
 * requires that parent, and initialize wraps fifteen of the parent's getters as forwarding
 * providers. Five more bindings come from AppModule and ProviderModule factories. Four of those
 * five are wrapped in DoubleCheck, so getUserDomain, getApiUrls, getEventComponent and
 * getPushService each return one instance per component, while getSharedPreferences2 goes back to
 * its factory on every call. Every getter just calls get() on its provider field, and all wiring
 * happens once, in the constructor, before any getter can run.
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
import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.GalnovanApplicationMembersInjector;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.module.AppModule;
import com.galnovan.android.mvc.dagger.module.DataStoreProvider;
import com.galnovan.android.mvc.dagger.module.PreferencesProvider;
import com.galnovan.android.mvc.dagger.module.SessionProvider;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.mvc.dagger.provider.ChatHelperFactory;
import com.galnovan.android.mvc.dagger.provider.GetuiHelperFactory;
import com.galnovan.android.mvc.dagger.provider.ProviderModule;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * The fields down to systemConfigProvider forward to the parent component held by the builder;
   * the fields after it are built from local modules. Each is assigned once in initialize, which
   * the constructor calls, and is only read afterwards.
   */
  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  /**
   * Carries the parent's getAccountManager result, a BeanService, and backs this component's
   * getAccountManager.
   */
  private Provider<BeanService> configProvider;

  /**
   * Carries the parent's getBaseUrl value.
   */
  private Provider<String> stringProvider;

  private Provider<Map<String, String>> mapProvider;

  private Provider<List<RequestConfig>> listProvider;

  /**
   * This and secondRepositoryProvider are two NetParam bindings told apart only by the parent
   * getter they call: getLocalDataSource here, getRemoteDataSource below.
   */
  private Provider<NetParam> firstRepositoryProvider;

  private Provider<NetParam> secondRepositoryProvider;

  /**
   * Likewise two HttpClient bindings: getRequestApi here and getUploadApi below.
   */
  private Provider<HttpClient> firstNetProvider;

  private Provider<HttpClient> secondNetProvider;

  private Provider<RequestParamsFactory> netImplProvider;

  /**
   * The first of two SharedPreferences providers. This one forwards to the parent, while
   * secondPreferencesProvider is built locally from AppModule.
   */
  private Provider<SharedPreferences> preferencesProvider;

  private Provider<KeyValueStore> netClientProvider;

  private Provider<NetworkReceiverContract> netRequestProvider;

  private Provider<ContentSender> systemConfigProvider;

  /**
   * Cached per component through DoubleCheck, so getUserDomain and the application injector both
   * read this one instance.
   */
  private Provider<UserSession> domainProvider;

  /**
   * Also cached. Its factory is handed contextProvider and domainProvider, so any UserSession it
   * pulls is the cached one.
   */
  private Provider<ApiUrlBuilder> domainServiceProvider;

  private Provider<SharedPreferences> secondPreferencesProvider;

  /**
   * Cached MvcComponent from ProviderModule's ChatHelperFactory, returned by getEventComponent.
   */
  private Provider<MvcComponent> dataSourceProvider;

  /**
   * Cached LMGTHelper from ProviderModule, shared by getPushService and the application injector.
   */
  private Provider<LMGTHelper> pushProvider;

  /**
   * Members injector for GalnovanApplication, built from the same cached providers that back
   * getUserDomain, getApiUrls and getPushService. The injected application therefore shares those
   * instances with anything else that reads them here.
   */
  private dagger.MembersInjector<GalnovanApplication> applicationInjector;

  private DaggerAppComponent(Builder builder) {
    // The assert runs only when assertions are enabled. Without it, a null builder fails with
    // NullPointerException inside initialize, as soon as the first factory reads
    // builder.parentComponent.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set the parent with setAppModule, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final Builder builder) {
    // Each forwarding factory copies builder.parentComponent into its own final field when
    // constructed, then calls the matching parent getter on every get(). Nothing is cached at this
    // level, so repeated calls return whatever the parent returns each time.
    this.contextProvider =
        new dagger.internal.Factory<Context>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public Context get() {
            return provide();
          }

          public Context provide() {
            // A null from the parent throws NullPointerException with this message when get() is
            // called, not when the component is built; the same check guards every forwarding
            // factory below.
            return dagger.internal.Preconditions.checkNotNull(
                component.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.applicationProvider =
        new dagger.internal.Factory<Application>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public Application get() {
            return provide();
          }

          public Application provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getApplication(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.configProvider =
        new dagger.internal.Factory<BeanService>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public BeanService get() {
            return provide();
          }

          public BeanService provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getAccountManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.stringProvider =
        new dagger.internal.Factory<String>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public String get() {
            return provide();
          }

          public String provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getBaseUrl(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.mapProvider =
        new dagger.internal.Factory<Map<String, String>>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public Map<String, String> get() {
            return provide();
          }

          public Map<String, String> provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getHeaders(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.listProvider =
        new dagger.internal.Factory<List<RequestConfig>>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public List<RequestConfig> get() {
            return provide();
          }

          public List<RequestConfig> provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getInterceptors(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.firstRepositoryProvider =
        new dagger.internal.Factory<NetParam>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public NetParam get() {
            return provide();
          }

          public NetParam provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getLocalDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.secondRepositoryProvider =
        new dagger.internal.Factory<NetParam>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public NetParam get() {
            return provide();
          }

          public NetParam provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getRemoteDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.firstNetProvider =
        new dagger.internal.Factory<HttpClient>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public HttpClient get() {
            return provide();
          }

          public HttpClient provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getRequestApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.secondNetProvider =
        new dagger.internal.Factory<HttpClient>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public HttpClient get() {
            return provide();
          }

          public HttpClient provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getUploadApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.netImplProvider =
        new dagger.internal.Factory<RequestParamsFactory>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public RequestParamsFactory get() {
            return provide();
          }

          public RequestParamsFactory provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getNetService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.preferencesProvider =
        new dagger.internal.Factory<SharedPreferences>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public SharedPreferences get() {
            return provide();
          }

          public SharedPreferences provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getSharedPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.netClientProvider =
        new dagger.internal.Factory<KeyValueStore>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public KeyValueStore get() {
            return provide();
          }

          public KeyValueStore provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getNetClient(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.netRequestProvider =
        new dagger.internal.Factory<NetworkReceiverContract>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public NetworkReceiverContract get() {
            return provide();
          }

          public NetworkReceiverContract provide() {
            // NetworkReceiverContract comes from the parent's getUserSession, and ContentSender
            // below comes from getUserSession2. The parent getter named in each factory, not the
            // field name, decides the source.
            return dagger.internal.Preconditions.checkNotNull(
                component.getUserSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.systemConfigProvider =
        new dagger.internal.Factory<ContentSender>() {
          private final AppComponent3 component = builder.parentComponent;

          @Override
          public ContentSender get() {
            return provide();
          }

          public ContentSender provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getUserSession2(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck wraps the module factory, so the first get() creates the UserSession and later
    // calls, from any thread, return that same object for the life of this component.
    this.domainProvider = dagger.internal.DoubleCheck.provider(SessionProvider.create(builder.appModule));
    this.domainServiceProvider =
        dagger.internal.DoubleCheck.provider(
            DataStoreProvider.create(builder.appModule, contextProvider, domainProvider));
    // Not wrapped in DoubleCheck, so each getSharedPreferences2 call goes back to
    // PreferencesProvider; any reuse has to come from that factory.
    this.secondPreferencesProvider = PreferencesProvider.create(builder.appModule, contextProvider);
    this.dataSourceProvider =
        dagger.internal.DoubleCheck.provider(ChatHelperFactory.create(builder.providerModule, contextProvider));
    this.pushProvider =
        dagger.internal.DoubleCheck.provider(
            GetuiHelperFactory.create(
                builder.providerModule,
                contextProvider));
    this.applicationInjector =
        GalnovanApplicationMembersInjector.create(domainProvider, domainServiceProvider, pushProvider);
  }

  @Override
  public Context getContext() {
    // Each getter below only calls get() on its field, so whether it caches is decided by how that
    // provider was set up in initialize.
    return contextProvider.get();
  }

  @Override
  public Application getApplication() {
    return applicationProvider.get();
  }

  @Override
  public BeanService getAccountManager() {
    return configProvider.get();
  }

  @Override
  public String getBaseUrl() {
    return stringProvider.get();
  }

  @Override
  public Map<String, String> getHeaders() {
    return mapProvider.get();
  }

  @Override
  public List<RequestConfig> getInterceptors() {
    return listProvider.get();
  }

  @Override
  public NetParam getLocalDataSource() {
    return firstRepositoryProvider.get();
  }

  @Override
  public NetParam getRemoteDataSource() {
    return secondRepositoryProvider.get();
  }

  @Override
  public HttpClient getRequestApi() {
    return firstNetProvider.get();
  }

  @Override
  public HttpClient getUploadApi() {
    return secondNetProvider.get();
  }

  @Override
  public RequestParamsFactory getNetService() {
    return netImplProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return preferencesProvider.get();
  }

  @Override
  public KeyValueStore getNetClient() {
    return netClientProvider.get();
  }

  @Override
  public NetworkReceiverContract getUserSession() {
    return netRequestProvider.get();
  }

  @Override
  public ContentSender getUserSession2() {
    return systemConfigProvider.get();
  }

  @Override
  public UserSession getUserDomain() {
    // Returns the same instance on every call for this component because domainProvider is
    // DoubleCheck-wrapped; a second DaggerAppComponent would hold its own.
    return domainProvider.get();
  }

  @Override
  public ApiUrlBuilder getApiUrls() {
    return domainServiceProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences2() {
    // May produce a new result per call, unlike the cached getters around it.
    return secondPreferencesProvider.get();
  }

  @Override
  public MvcComponent getEventComponent() {
    return dataSourceProvider.get();
  }

  @Override
  public LMGTHelper getPushService() {
    return pushProvider.get();
  }

  @Override
  public void inject(GalnovanApplication application) {
    // Can be called again on the same application; because the three providers behind it are
    // cached, a repeat call supplies the same objects.
    applicationInjector.injectMembers(application);
  }

  /**
   * Collects the parent component and the two modules, and build passes itself to a new component
   * that reads them all during construction.
   */
  public static final class Builder {
    private AppModule appModule;

    private ProviderModule providerModule;

    private AppComponent3 parentComponent;

    private Builder() {}

    /**
     * Unset modules get default instances and are stored back on the builder, so building twice
     * from one builder reuses the same AppModule and ProviderModule objects, while each component
     * still gets its own DoubleCheck caches. A missing parent is the one hard failure:
     * IllegalStateException naming AppComponent3.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (parentComponent == null) {
        throw new IllegalStateException(AppComponent3.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Stores the parent AppComponent3 that every forwarding factory reads; a null argument throws
     * NullPointerException here, before build.
     */
    public Builder setAppModule(AppComponent3 parentComponent) {
      this.parentComponent = dagger.internal.Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }
}
