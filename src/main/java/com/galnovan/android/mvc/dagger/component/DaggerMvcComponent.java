/*
 * Builds a page-level graph that depends entirely on an AppComponent passed to the builder. Twenty
 * forwarding providers re-expose every AppComponent getter. The rest of initialize chains members
 * injectors, factories and ApiModule or TimeApiModule providers to assemble the request and
 * service objects that the inject methods place into AccountPresenter, MessageController,
 * VersionCheckController and RequestController. Nothing here is wrapped in DoubleCheck, so this
 * component keeps no cache of its own, and shared instances exist only where the AppComponent or
 * the project factories supply them.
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
import com.galnovan.android.mvc.account.AccountPresenter;
import com.galnovan.android.mvc.account.ControllerMembersInjector;
import com.galnovan.android.mvc.account.MessageController;
import com.galnovan.android.mvc.account.MessageControllerInjector;
import com.galnovan.android.mvc.account.RequestController;
import com.galnovan.android.mvc.account.RequestControllerInjector;
import com.galnovan.android.mvc.account.VersionCheckController;
import com.galnovan.android.mvc.account.VersionCheckControllerInjector;
import com.galnovan.android.mvc.dagger.comment.CommentApi;
import com.galnovan.android.mvc.dagger.comment.CommentApiFactory;
import com.galnovan.android.mvc.dagger.comment.CommentApiMembersInjector;
import com.galnovan.android.mvc.dagger.event.EventApi;
import com.galnovan.android.mvc.dagger.event.EventApiImpl;
import com.galnovan.android.mvc.dagger.event.EventApiImpl_Factory;
import com.galnovan.android.mvc.dagger.event.EventApiImpl_MembersInjector;
import com.galnovan.android.mvc.dagger.login.LoginService;
import com.galnovan.android.mvc.dagger.login.impl.LoginBeanImpl;
import com.galnovan.android.mvc.dagger.login.impl.LoginBeanImplFactory;
import com.galnovan.android.mvc.dagger.login.impl.LoginBeanImplMembersInjector;
import com.galnovan.android.mvc.dagger.module.api.ApiModule;
import com.galnovan.android.mvc.dagger.module.api.AuthApiProvider;
import com.galnovan.android.mvc.dagger.module.api.StatsApiProvider;
import com.galnovan.android.mvc.dagger.module.api.TimeApiModule;
import com.galnovan.android.mvc.dagger.module.api.TimeApiProvider;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.net.impl.RegisterSender;
import com.galnovan.android.mvc.dagger.net.impl.RegisterSenderFactory;
import com.galnovan.android.mvc.dagger.net.impl.RegisterSenderMembersInjector;
import com.galnovan.android.mvc.dagger.net.impl.SmsCodeSender;
import com.galnovan.android.mvc.dagger.net.impl.SmsCodeSenderFactory;
import com.galnovan.android.mvc.dagger.net.impl.SmsCodeSenderMembersInjector;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.mvc.dagger.register.RegisterRequest;
import com.galnovan.android.mvc.dagger.register.RegisterRequestFactory;
import com.galnovan.android.mvc.dagger.register.RegisterRequestMembersInjector;
import com.galnovan.android.mvc.dagger.settings.SettingsRequest;
import com.galnovan.android.mvc.dagger.settings.SettingsRequestFactory;
import com.galnovan.android.mvc.dagger.settings.SettingsRequestMembersInjector;
import com.galnovan.android.mvc.dagger.user.ProfileBean;
import com.galnovan.android.mvc.dagger.user.ProfileBeanFactory;
import com.galnovan.android.mvc.dagger.user.ProfileBeanMembersInjector;
import com.galnovan.android.mvc.dagger.user.RequestService;
import com.galnovan.android.mvc.dagger.user.UserStateBean;
import com.galnovan.android.mvc.dagger.user.UserStateBeanFactory;
import com.galnovan.android.mvc.dagger.user.UserStateBeanMembersInjector;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerMvcComponent implements PageComponent {
  /**
   * Fields are declared in a different order from their assignment in initialize. The assignment
   * order is the one that matters, because each create call receives the providers it is given at
   * that moment.
   */
  private Provider<RegisterRequest> registerRequestProvider;

  private Provider<RequestService> requestServiceProvider;

  /**
   * Members injectors and their factories come in pairs, and each factory is created from its
   * injector, so the injector must exist first.
   */
  private dagger.MembersInjector<RegisterSender> registerSenderMembersInjector;

  private Provider<RegisterSender> registerSenderProvider;

  private dagger.MembersInjector<SmsCodeSender> smsCodeSenderMembersInjector;

  private Provider<SmsCodeSender> smsCodeSenderProvider;

  private dagger.MembersInjector<ProfileBean> profileBeanMembersInjector;

  private Provider<ProfileBean> profileBeanProvider;

  private dagger.MembersInjector<UserStateBean> userStateBeanMembersInjector;

  private Provider<UserStateBean> userStateBeanProvider;

  /**
   * No provider is kept for AccountPresenter, MessageController, VersionCheckController or
   * RequestController; those objects are only filled through the inject methods.
   */
  private dagger.MembersInjector<AccountPresenter> accountPresenterMembersInjector;

  private dagger.MembersInjector<CommentApi> commentApiMembersInjector;

  private Provider<CommentApi> commentApiProvider;

  private dagger.MembersInjector<MessageController> messageControllerMembersInjector;

  private dagger.MembersInjector<SettingsRequest> settingsRequestMembersInjector;

  private Provider<SettingsRequest> settingsRequestProvider;

  private dagger.MembersInjector<VersionCheckController> versionCheckControllerMembersInjector;

  private dagger.MembersInjector<EventApiImpl> eventApiImplMembersInjector;

  private Provider<EventApiImpl> eventApiImplProvider;

  private Provider<EventApi> eventApiProvider;

  private dagger.MembersInjector<RequestController> requestControllerMembersInjector;

  /**
   * From here the fields mirror DaggerAppComponent's, but every one forwards to the parent
   * AppComponent instead of building or caching anything.
   */
  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  private Provider<BeanService> configProvider;

  private Provider<String> stringProvider;

  private Provider<Map<String, String>> mapProvider;

  private Provider<List<RequestConfig>> listProvider;

  private Provider<NetParam> firstRepositoryProvider;

  private Provider<NetParam> secondRepositoryProvider;

  private Provider<HttpClient> firstNetProvider;

  private Provider<HttpClient> secondNetProvider;

  private Provider<RequestParamsFactory> netImplProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<KeyValueStore> netClientProvider;

  private Provider<NetworkReceiverContract> netRequestProvider;

  private Provider<ContentSender> systemConfigProvider;

  /**
   * Forwards to the parent's getUserDomain, so whether every consumer here shares one UserSession
   * depends on the parent's caching.
   */
  private Provider<UserSession> domainProvider;

  private Provider<ApiUrlBuilder> domainServiceProvider;

  private Provider<SharedPreferences> secondPreferencesProvider;

  private Provider<MvcComponent> dataSourceProvider;

  private Provider<LMGTHelper> pushProvider;

  private dagger.MembersInjector<GalnovanApplication> applicationInjector;

  private dagger.MembersInjector<LoginBeanImpl> loginBeanImplMembersInjector;

  private Provider<LoginBeanImpl> loginBeanImplProvider;

  /**
   * LoginService as exposed by ApiModule's AuthApiProvider, which wraps the LoginBeanImpl
   * provider.
   */
  private Provider<LoginService> loginServiceProvider;

  private dagger.MembersInjector<RegisterRequest> registerRequestMembersInjector;

  private DaggerMvcComponent(Builder builder) {
    // A null builder fails in initialize when the first forwarding factory reads
    // builder.appComponent, unless assertions are enabled, in which case this assert fails first.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set the parent with setAppModule before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final Builder builder) {
    // Same pattern as the parent's wiring: each factory captures builder.appComponent when
    // constructed and calls the matching getter on every get(), with checkNotNull turning a null
    // result into NullPointerException at that moment.
    this.contextProvider =
        new dagger.internal.Factory<Context>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public Context get() {
            return provide();
          }

          public Context provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.applicationProvider =
        new dagger.internal.Factory<Application>() {
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
    // Carries getRequestApi's HttpClient. It is the client given to every request and service
    // object built in this component, while the upload client is only re-exposed through
    // getUploadApi.
    this.firstNetProvider =
        new dagger.internal.Factory<HttpClient>() {
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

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
          private final AppComponent component = builder.appComponent;

          @Override
          public NetworkReceiverContract get() {
            return provide();
          }

          public NetworkReceiverContract provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getUserSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.systemConfigProvider =
        new dagger.internal.Factory<ContentSender>() {
          private final AppComponent component = builder.appComponent;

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
    // UserSession is not built here; it is fetched from the parent on each get(), so a parent that
    // caches it makes it shared across both graphs.
    this.domainProvider =
        new dagger.internal.Factory<UserSession>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public UserSession get() {
            return provide();
          }

          public UserSession provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getUserDomain(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.domainServiceProvider =
        new dagger.internal.Factory<ApiUrlBuilder>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public ApiUrlBuilder get() {
            return provide();
          }

          public ApiUrlBuilder provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getApiUrls(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Forwards to getSharedPreferences2, which is separate from the getSharedPreferences forwarder
    // above; AccountPresenter receives this second one.
    this.secondPreferencesProvider =
        new dagger.internal.Factory<SharedPreferences>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public SharedPreferences get() {
            return provide();
          }

          public SharedPreferences provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getSharedPreferences2(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.dataSourceProvider =
        new dagger.internal.Factory<MvcComponent>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public MvcComponent get() {
            return provide();
          }

          public MvcComponent provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getEventComponent(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.pushProvider =
        new dagger.internal.Factory<LMGTHelper>() {
          private final AppComponent component = builder.appComponent;

          @Override
          public LMGTHelper get() {
            return provide();
          }

          public LMGTHelper provide() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getPushService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Built from the forwarding providers, so a GalnovanApplication injected here receives
    // whatever the parent's getUserDomain, getApiUrls and getPushService return.
    this.applicationInjector =
        GalnovanApplicationMembersInjector.create(domainProvider, domainServiceProvider, pushProvider);
    // LoginBeanImpl is injected with the request HttpClient, the RequestParamsFactory and the
    // UserSession; AuthApiProvider then exposes it through apiModule as a LoginService.
    this.loginBeanImplMembersInjector =
        LoginBeanImplMembersInjector.create(firstNetProvider, netImplProvider, domainProvider);
    this.loginBeanImplProvider = LoginBeanImplFactory.create(loginBeanImplMembersInjector);
    this.loginServiceProvider =
        AuthApiProvider.create(builder.apiModule, loginBeanImplProvider);
    // RegisterRequest gets the same three inputs, and StatsApiProvider turns it into the
    // RequestService binding.
    this.registerRequestMembersInjector =
        RegisterRequestMembersInjector.create(firstNetProvider, netImplProvider, domainProvider);
    this.registerRequestProvider = RegisterRequestFactory.create(registerRequestMembersInjector);
    this.requestServiceProvider =
        StatsApiProvider.create(builder.apiModule, registerRequestProvider);
    // RegisterSender and SmsCodeSender take only the HttpClient and RequestParamsFactory, not the
    // session.
    this.registerSenderMembersInjector =
        RegisterSenderMembersInjector.create(firstNetProvider, netImplProvider);
    this.registerSenderProvider = RegisterSenderFactory.create(registerSenderMembersInjector);
    this.smsCodeSenderMembersInjector =
        SmsCodeSenderMembersInjector.create(firstNetProvider, netImplProvider);
    this.smsCodeSenderProvider = SmsCodeSenderFactory.create(smsCodeSenderMembersInjector);
    // ProfileBean and UserStateBean also receive the session, like LoginBeanImpl.
    this.profileBeanMembersInjector =
        ProfileBeanMembersInjector.create(firstNetProvider, netImplProvider, domainProvider);
    this.profileBeanProvider = ProfileBeanFactory.create(profileBeanMembersInjector);
    this.userStateBeanMembersInjector =
        UserStateBeanMembersInjector.create(firstNetProvider, netImplProvider, domainProvider);
    this.userStateBeanProvider = UserStateBeanFactory.create(userStateBeanMembersInjector);
    // AccountPresenter draws on fifteen providers. Nine are forwarded parent values: HttpClient,
    // ContentSender, session, second preferences, context, ApiUrlBuilder, both NetParam sources
    // and the push helper. Six are the local service providers built just above. Every one of them
    // must already be assigned at this point.
    this.accountPresenterMembersInjector =
        ControllerMembersInjector.create(
            firstNetProvider,
            systemConfigProvider,
            domainProvider,
            secondPreferencesProvider,
            loginServiceProvider,
            requestServiceProvider,
            registerSenderProvider,
            smsCodeSenderProvider,
            profileBeanProvider,
            userStateBeanProvider,
            contextProvider,
            domainServiceProvider,
            firstRepositoryProvider,
            secondRepositoryProvider,
            pushProvider);
    // CommentApi takes the session, the HttpClient and the RequestParamsFactory; its provider then
    // feeds MessageController alongside the session and the ApiUrlBuilder.
    this.commentApiMembersInjector =
        CommentApiMembersInjector.create(domainProvider, firstNetProvider, netImplProvider);
    this.commentApiProvider = CommentApiFactory.create(commentApiMembersInjector);
    this.messageControllerMembersInjector =
        MessageControllerInjector.create(
            domainProvider, domainServiceProvider, commentApiProvider);
    // SettingsRequest also needs the parent's KeyValueStore; VersionCheckController receives its
    // provider plus the ApiUrlBuilder.
    this.settingsRequestMembersInjector =
        SettingsRequestMembersInjector.create(
            firstNetProvider, netImplProvider, domainServiceProvider, netClientProvider);
    this.settingsRequestProvider = SettingsRequestFactory.create(settingsRequestMembersInjector);
    this.versionCheckControllerMembersInjector =
        VersionCheckControllerInjector.create(settingsRequestProvider, domainServiceProvider);
    // EventApiImpl is injected without the session. TimeApiProvider exposes it as EventApi through
    // timeApiModule, and RequestController, which also gets the session, is its only consumer
    // here.
    this.eventApiImplMembersInjector =
        EventApiImpl_MembersInjector.create(
            firstNetProvider, netImplProvider, domainServiceProvider);
    this.eventApiImplProvider = EventApiImpl_Factory.create(eventApiImplMembersInjector);
    this.eventApiProvider = TimeApiProvider.create(builder.timeApiModule, eventApiImplProvider);
    this.requestControllerMembersInjector =
        RequestControllerInjector.create(eventApiProvider, domainProvider);
  }

  /**
   * Each getter re-exposes the parent's value through its forwarding provider. That costs one
   * parent call per invocation, and a null result throws instead of being returned.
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
    // Fetches the parent's UserSession on every call; there is no local cache.
    return domainProvider.get();
  }

  @Override
  public ApiUrlBuilder getApiUrls() {
    return domainServiceProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences2() {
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
    // The application gets the same three objects from either component only when the parent
    // caches them; a DaggerAppComponent parent does so through DoubleCheck.
    applicationInjector.injectMembers(application);
  }

  @Override
  public void inject(AccountPresenter accountPresenter) {
    // This component never creates an AccountPresenter; the caller supplies one, and this fills
    // its fields from the providers wired in initialize.
    accountPresenterMembersInjector.injectMembers(accountPresenter);
  }

  @Override
  public void inject(VersionCheckController versionCheckController) {
    // The parent's KeyValueStore reaches VersionCheckController only through SettingsRequest.
    versionCheckControllerMembersInjector.injectMembers(versionCheckController);
  }

  @Override
  public void inject(MessageController messageController) {
    messageControllerMembersInjector.injectMembers(messageController);
  }

  @Override
  public void inject(RequestController requestController) {
    // RequestController receives the EventApi chain that initialize builds last.
    requestControllerMembersInjector.injectMembers(requestController);
  }

  /**
   * Collects the parent AppComponent and the optional ApiModule and TimeApiModule before build.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private TimeApiModule timeApiModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing modules are defaulted and stored back on the builder, so repeated builds share them;
     * without an AppComponent, build throws IllegalStateException naming it.
     */
    public PageComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (timeApiModule == null) {
        this.timeApiModule = new TimeApiModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMvcComponent(this);
    }

    /**
     * Stores the parent AppComponent that every forwarding factory reads; null is rejected here
     * with NullPointerException.
     */
    public Builder setAppModule(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
