/*
 * Assembles the object graph for the GalnovanApplication and a set of activities. Builder.build()
 * checks the modules, and the constructor runs initialize(), which turns each getter of the
 * supplied AppComponent into a null-checked Provider. It then wires those providers, a cached
 * Activity provider and the bean providers built from it into one MembersInjector per target
 * class. Each inject(...) overload hands its argument to the matching injector, while the getX()
 * methods re-expose the upstream values through the same providers. Inside initialize() a provider
 * field must be assigned before any create(...) call names it, because Java passes the field's
 * current value, not the field itself.
 */
package com.galnovan.android.mvc.dagger.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.privetix.framework.beans.ui.ActivityBean;
import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.ui.impl.ActivityBeanImplFactory;
import com.privetix.framework.beans.ui.impl.ActivityBeanImplInjector;
import com.privetix.framework.beans.ui.impl.ActivityBeanModule;
import com.privetix.framework.beans.ui.module.ActivityBeanFactory;
import com.privetix.framework.beans.ui.module.ActivityClassFactory;
import com.privetix.framework.beans.ui.module.ActivityClassProvider;
import com.privetix.framework.beans.ui.module.BeanProvidesModule;
import com.privetix.framework.beans.ui.module.ContextBeanFactory;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.NetworkReceiverContract;
import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.service.BeanService;
import com.privetix.framework.module.ActivityModule;
import com.privetix.framework.module.ActivityProvider;
import com.privetix.system.beans.sharing.ContentSender;
import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.GalnovanApplicationMembersInjector;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.AccountActivityMembersInjector;
import com.galnovan.android.presentation.activity.ChatPageActivity;
import com.galnovan.android.presentation.activity.ChatPageActivityMembersInjector;
import com.galnovan.android.presentation.activity.CollectionActivity;
import com.galnovan.android.presentation.activity.CollectionActivityMembersInjector;
import com.galnovan.android.presentation.activity.CutPhotoActivity;
import com.galnovan.android.presentation.activity.CutPhotoActivityMembersInjector;
import com.galnovan.android.presentation.activity.DataTestActivity;
import com.galnovan.android.presentation.activity.DataTestActivityMembersInjector;
import com.galnovan.android.presentation.activity.DynamicTopicActivity;
import com.galnovan.android.presentation.activity.DynamicTopicActivityMembersInjector;
import com.galnovan.android.presentation.activity.EditActivity;
import com.galnovan.android.presentation.activity.EditActivityMembersInjector;
import com.galnovan.android.presentation.activity.FeedBackActivity;
import com.galnovan.android.presentation.activity.FeedBackActivityMembersInjector;
import com.galnovan.android.presentation.activity.FriendsActivity;
import com.galnovan.android.presentation.activity.FriendsActivityMembersInjector;
import com.galnovan.android.presentation.activity.MSGPageActivity;
import com.galnovan.android.presentation.activity.MSGPageActivityMembersInjector;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.MainActivityMembersInjector;
import com.galnovan.android.presentation.activity.PhotoViewActivity;
import com.galnovan.android.presentation.activity.PhotoViewActivityMembersInjector;
import com.galnovan.android.presentation.activity.ProfileActivity;
import com.galnovan.android.presentation.activity.ProfileActivityMembersInjector;
import com.galnovan.android.presentation.activity.ProjectCommentDialogActivity;
import com.galnovan.android.presentation.activity.ProjectCommentDialogActivityMembersInjector;
import com.galnovan.android.presentation.activity.ProjectCommentPageActivity;
import com.galnovan.android.presentation.activity.ProjectCommentPageActivityMembersInjector;
import com.galnovan.android.presentation.activity.ProjectDetailActivity;
import com.galnovan.android.presentation.activity.ProjectDetailActivityMembersInjector;
import com.galnovan.android.presentation.activity.ProjectRecruitDetailActivity;
import com.galnovan.android.presentation.activity.ProjectRecruitDetailActivityMembersInjector;
import com.galnovan.android.presentation.activity.ProjectStaffRecruitActivity;
import com.galnovan.android.presentation.activity.ProjectStaffRecruitActivityMembersInjector;
import com.galnovan.android.presentation.activity.RankActivity;
import com.galnovan.android.presentation.activity.RankActivityMembersInjector;
import com.galnovan.android.presentation.activity.SearchActivity;
import com.galnovan.android.presentation.activity.SearchActivityMembersInjector;
import com.galnovan.android.presentation.activity.SecondCategoryActivity;
import com.galnovan.android.presentation.activity.SecondCategoryActivityMembersInjector;
import com.galnovan.android.presentation.activity.SettingActivity;
import com.galnovan.android.presentation.activity.SettingActivityMembersInjector;
import com.galnovan.android.presentation.activity.SplashActivity;
import com.galnovan.android.presentation.activity.SplashActivityMembersInjector;
import com.galnovan.android.presentation.activity.UserProjectActivity;
import com.galnovan.android.presentation.activity.UserProjectActivityMembersInjector;
import com.galnovan.android.presentation.activity.UserProtocolActivity;
import com.galnovan.android.presentation.activity.UserProtocolActivityMembersInjector;
import com.galnovan.android.presentation.activity.UserSpaceActivity;
import com.galnovan.android.presentation.activity.UserSpaceActivityMembersInjector;
import com.galnovan.android.presentation.activity.UserSpaceNewActivity;
import com.galnovan.android.presentation.activity.UserSpaceNewActivityMembersInjector;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivity;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivityMembersInjector;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivityOri;
import com.galnovan.android.presentation.activity.videoPage.VideoPageActivityOriMembersInjector;

import java.util.List;
import java.util.Map;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds only providers and injectors, each assigned once in initialize(); the constructor is
 * private, so instances come only from Builder.build(), which has already checked the required
 * modules.
 */
public final class AppComponentImpl implements ActivityComponent {

  /**
   * Each MembersInjector field is used by the inject(...) overload for the same type; the
   * constructor finishes initialize() before the instance is returned, so none of them is null
   * when an inject(...) call arrives.
   */
  private MembersInjector<AccountActivity> accountActivityInjector;
  /**
   * The providers from context down to systemBeans each forward to one getter of the upstream
   * AppComponent on every get(), with no caching, so repeated calls return whatever that component
   * returns at that moment.
   */
  private Provider<Context> context;
  private Provider<BeanService> frameworkBeans;
  /**
   * Filled from upstream getBaseUrl(); it goes to the two video page injectors and the dynamic
   * topic injector, and getBaseUrl() below returns it again.
   */
  private Provider<String> appId;
  private Provider<Map<String, String>> headers;
  private Provider<List<RequestConfig>> interceptors;
  /**
   * cacheStoreOne and cacheStoreTwo share the NetParam type but wrap different upstream getters,
   * getLocalDataSource() and getRemoteDataSource(); because the types match, swapping them
   * anywhere would still compile.
   */
  private Provider<NetParam> cacheStoreOne;
  private Provider<NetParam> cacheStoreTwo;
  private MembersInjector<MainActivity> mainActivityInjector;
  /**
   * userDomain goes to the application injector and to every activity injector, so the upstream
   * getUserDomain() must return non-null whenever one of them reads it, or checkNotNull throws
   * NullPointerException.
   */
  private Provider<UserSession> userDomain;
  private Provider<ApiUrlBuilder> projectDomain;
  private Provider<LMGTHelper> getuiService;
  private MembersInjector<SplashActivity> splashActivityInjector;
  /**
   * httpClient wraps getRequestApi() and httpClientAlt wraps getUploadApi(); both are HttpClient,
   * so only the field chosen in a create(...) call decides which upstream instance an activity
   * receives.
   */
  private Provider<HttpClient> httpClient;
  private Provider<RequestParamsFactory> httpClientImpl;
  /**
   * userPrefs wraps getSharedPreferences2() and appPrefs wraps getSharedPreferences(); of the two,
   * only userPrefs is handed to activity injectors, namely splash, setting and the two video
   * pages.
   */
  private Provider<SharedPreferences> userPrefs;
  private Provider<SharedPreferences> appPrefs;
  /**
   * requestFactory wraps upstream getNetClient() and networkConfig wraps getUserSession(); the
   * getters further down return them under those same upstream names.
   */
  private Provider<KeyValueStore> requestFactory;
  private Provider<NetworkReceiverContract> networkConfig;
  private Provider<ContentSender> systemBeans;
  private MembersInjector<ProfileActivity> profileActivityInjector;
  private MembersInjector<SettingActivity> settingActivityInjector;
  private MembersInjector<FriendsActivity> friendsActivityInjector;
  private Provider<HttpClient> httpClientAlt;
  private MembersInjector<CutPhotoActivity> cutPhotoActivityInjector;
  private MembersInjector<EditActivity> editActivityInjector;
  private MembersInjector<CollectionActivity> collectionActivityInjector;
  private MembersInjector<VideoPageActivity> videoPageActivityInjector;
  private MembersInjector<VideoPageActivityOri> videoPageActivityOriInjector;
  private MembersInjector<UserSpaceActivity> userSpaceActivityInjector;
  private MembersInjector<UserSpaceNewActivity> userSpaceNewActivityInjector;
  private MembersInjector<SearchActivity> searchActivityInjector;
  private MembersInjector<SecondCategoryActivity> secondCategoryActivityInjector;
  private MembersInjector<DynamicTopicActivity> dynamicTopicActivityInjector;
  private Provider<Application> application;
  private MembersInjector<UserProtocolActivity> userProtocolActivityInjector;
  /**
   * dataStore wraps upstream getEventComponent() and is the first argument of every activity
   * injector's create(...) call.
   */
  private Provider<MvcComponent> dataStore;
  private MembersInjector<MSGPageActivity> msgPageActivityInjector;
  private MembersInjector<ChatPageActivity> chatPageActivityInjector;
  private MembersInjector<FeedBackActivity> feedBackActivityInjector;
  private MembersInjector<RankActivity> rankActivityInjector;
  private MembersInjector<UserProjectActivity> userProjectActivityInjector;
  private MembersInjector<ProjectDetailActivity> projectDetailActivityInjector;
  private MembersInjector<DataTestActivity> dataTestActivityInjector;
  private MembersInjector<ProjectCommentPageActivity> projectCommentPageActivityInjector;
  private MembersInjector<ProjectCommentDialogActivity> projectCommentDialogActivityInjector;
  private MembersInjector<ProjectStaffRecruitActivity> projectStaffRecruitActivityInjector;
  private MembersInjector<ProjectRecruitDetailActivity> projectRecruitDetailActivityInjector;
  private MembersInjector<PhotoViewActivity> photoViewActivityInjector;

  /**
   * The assert runs only when JVM assertions are enabled; build() always passes this, so a null
   * can appear only through reflection, and it would then fail with NullPointerException on the
   * first builder read inside initialize().
   */
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder with no modules set; setAppModule and setFrameworkModule must be
   * called before build(), while setNetModule is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. Every create(...) call receives the current value of the
   * provider fields it names, so moving an assignment below its first use would hand null to that
   * injector without any compile error.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.frameworkModule into its own final field when it is
    // created, so calling a setter on the same Builder afterwards does not change this component.
    this.context =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public Context get() {
            // get() delegates to provide(), which calls the upstream getter anew each time and, if
            // that returns null, throws NullPointerException with the message shown.
            return provide();
          }

          public Context provide() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.application =
        new Factory<Application>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public Application get() {
            return provide();
          }

          public Application provide() {
            return Preconditions.checkNotNull(
                appComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // frameworkBeans reads upstream getAccountManager(); getAccountManager() below returns it, so
    // callers see the upstream BeanService rather than a local one.
    this.frameworkBeans =
        new Factory<BeanService>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public BeanService get() {
            return provide();
          }

          public BeanService provide() {
            return Preconditions.checkNotNull(
                appComponent.getAccountManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appId =
        new Factory<String>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public String get() {
            return provide();
          }

          public String provide() {
            return Preconditions.checkNotNull(
                appComponent.getBaseUrl(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // headers hands back the upstream Map object itself, with nothing copied here, and only the
    // two video page injectors receive it.
    this.headers =
        new Factory<Map<String, String>>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public Map<String, String> get() {
            return provide();
          }

          public Map<String, String> provide() {
            return Preconditions.checkNotNull(
                appComponent.getHeaders(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Apart from getInterceptors(), interceptors is passed only to the DataTestActivity injector.
    this.interceptors =
        new Factory<List<RequestConfig>>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public List<RequestConfig> get() {
            return provide();
          }

          public List<RequestConfig> provide() {
            return Preconditions.checkNotNull(
                appComponent.getInterceptors(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.cacheStoreOne =
        new Factory<NetParam>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public NetParam get() {
            return provide();
          }

          public NetParam provide() {
            return Preconditions.checkNotNull(
                appComponent.getLocalDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.cacheStoreTwo =
        new Factory<NetParam>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public NetParam get() {
            return provide();
          }

          public NetParam provide() {
            return Preconditions.checkNotNull(
                appComponent.getRemoteDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.httpClient =
        new Factory<HttpClient>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public HttpClient get() {
            return provide();
          }

          public HttpClient provide() {
            return Preconditions.checkNotNull(
                appComponent.getRequestApi(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // httpClientAlt has no injector among those built below; it is reached only through
    // getUploadApi().
    this.httpClientAlt =
        new Factory<HttpClient>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public HttpClient get() {
            return provide();
          }

          public HttpClient provide() {
            return Preconditions.checkNotNull(
                appComponent.getUploadApi(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // httpClientImpl wraps getNetService() and is passed right after httpClient in every
    // create(...) call that takes httpClient, keeping the two as an adjacent pair.
    this.httpClientImpl =
        new Factory<RequestParamsFactory>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public RequestParamsFactory get() {
            return provide();
          }

          public RequestParamsFactory provide() {
            return Preconditions.checkNotNull(
                appComponent.getNetService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userPrefs =
        new Factory<SharedPreferences>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public SharedPreferences get() {
            return provide();
          }

          public SharedPreferences provide() {
            return Preconditions.checkNotNull(
                appComponent.getSharedPreferences2(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userDomain =
        new Factory<UserSession>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public UserSession get() {
            return provide();
          }

          public UserSession provide() {
            return Preconditions.checkNotNull(
                appComponent.getUserDomain(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.projectDomain =
        new Factory<ApiUrlBuilder>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public ApiUrlBuilder get() {
            return provide();
          }

          public ApiUrlBuilder provide() {
            return Preconditions.checkNotNull(
                appComponent.getApiUrls(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // getuiService wraps upstream getPushService() and goes to the application, main, splash and
    // message page injectors.
    this.getuiService =
        new Factory<LMGTHelper>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public LMGTHelper get() {
            return provide();
          }

          public LMGTHelper provide() {
            return Preconditions.checkNotNull(
                appComponent.getPushService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.dataStore =
        new Factory<MvcComponent>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public MvcComponent get() {
            return provide();
          }

          public MvcComponent provide() {
            return Preconditions.checkNotNull(
                appComponent.getEventComponent(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appPrefs =
        new Factory<SharedPreferences>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public SharedPreferences get() {
            return provide();
          }

          public SharedPreferences provide() {
            return Preconditions.checkNotNull(
                appComponent.getSharedPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.requestFactory =
        new Factory<KeyValueStore>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public KeyValueStore get() {
            return provide();
          }

          public KeyValueStore provide() {
            return Preconditions.checkNotNull(
                appComponent.getNetClient(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkConfig =
        new Factory<NetworkReceiverContract>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public NetworkReceiverContract get() {
            return provide();
          }

          public NetworkReceiverContract provide() {
            return Preconditions.checkNotNull(
                appComponent.getUserSession(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.systemBeans =
        new Factory<ContentSender>() {
          private final AppComponent appComponent = builder.frameworkModule;

          @Override
          public ContentSender get() {
            return provide();
          }

          public ContentSender provide() {
            return Preconditions.checkNotNull(
                appComponent.getUserSession2(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The application injector reads userDomain, projectDomain and getuiService, all three
    // assigned above, so this line must stay after them.
    this.appInjector =
        GalnovanApplicationMembersInjector.create(userDomain, projectDomain, getuiService);

    // The activity is cached for the lifetime of this component
    this.activityProvideProvider =
        dagger.internal.DoubleCheck.provider(ActivityProvider.create(builder.appModule));

    // beanClassProvider reads builder.beansModule, which build() fills with a default
    // ActivityClassProvider when it is null, so it is never created from a null module.
    this.beanClassProvider =
        ActivityClassFactory.create(builder.beansModule);

    // Takes the DoubleCheck-wrapped activityProvideProvider and beanClassProvider, both assigned
    // just above; it feeds beanFactoryProvider, which feeds beanRegistry, so these steps must keep
    // this order.
    beanMembersInjector =
            ActivityBeanImplInjector.create(activityProvideProvider, beanClassProvider);

    beanFactoryProvider = ActivityBeanImplFactory.create(beanMembersInjector);

    // beanRegistry and beanLoader both take builder.netModule, which build() defaults to a new
    // BeanProvidesModule when setNetModule was never called.
    beanRegistry = ActivityBeanFactory.create(builder.netModule, beanFactoryProvider);

    // beanLoader shares the cached activityProvideProvider with beanMembersInjector, so the
    // ContextBean path and the ActivityBean path both see one Activity; it must be set before the
    // activity injectors below, each of which takes it as second argument.
    beanLoader = ContextBeanFactory.create(builder.netModule, activityProvideProvider);

    // Every activity injector from here on starts with dataStore, beanLoader and userDomain; only
    // the providers after them differ between screens, for example MainActivity adds projectDomain
    // and getuiService.
    this.accountActivityInjector =
        AccountActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    this.mainActivityInjector =
        MainActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, projectDomain, getuiService);

    // SplashActivity gets the widest list, nine providers: the common three, both HTTP providers,
    // getuiService, requestFactory, projectDomain and userPrefs; argument order must match the
    // injector's create parameters.
    this.splashActivityInjector =
        SplashActivityMembersInjector.create(
            dataStore,
            beanLoader,
            userDomain,
            httpClient,
            httpClientImpl,
            getuiService,
            requestFactory,
            projectDomain,
            userPrefs);

    // ProfileActivity, FriendsActivity, CutPhotoActivity, EditActivity and CollectionActivity
    // receive only the common three providers.
    this.profileActivityInjector =
        ProfileActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    // SettingActivity adds userPrefs, the provider backed by getSharedPreferences2(), to the
    // common three.
    this.settingActivityInjector =
        SettingActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, userPrefs);

    this.friendsActivityInjector =
        FriendsActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    this.cutPhotoActivityInjector =
        CutPhotoActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    this.editActivityInjector =
        EditActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    this.collectionActivityInjector =
        CollectionActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    // VideoPageActivity and VideoPageActivityOri receive the same nine providers in the same
    // order, ending with appId and headers; editing one list without the other makes the two
    // screens receive different dependencies.
    this.videoPageActivityInjector =
        VideoPageActivityMembersInjector.create(
            dataStore,
            beanLoader,
            userDomain,
            httpClient,
            httpClientImpl,
            projectDomain,
            userPrefs,
                appId,
                headers);

    this.videoPageActivityOriInjector =
        VideoPageActivityOriMembersInjector.create(
            dataStore,
            beanLoader,
            userDomain,
            httpClient,
            httpClientImpl,
            projectDomain,
            userPrefs,
                appId,
                headers);

    // UserSpace, UserSpaceNew, SecondCategory, ProjectStaffRecruit and ProjectRecruitDetail share
    // one seven-provider list that ends with requestFactory and projectDomain.
    this.userSpaceActivityInjector =
        UserSpaceActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, httpClient, httpClientImpl, requestFactory, projectDomain);

    this.userSpaceNewActivityInjector =
        UserSpaceNewActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, httpClient, httpClientImpl, requestFactory, projectDomain);

    this.searchActivityInjector =
        SearchActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    this.secondCategoryActivityInjector =
        SecondCategoryActivityMembersInjector.create(
            dataStore,
            beanLoader,
            userDomain,
            httpClient,
            httpClientImpl,
            requestFactory,
            projectDomain);

    // DynamicTopicActivity receives appId, the value from upstream getBaseUrl(), after
    // projectDomain.
    this.dynamicTopicActivityInjector =
        DynamicTopicActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, projectDomain, appId);

    this.userProtocolActivityInjector =
        UserProtocolActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, projectDomain);

    // Besides main and splash, MSGPageActivity is the only activity injector that receives
    // getuiService.
    this.msgPageActivityInjector =
        MSGPageActivityMembersInjector.create(dataStore, beanLoader, userDomain, getuiService);

    // ChatPageActivity takes the same seven providers as the user space injectors but with
    // projectDomain fourth; since several providers share types, a misordered argument could still
    // compile, so check the injector's parameter order.
    this.chatPageActivityInjector =
        ChatPageActivityMembersInjector.create(
            dataStore,
            beanLoader,
            userDomain,
            projectDomain,
            httpClient,
            httpClientImpl,
            requestFactory);

    // FeedBackActivity and UserProjectActivity add only requestFactory to the common three.
    this.feedBackActivityInjector =
        FeedBackActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, requestFactory);

    this.rankActivityInjector =
        RankActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    this.userProjectActivityInjector =
        UserProjectActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, requestFactory);

    // ProjectDetailActivity gets both HTTP providers and projectDomain but not requestFactory.
    this.projectDetailActivityInjector =
        ProjectDetailActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, httpClient, httpClientImpl, projectDomain);

    // DataTestActivity is the only injector given interceptors.
    this.dataTestActivityInjector =
        DataTestActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, httpClient, httpClientImpl, interceptors);

    this.projectCommentPageActivityInjector =
        ProjectCommentPageActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    this.projectCommentDialogActivityInjector =
        ProjectCommentDialogActivityMembersInjector.create(dataStore, beanLoader, userDomain);

    this.projectStaffRecruitActivityInjector =
        ProjectStaffRecruitActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, httpClient, httpClientImpl, requestFactory, projectDomain);

    this.projectRecruitDetailActivityInjector =
        ProjectRecruitDetailActivityMembersInjector.create(
            dataStore, beanLoader, userDomain, httpClient, httpClientImpl, requestFactory, projectDomain);

    // Last assignment; once it runs, every MembersInjector field is non-null, which each
    // inject(...) overload relies on.
    this.photoViewActivityInjector =
        PhotoViewActivityMembersInjector.create(dataStore, beanLoader, userDomain);
  }

  /**
   * Each getter below calls get() on its provider, so it queries the upstream AppComponent again
   * and throws NullPointerException if that returns null; nothing is kept between calls.
   */
  @Override
    public Context getContext() {
        return context.get();
    }

    @Override
    public Application getApplication() {
        return application.get();
    }

    @Override
    public BeanService getAccountManager() {
        return frameworkBeans.get();
    }

    /**
     * Returns appId, which wraps upstream getBaseUrl(); the field name differs, but the value
     * comes from that same upstream call.
     */
    @Override
    public String getBaseUrl() {
        return appId.get();
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers.get();
    }

    @Override
    public List<RequestConfig> getInterceptors() {
        return interceptors.get();
    }

    @Override
    public NetParam getLocalDataSource() {
        return cacheStoreOne.get();
    }

    @Override
    public NetParam getRemoteDataSource() {
        return cacheStoreTwo.get();
    }

    @Override
    public HttpClient getRequestApi() {
        return httpClient.get();
    }

    @Override
    public HttpClient getUploadApi() {
        return httpClientAlt.get();
    }

    @Override
    public RequestParamsFactory getNetService() {
        return httpClientImpl.get();
    }

    /**
     * Returns appPrefs, while getSharedPreferences2() further down returns userPrefs, the same
     * pairing set up in initialize().
     */
    @Override
    public SharedPreferences getSharedPreferences() {
        return appPrefs.get();
    }

    @Override
    public KeyValueStore getNetClient() {
        return requestFactory.get();
    }

    /**
     * Returns the NetworkReceiverContract from networkConfig, not a UserSession; the UserSession
     * comes from getUserDomain().
     */
    @Override
    public NetworkReceiverContract getUserSession() {
        return networkConfig.get();
    }

    /**
     * Returns the ContentSender held by systemBeans.
     */
    @Override
    public ContentSender getUserSession2() {
        return systemBeans.get();
    }

    @Override
    public UserSession getUserDomain() {
        return userDomain.get();
    }

    @Override
    public ApiUrlBuilder getApiUrls() {
        return projectDomain.get();
    }

    @Override
    public SharedPreferences getSharedPreferences2() {
        return userPrefs.get();
    }

    /**
     * Returns through dataStore, the same provider every activity injector was built with.
     */
    @Override
    public MvcComponent getEventComponent() {
        return dataStore.get();
    }

    @Override
    public LMGTHelper getPushService() {
        return getuiService.get();
    }

  /**
   * Fills the application's members from userDomain, projectDomain and getuiService through
   * appInjector.
   */
  @Override
  public void inject(GalnovanApplication application) {
    appInjector.injectMembers(application);
  }

  /**
   * Each overload only forwards to the injector built for that exact type; Java picks the overload
   * by the argument's static type, so a subclass typed as its parent is injected by the parent's
   * injector.
   */
  @Override
  public void inject(AccountActivity activity) {
    accountActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    profileActivityInjector.injectMembers(profileActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    settingActivityInjector.injectMembers(settingActivity);
  }

  @Override
  public void inject(FriendsActivity friendsActivity) {
    friendsActivityInjector.injectMembers(friendsActivity);
  }

  @Override
  public void inject(CutPhotoActivity cutPhotoActivity) {
    cutPhotoActivityInjector.injectMembers(cutPhotoActivity);
  }

  @Override
  public void inject(EditActivity editActivity) {
    editActivityInjector.injectMembers(editActivity);
  }

  @Override
  public void inject(CollectionActivity collectionActivity) {
    collectionActivityInjector.injectMembers(collectionActivity);
  }

  /**
   * VideoPageActivity and VideoPageActivityOri have separate overloads and separate injectors,
   * though both injectors were built from the same provider list.
   */
  @Override
  public void inject(VideoPageActivity videoPageActivity) {
    videoPageActivityInjector.injectMembers(videoPageActivity);
  }

  @Override
  public void inject(VideoPageActivityOri videoPageActivityOri) {
    videoPageActivityOriInjector.injectMembers(videoPageActivityOri);
  }

  @Override
  public void inject(UserSpaceActivity userSpaceActivity) {
    userSpaceActivityInjector.injectMembers(userSpaceActivity);
  }

  @Override
  public void inject(UserSpaceNewActivity userSpaceNewActivity) {
    userSpaceNewActivityInjector.injectMembers(userSpaceNewActivity);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    searchActivityInjector.injectMembers(searchActivity);
  }

  @Override
  public void inject(SecondCategoryActivity secondCategoryActivity) {
    secondCategoryActivityInjector.injectMembers(secondCategoryActivity);
  }

  @Override
  public void inject(DynamicTopicActivity dynamicTopicActivity) {
    dynamicTopicActivityInjector.injectMembers(dynamicTopicActivity);
  }

  @Override
  public void inject(UserProtocolActivity userProtocolActivity) {
    userProtocolActivityInjector.injectMembers(userProtocolActivity);
  }

  @Override
  public void inject(MSGPageActivity mSGPageActivity) {
    msgPageActivityInjector.injectMembers(mSGPageActivity);
  }

  @Override
  public void inject(ChatPageActivity chatPageActivity) {
    chatPageActivityInjector.injectMembers(chatPageActivity);
  }

  @Override
  public void inject(FeedBackActivity feedBackActivity) {
    feedBackActivityInjector.injectMembers(feedBackActivity);
  }

  @Override
  public void inject(RankActivity rankActivity) {
    rankActivityInjector.injectMembers(rankActivity);
  }

  @Override
  public void inject(UserProjectActivity userProjectActivity) {
    userProjectActivityInjector.injectMembers(userProjectActivity);
  }

  @Override
  public void inject(ProjectDetailActivity projectDetailActivity) {
    projectDetailActivityInjector.injectMembers(projectDetailActivity);
  }

  @Override
  public void inject(DataTestActivity dataTestActivity) {
    dataTestActivityInjector.injectMembers(dataTestActivity);
  }

  @Override
  public void inject(ProjectCommentPageActivity projectCommentPageActivity) {
    projectCommentPageActivityInjector.injectMembers(projectCommentPageActivity);
  }

  @Override
  public void inject(ProjectCommentDialogActivity projectCommentDialogActivity) {
    projectCommentDialogActivityInjector.injectMembers(projectCommentDialogActivity);
  }

  @Override
  public void inject(ProjectStaffRecruitActivity projectStaffRecruitActivity) {
    projectStaffRecruitActivityInjector.injectMembers(projectStaffRecruitActivity);
  }

  @Override
  public void inject(ProjectRecruitDetailActivity projectRecruitDetailActivity) {
    projectRecruitDetailActivityInjector.injectMembers(projectRecruitDetailActivity);
  }

  @Override
  public void inject(PhotoViewActivity photoViewActivity) {
    photoViewActivityInjector.injectMembers(photoViewActivity);
  }

  /**
   * Collects the four modules before build(); only netModule, appModule and frameworkModule have
   * setters, so beansModule is always supplied by the default in build().
   */
  public static final class Builder {
    /**
     * netModule feeds beanRegistry and beanLoader, appModule feeds the cached ActivityProvider,
     * frameworkModule backs every upstream Factory, and beansModule feeds beanClassProvider.
     */
    private BeanProvidesModule netModule;
    private ActivityModule appModule;
    private AppComponent frameworkModule;
    private ActivityClassProvider beansModule;

    /**
     * Private, so a Builder comes only from AppComponentImpl.builder().
     */
    private Builder() {}

    /**
     * Checks run in a fixed order: with neither appModule nor frameworkModule set, the exception
     * names ActivityModule because that check comes first; after setAppModule alone it names
     * AppComponent. Each call makes a new component, but repeated calls share the same module
     * objects.
     */
    public ActivityComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // The default is stored in the Builder itself, so a second build() reuses this same
      // ActivityClassProvider instead of creating another.
      if(beansModule == null){
          beansModule = new ActivityClassProvider();
      }
      if (netModule == null) {
        netModule = new BeanProvidesModule();
      }
      if (frameworkModule == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    /**
     * Rejects null with NullPointerException, so build()'s default applies only when this setter
     * was never called; returns this so calls can be chained.
     */
    public Builder setNetModule(BeanProvidesModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * Required: without it build() throws IllegalStateException, and it is the module behind the
     * cached Activity provider.
     */
    public Builder setAppModule(ActivityModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Required as well; every upstream Factory copies this reference when initialize() runs, so
     * later setter calls do not reach a component that is already built.
     */
    public Builder setFrameworkModule(AppComponent frameworkModule) {
      this.frameworkModule = Preconditions.checkNotNull(frameworkModule);
      return this;
    }
  }

  /**
   * Built in initialize() from netModule and beanFactoryProvider.
   */
  private Provider<ActivityBean> beanRegistry;

  /**
   * The ContextBean provider passed as second argument to every activity injector.
   */
  private Provider<ContextBean> beanLoader;

  /**
   * Holds the DoubleCheck-wrapped provider, which uses double-checked locking so that concurrent
   * first calls still produce a single Activity.
   */
  private Provider<Activity> activityProvideProvider;

  /**
   * Uses the raw Class type argument; it supplies the class value given to beanMembersInjector.
   */
  private Provider<Class> beanClassProvider;

  /**
   * Created from beanMembersInjector, so that injector must be assigned before this provider in
   * initialize().
   */
  private Provider<ActivityBeanModule.ActivityBeanImpl> beanFactoryProvider;

  /**
   * Built from activityProvideProvider and beanClassProvider and passed on to beanFactoryProvider.
   */
  private MembersInjector<ActivityBeanModule.ActivityBeanImpl> beanMembersInjector;

  /**
   * Used only by inject(GalnovanApplication).
   */
  private MembersInjector<GalnovanApplication> appInjector;

}
