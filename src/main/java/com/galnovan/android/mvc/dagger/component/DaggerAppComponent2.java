/*
 * Implements AppComponent2 by forwarding to an AppComponent that is already built. Each provision
 * method reads through a Provider that calls the matching AppComponent method and turns a null
 * result into a NullPointerException. Each inject method hands its target to a MembersInjector
 * assembled from those same providers. Construction goes only through Builder: module(...) must
 * receive a non-null AppComponent before build(), which runs initialize once. Inside initialize
 * every upstream method is wrapped in a Factory first and the injectors are made from those
 * factories afterwards. No Provider here stores its result, so any sharing or scoping of instances
 * comes from AppComponent, not from this class.
 */
package com.galnovan.android.mvc.dagger.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.privetix.framework.beans.net.RequestConfig;
import com.privetix.framework.beans.net.HttpClient;
import com.privetix.framework.beans.net.KeyValueStore;
import com.privetix.framework.beans.net.NetworkReceiverContract;
import com.privetix.framework.beans.net.impl.RequestParamsFactory;
import com.privetix.framework.beans.service.BeanService;
import com.privetix.system.beans.sharing.ContentSender;
import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.GalnovanApplicationMembersInjector;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.activity.ActivityHolder;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.presentation.fragment.SecondCategory.BaseThirdLevelFragment;
import com.galnovan.android.presentation.fragment.SecondCategory.BaseThirdLevelFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.SecondCategory.SecondCategoryFragment;
import com.galnovan.android.presentation.fragment.SecondCategory.SecondCategoryFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.SecondCategory.ThirdLevelFragment;
import com.galnovan.android.presentation.fragment.SecondCategory.ThirdLevelFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.account.BindNewEditTextFragment;
import com.galnovan.android.presentation.fragment.account.BindNewEditTextFragmentInjector;
import com.galnovan.android.presentation.fragment.account.BindOwnedEditTextFragment;
import com.galnovan.android.presentation.fragment.account.BindOwnedEditTextFragmentInjector;
import com.galnovan.android.presentation.fragment.account.LoginFragment;
import com.galnovan.android.presentation.fragment.account.LoginFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.account.RegisterFragment;
import com.galnovan.android.presentation.fragment.account.RegisterFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.collection.BasePublishFragment;
import com.galnovan.android.presentation.fragment.collection.BasePublishFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.collection.MyPublishFragment;
import com.galnovan.android.presentation.fragment.collection.MyPublishFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.collection.RecentWatchFragment;
import com.galnovan.android.presentation.fragment.collection.RecentWatchFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.collection.UserPublishFragment;
import com.galnovan.android.presentation.fragment.collection.UserPublishFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.detail.ProjectDetailStageFragment;
import com.galnovan.android.presentation.fragment.detail.ProjectDetailStageFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.friends.FansListFragment;
import com.galnovan.android.presentation.fragment.friends.FansListFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.friends.IdolsListFragment;
import com.galnovan.android.presentation.fragment.friends.IdolsListFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.main.ActivitiesFragment;
import com.galnovan.android.presentation.fragment.main.ActivitiesFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.main.DiscoveryFragment;
import com.galnovan.android.presentation.fragment.main.DiscoveryFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.main.HomeFragment;
import com.galnovan.android.presentation.fragment.main.HomeFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.main.project.BaseProjectStageFragment;
import com.galnovan.android.presentation.fragment.main.project.BaseProjectStageFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.msg.ChatListFragment;
import com.galnovan.android.presentation.fragment.msg.ChatListFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.msg.NotificationFragment;
import com.galnovan.android.presentation.fragment.msg.NotificationFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.msg.NotifyCommentFragment;
import com.galnovan.android.presentation.fragment.msg.NotifyCommentFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.project.TaProjectFragment;
import com.galnovan.android.presentation.fragment.project.TaProjectFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.rank.MVPUserRankFragment;
import com.galnovan.android.presentation.fragment.rank.MVPUserRankFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.rank.NewGuyRankFragment;
import com.galnovan.android.presentation.fragment.rank.NewGuyRankFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.rank.TopWorksFragment;
import com.galnovan.android.presentation.fragment.rank.TopWorksFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.search.ProjectSearchFragment;
import com.galnovan.android.presentation.fragment.search.ProjectSearchFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.search.UPSearchFragment;
import com.galnovan.android.presentation.fragment.search.UPSearchFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.search.VideoSearchFragment;
import com.galnovan.android.presentation.fragment.search.VideoSearchFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.setting.CachePageFragment;
import com.galnovan.android.presentation.fragment.setting.CachePageFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.setting.ChangePWFragment;
import com.galnovan.android.presentation.fragment.setting.ChangePWFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.setting.SettingMainFragment;
import com.galnovan.android.presentation.fragment.setting.SettingMainFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.videoPage.VideoCommentFragment;
import com.galnovan.android.presentation.fragment.videoPage.VideoCommentFragment_MembersInjector;
import com.galnovan.android.presentation.fragment.videoPage.VideoDetailFragment;
import com.galnovan.android.presentation.fragment.videoPage.VideoDetailFragment_MembersInjector;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Every field is a Provider or MembersInjector assigned only in initialize, which runs once from
 * the constructor. A built component therefore stays bound to the AppComponent it was given for
 * its whole life.
 */
public final class DaggerAppComponent2 implements AppComponent2 {
    /**
     * Each Provider field below wraps exactly one AppComponent method, and the field name does not
     * always match that method. Read initialize for the pairing: for example, stringProvider calls
     * getBaseUrl and networkReceiverProvider calls getUserSession.
     */
    private Provider<Context> contextProvider;
    private Provider<Application> applicationProvider;
    private Provider<BeanService> accountManagerProvider;
    private Provider<String> stringProvider;
    private Provider<Map<String, String>> mapProvider;
    private Provider<List<RequestConfig>> listProvider;
    /**
     * Both NetParam providers have the same type, so only the field tells them apart: the first
     * calls getLocalDataSource and the second calls getRemoteDataSource. Swapping their
     * assignments would still compile but would change which value each getter returns.
     */
    private Provider<NetParam> firstNetParamProvider;
    private Provider<NetParam> secondNetParamProvider;
    /**
     * The HttpClient pair splits the same way: the first calls getRequestApi and the second calls
     * getUploadApi. Every injector built in initialize that takes an HttpClient receives the first
     * one.
     */
    private Provider<HttpClient> firstHttpClientProvider;
    private Provider<HttpClient> secondHttpClientProvider;
    private Provider<RequestParamsFactory> requestParamsFactoryProvider;
    /**
     * The SharedPreferences pair comes from getSharedPreferences and from getSharedPreferences2.
     * Only the second is passed to any injector here, namely LoginFragment's and
     * SettingMainFragment's.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<KeyValueStore> keyValueStoreProvider;
    private Provider<NetworkReceiverContract> networkReceiverProvider;
    private Provider<ContentSender> contentSenderProvider;
    private Provider<UserSession> userSessionProvider;
    private Provider<ApiUrlBuilder> apiUrlBuilderProvider;
    private Provider<SharedPreferences> secondSharedPreferencesProvider;
    /**
     * Calls getEventComponent. Every fragment injector in initialize takes this provider as its
     * first argument; the application injector does not take it.
     */
    private Provider<MvcComponent> mvcComponentProvider;
    private Provider<LMGTHelper> lmgtHelperProvider;
    /**
     * The injectors are built from the providers above, and initialize itself calls no get().
     * Constructing the component therefore does not call any provision method on AppComponent.
     */
    private MembersInjector<GalnovanApplication> galnovanApplicationInjector;
    private MembersInjector<DiscoveryFragment> discoveryFragmentInjector;
    private MembersInjector<HomeFragment> homeFragmentInjector;
    private MembersInjector<ActivitiesFragment> activitiesFragmentInjector;
    private MembersInjector<BasePublishFragment> basePublishFragmentInjector;
    private MembersInjector<LoginFragment> loginFragmentInjector;
    private MembersInjector<RegisterFragment> registerFragmentInjector;
    private MembersInjector<BindNewEditTextFragment> bindNewEditTextFragmentInjector;
    private MembersInjector<BindOwnedEditTextFragment> bindOwnedEditTextFragmentInjector;
    private MembersInjector<SettingMainFragment> settingMainFragmentInjector;
    private MembersInjector<ChangePWFragment> changePWFragmentInjector;
    private MembersInjector<CachePageFragment> cachePageFragmentInjector;
    private MembersInjector<IdolsListFragment> idolsListFragmentInjector;
    private MembersInjector<FansListFragment> fansListFragmentInjector;
    private MembersInjector<VideoSearchFragment> videoSearchFragmentInjector;
    private MembersInjector<UPSearchFragment> upSearchFragmentInjector;
    private MembersInjector<ProjectSearchFragment> projectSearchFragmentInjector;
    private MembersInjector<TaProjectFragment> taProjectFragmentInjector;
    private MembersInjector<MVPUserRankFragment> mvpUserRankFragmentInjector;
    private MembersInjector<NewGuyRankFragment> newGuyRankFragmentInjector;
    private MembersInjector<TopWorksFragment> topWorksFragmentInjector;
    private MembersInjector<SecondCategoryFragment> secondCategoryFragmentInjector;
    private MembersInjector<BaseThirdLevelFragment> baseThirdLevelFragmentInjector;
    private MembersInjector<NotificationFragment> notificationFragmentInjector;
    private MembersInjector<ChatListFragment> chatListFragmentInjector;
    private MembersInjector<NotifyCommentFragment> notifyCommentFragmentInjector;
    private MembersInjector<BaseProjectStageFragment> baseProjectStageFragmentInjector;
    private MembersInjector<ProjectDetailStageFragment> projectDetailStageFragmentInjector;
    private MembersInjector<VideoDetailFragment> videoDetailFragmentInjector;
    private MembersInjector<VideoCommentFragment> videoCommentFragmentInjector;
    private MembersInjector<UserPublishFragment> userPublishFragmentInjector;
    private MembersInjector<RecentWatchFragment> recentWatchFragmentInjector;
    private MembersInjector<MyPublishFragment> myPublishFragmentInjector;
    private MembersInjector<ThirdLevelFragment> thirdLevelFragmentInjector;

    /**
     * Only Builder.build calls this, passing itself after checking that module is set. The assert
     * runs only when assertions are enabled, so the check in build is the guard that always
     * applies.
     */
    private DaggerAppComponent2(Builder builder) {
        assert builder != null;
        // initialize is the only method that writes the fields, and it finishes before the
        // constructor returns. No caller can see a component whose providers are still null.
        initialize(builder);
    }

    /**
     * Each call returns a new Builder with no module set, and build() throws until module(...) has
     * been called on it.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * builder is final so the anonymous Factory classes can read builder.module. Each Factory
     * copies it into its own final field when it is instantiated here. Setting a different module
     * on the same Builder later therefore does not redirect a component that was already built.
     */
    private void initialize(final Builder builder) {
        // Each Factory forwards get() to one AppComponent method and passes the result through
        // Preconditions.checkNotNull. That call throws NullPointerException with the given message
        // if the upstream method returns null. Nothing is cached: calling get() twice calls
        // getContext twice on the module, so whether the same Context comes back is up to
        // AppComponent.
        this.contextProvider =
                new Factory<Context>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public Context get() {
                        return Preconditions.checkNotNull(
                                appComponent.getContext(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getApplication with the same null rule. A null Application from the module
        // surfaces as an exception at the moment getApplication() is called here, not when the
        // component is built.
        this.applicationProvider =
                new Factory<Application>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public Application get() {
                        return Preconditions.checkNotNull(
                                appComponent.getApplication(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // The field name differs from its source: this Factory serves getAccountManager with a
        // BeanService.
        this.accountManagerProvider =
                new Factory<BeanService>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public BeanService get() {
                        return Preconditions.checkNotNull(
                                appComponent.getAccountManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getBaseUrl. For example, with the module set to component A, getBaseUrl() here
        // runs stringProvider.get(), which calls A.getBaseUrl() and returns that string if it is
        // not null.
        this.stringProvider =
                new Factory<String>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public String get() {
                        return Preconditions.checkNotNull(
                                appComponent.getBaseUrl(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getHeaders. checkNotNull rejects only a null map, so an empty header map passes
        // through unchanged. The map is returned exactly as the module hands it over; no copy is
        // made here.
        this.mapProvider =
                new Factory<Map<String, String>>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public Map<String, String> get() {
                        return Preconditions.checkNotNull(
                                appComponent.getHeaders(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getInterceptors. As with the headers, an empty list is accepted and only null
        // throws.
        this.listProvider =
                new Factory<List<RequestConfig>>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public List<RequestConfig> get() {
                        return Preconditions.checkNotNull(
                                appComponent.getInterceptors(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // This wiring alone decides which upstream method backs getLocalDataSource and which backs
        // getRemoteDataSource. Keep each Factory paired with the getter of the same name further
        // down.
        this.firstNetParamProvider =
                new Factory<NetParam>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public NetParam get() {
                        return Preconditions.checkNotNull(
                                appComponent.getLocalDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.secondNetParamProvider =
                new Factory<NetParam>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public NetParam get() {
                        return Preconditions.checkNotNull(
                                appComponent.getRemoteDataSource(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getRequestApi. Through this provider the request client reaches every fragment
        // injector that takes an HttpClient.
        this.firstHttpClientProvider =
                new Factory<HttpClient>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public HttpClient get() {
                        return Preconditions.checkNotNull(
                                appComponent.getRequestApi(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getUploadApi. Within this class only the getUploadApi getter reads this provider.
        this.secondHttpClientProvider =
                new Factory<HttpClient>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public HttpClient get() {
                        return Preconditions.checkNotNull(
                                appComponent.getUploadApi(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getNetService even though the type is RequestParamsFactory. The one provider
        // instance is shared by every injector that takes a RequestParamsFactory.
        this.requestParamsFactoryProvider =
                new Factory<RequestParamsFactory>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public RequestParamsFactory get() {
                        return Preconditions.checkNotNull(
                                appComponent.getNetService(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getSharedPreferences. Of the two preference sources, this is the one no injector
        // here receives.
        this.sharedPreferencesProvider =
                new Factory<SharedPreferences>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public SharedPreferences get() {
                        return Preconditions.checkNotNull(
                                appComponent.getSharedPreferences(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getNetClient, whose type here is KeyValueStore. Most fragment injectors take it,
        // including BaseProjectStageFragment's, which takes only this provider and the
        // MvcComponent one.
        this.keyValueStoreProvider =
                new Factory<KeyValueStore>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public KeyValueStore get() {
                        return Preconditions.checkNotNull(
                                appComponent.getNetClient(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Backs getUserSession, whose return type here is NetworkReceiverContract, not
        // UserSession. The UserSession object comes from getUserDomain through
        // userSessionProvider.
        this.networkReceiverProvider =
                new Factory<NetworkReceiverContract>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public NetworkReceiverContract get() {
                        return Preconditions.checkNotNull(
                                appComponent.getUserSession(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Backs getUserSession2 with a ContentSender. It follows the same null rule, and only the
        // matching getter reads it.
        this.contentSenderProvider =
                new Factory<ContentSender>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public ContentSender get() {
                        return Preconditions.checkNotNull(
                                appComponent.getUserSession2(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getUserDomain. This UserSession provider goes to the application injector and to
        // most fragment injectors, so a fragment's injected session traces back to that upstream
        // method.
        this.userSessionProvider =
                new Factory<UserSession>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public UserSession get() {
                        return Preconditions.checkNotNull(
                                appComponent.getUserDomain(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getApiUrls. The resulting ApiUrlBuilder provider is shared by the application
        // injector and by every fragment injector that takes six providers.
        this.apiUrlBuilderProvider =
                new Factory<ApiUrlBuilder>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public ApiUrlBuilder get() {
                        return Preconditions.checkNotNull(
                                appComponent.getApiUrls(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getSharedPreferences2. LoginFragment and SettingMainFragment receive this source,
        // so both get whatever store that upstream method supplies.
        this.secondSharedPreferencesProvider =
                new Factory<SharedPreferences>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public SharedPreferences get() {
                        return Preconditions.checkNotNull(
                                appComponent.getSharedPreferences2(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getEventComponent. The same provider object is passed first to every fragment
        // injector below.
        this.mvcComponentProvider =
                new Factory<MvcComponent>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public MvcComponent get() {
                        return Preconditions.checkNotNull(
                                appComponent.getEventComponent(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Calls getPushService. It is read by the application injector and by the getPushService
        // getter.
        this.lmgtHelperProvider =
                new Factory<LMGTHelper>() {
                    private final AppComponent appComponent = builder.module;

                    @Override
                    public LMGTHelper get() {
                        return Preconditions.checkNotNull(
                                appComponent.getPushService(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Injectors are created only after every provider field is assigned. Each create call
        // receives the field values current at that moment, so moving one of these statements
        // above the Factory assignments would pass null providers. The application injector takes
        // the session, URL builder and push helper providers, in that order.
        this.galnovanApplicationInjector =
                GalnovanApplicationMembersInjector.create(
                        userSessionProvider, apiUrlBuilderProvider, lmgtHelperProvider);
        // Arguments are positional, so each list must follow the parameter order its create method
        // declares. The common shape is MvcComponent, HttpClient, RequestParamsFactory,
        // KeyValueStore, ApiUrlBuilder, UserSession. All six types differ, so a wrong order fails
        // to compile rather than silently wiring the wrong value.
        this.discoveryFragmentInjector =
                DiscoveryFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        // HomeFragment's injector takes the common list without UserSession, five providers in
        // all. SecondCategoryFragment's further down has the same five.
        this.homeFragmentInjector =
                HomeFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider);
        this.activitiesFragmentInjector =
                ActivitiesFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.basePublishFragmentInjector =
                BasePublishFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        // LoginFragment's list uses a different order: UserSession comes fourth, before
        // KeyValueStore and ApiUrlBuilder. The second SharedPreferences provider is appended last.
        this.loginFragmentInjector =
                LoginFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        userSessionProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        secondSharedPreferencesProvider);
        // The register, change-password and cache page injectors each take only the MvcComponent
        // provider.
        this.registerFragmentInjector = RegisterFragment_MembersInjector.create(mvcComponentProvider);
        // Both bind fragments receive the MvcComponent and UserSession providers.
        // NotifyCommentFragment, VideoDetailFragment and VideoCommentFragment below have the same
        // pair.
        this.bindNewEditTextFragmentInjector =
                BindNewEditTextFragmentInjector.create(mvcComponentProvider, userSessionProvider);
        this.bindOwnedEditTextFragmentInjector =
                BindOwnedEditTextFragmentInjector.create(mvcComponentProvider, userSessionProvider);
        // Settings takes three providers: MvcComponent, UserSession, and the SharedPreferences
        // from getSharedPreferences2 that LoginFragment also receives.
        this.settingMainFragmentInjector =
                SettingMainFragment_MembersInjector.create(
                        mvcComponentProvider, userSessionProvider, secondSharedPreferencesProvider);
        this.changePWFragmentInjector = ChangePWFragment_MembersInjector.create(mvcComponentProvider);
        this.cachePageFragmentInjector = CachePageFragment_MembersInjector.create(mvcComponentProvider);
        // This injector and the collection, friends, search, rank, category and detail injectors
        // that follow use the common six-provider order. Replacing one provider field therefore
        // changes what all of them receive.
        this.recentWatchFragmentInjector =
                RecentWatchFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.myPublishFragmentInjector =
                MyPublishFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.idolsListFragmentInjector =
                IdolsListFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.fansListFragmentInjector =
                FansListFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.userPublishFragmentInjector =
                UserPublishFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.videoSearchFragmentInjector =
                VideoSearchFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.upSearchFragmentInjector =
                UPSearchFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.projectSearchFragmentInjector =
                ProjectSearchFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.taProjectFragmentInjector =
                TaProjectFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.mvpUserRankFragmentInjector =
                MVPUserRankFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.newGuyRankFragmentInjector =
                NewGuyRankFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.topWorksFragmentInjector =
                TopWorksFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.secondCategoryFragmentInjector =
                SecondCategoryFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider);
        this.thirdLevelFragmentInjector =
                ThirdLevelFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        this.baseThirdLevelFragmentInjector =
                BaseThirdLevelFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        // The notification and chat list injectors put ApiUrlBuilder second, right after
        // MvcComponent, and list the other four afterwards. They take the same six providers as
        // the common shape but in this different order.
        this.notificationFragmentInjector =
                NotificationFragment_MembersInjector.create(
                        mvcComponentProvider,
                        apiUrlBuilderProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        userSessionProvider);
        this.chatListFragmentInjector =
                ChatListFragment_MembersInjector.create(
                        mvcComponentProvider,
                        apiUrlBuilderProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        userSessionProvider);
        this.notifyCommentFragmentInjector =
                NotifyCommentFragment_MembersInjector.create(mvcComponentProvider, userSessionProvider);
        // BaseProjectStageFragment takes only MvcComponent and KeyValueStore, while
        // ProjectDetailStageFragment below takes the full six.
        this.baseProjectStageFragmentInjector =
                BaseProjectStageFragment_MembersInjector.create(mvcComponentProvider, keyValueStoreProvider);
        this.projectDetailStageFragmentInjector =
                ProjectDetailStageFragment_MembersInjector.create(
                        mvcComponentProvider,
                        firstHttpClientProvider,
                        requestParamsFactoryProvider,
                        keyValueStoreProvider,
                        apiUrlBuilderProvider,
                        userSessionProvider);
        // The video detail and video comment injectors each take the MvcComponent and UserSession
        // providers only.
        this.videoDetailFragmentInjector =
                VideoDetailFragment_MembersInjector.create(mvcComponentProvider, userSessionProvider);
        this.videoCommentFragmentInjector =
                VideoCommentFragment_MembersInjector.create(mvcComponentProvider, userSessionProvider);
    }

    /**
     * Each provision getter simply forwards to its Provider, so every call goes back to the
     * AppComponent method and repeats the null check. For example, calling getContext() twice
     * calls the module's getContext() twice.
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

    /**
     * Backed by firstNetParamProvider, and getRemoteDataSource below uses the second one. Both
     * return NetParam, so the field choice is the only thing that separates them.
     */
    @Override
    public NetParam getLocalDataSource() {
        return firstNetParamProvider.get();
    }

    @Override
    public NetParam getRemoteDataSource() {
        return secondNetParamProvider.get();
    }

    @Override
    public HttpClient getRequestApi() {
        return firstHttpClientProvider.get();
    }

    @Override
    public HttpClient getUploadApi() {
        return secondHttpClientProvider.get();
    }

    @Override
    public RequestParamsFactory getNetService() {
        return requestParamsFactoryProvider.get();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return sharedPreferencesProvider.get();
    }

    @Override
    public KeyValueStore getNetClient() {
        return keyValueStoreProvider.get();
    }

    /**
     * Forwards to the upstream getUserSession, whose result type here is NetworkReceiverContract.
     * Callers that need the UserSession object use getUserDomain.
     */
    @Override
    public NetworkReceiverContract getUserSession() {
        return networkReceiverProvider.get();
    }

    @Override
    public ContentSender getUserSession2() {
        return contentSenderProvider.get();
    }

    /**
     * Returns the same UserSession source that the application and fragment injectors are given.
     */
    @Override
    public UserSession getUserDomain() {
        return userSessionProvider.get();
    }

    @Override
    public ApiUrlBuilder getApiUrls() {
        return apiUrlBuilderProvider.get();
    }

    @Override
    public SharedPreferences getSharedPreferences2() {
        return secondSharedPreferencesProvider.get();
    }

    /**
     * Returns the MvcComponent from getEventComponent, the source every fragment injector draws
     * on.
     */
    @Override
    public MvcComponent getEventComponent() {
        return mvcComponentProvider.get();
    }

    @Override
    public LMGTHelper getPushService() {
        return lmgtHelperProvider.get();
    }

    /**
     * Each inject method passes its target to the injector built for that parameter type. Java
     * picks the overload from the argument's static type, so a subclass instance gets the injector
     * of whichever overload its static type matches.
     */
    @Override
    public void inject(GalnovanApplication abstractApplicationContext) {
        galnovanApplicationInjector.injectMembers(abstractApplicationContext);
    }

    @Override
    public void inject(DiscoveryFragment discoveryFragment) {
        discoveryFragmentInjector.injectMembers(discoveryFragment);
    }

    @Override
    public void inject(HomeFragment homeFragment) {
        homeFragmentInjector.injectMembers(homeFragment);
    }

    @Override
    public void inject(ActivitiesFragment activitiesFragment) {
        activitiesFragmentInjector.injectMembers(activitiesFragment);
    }

    @Override
    public void inject(BasePublishFragment basePublishFragment) {
        basePublishFragmentInjector.injectMembers(basePublishFragment);
    }

    /**
     * Uses the seven-provider Login injector, the only one here that combines UserSession,
     * KeyValueStore and the second SharedPreferences source.
     */
    @Override
    public void inject(LoginFragment loginFragment) {
        loginFragmentInjector.injectMembers(loginFragment);
    }

    @Override
    public void inject(RegisterFragment registerFragment) {
        registerFragmentInjector.injectMembers(registerFragment);
    }

    @Override
    public void inject(BindNewEditTextFragment bindNewEditTextFragment) {
        bindNewEditTextFragmentInjector.injectMembers(bindNewEditTextFragment);
    }

    @Override
    public void inject(BindOwnedEditTextFragment bindOwnedEditTextFragment) {
        bindOwnedEditTextFragmentInjector.injectMembers(bindOwnedEditTextFragment);
    }

    @Override
    public void inject(SettingMainFragment settingMainFragment) {
        settingMainFragmentInjector.injectMembers(settingMainFragment);
    }

    @Override
    public void inject(ChangePWFragment changePWFragment) {
        changePWFragmentInjector.injectMembers(changePWFragment);
    }

    @Override
    public void inject(CachePageFragment cachePageFragment) {
        cachePageFragmentInjector.injectMembers(cachePageFragment);
    }

    @Override
    public void inject(IdolsListFragment idolsListFragment) {
        idolsListFragmentInjector.injectMembers(idolsListFragment);
    }

    @Override
    public void inject(FansListFragment fansListFragment) {
        fansListFragmentInjector.injectMembers(fansListFragment);
    }

    @Override
    public void inject(VideoSearchFragment videoSearchFragment) {
        videoSearchFragmentInjector.injectMembers(videoSearchFragment);
    }

    @Override
    public void inject(UPSearchFragment upSearchFragment) {
        upSearchFragmentInjector.injectMembers(upSearchFragment);
    }

    @Override
    public void inject(ProjectSearchFragment projectSearchFragment) {
        projectSearchFragmentInjector.injectMembers(projectSearchFragment);
    }

    @Override
    public void inject(TaProjectFragment taProjectFragment) {
        taProjectFragmentInjector.injectMembers(taProjectFragment);
    }

    @Override
    public void inject(MVPUserRankFragment mvpUserRankFragment) {
        mvpUserRankFragmentInjector.injectMembers(mvpUserRankFragment);
    }

    @Override
    public void inject(NewGuyRankFragment newGuyRankFragment) {
        newGuyRankFragmentInjector.injectMembers(newGuyRankFragment);
    }

    @Override
    public void inject(TopWorksFragment topWorksFragment) {
        topWorksFragmentInjector.injectMembers(topWorksFragment);
    }

    @Override
    public void inject(SecondCategoryFragment secondCategoryFragment) {
        secondCategoryFragmentInjector.injectMembers(secondCategoryFragment);
    }

    @Override
    public void inject(BaseThirdLevelFragment baseThirdLevelFragment) {
        baseThirdLevelFragmentInjector.injectMembers(baseThirdLevelFragment);
    }

    @Override
    public void inject(NotificationFragment notificationFragment) {
        notificationFragmentInjector.injectMembers(notificationFragment);
    }

    @Override
    public void inject(ChatListFragment chatListFragment) {
        chatListFragmentInjector.injectMembers(chatListFragment);
    }

    @Override
    public void inject(NotifyCommentFragment notifyCommentFragment) {
        notifyCommentFragmentInjector.injectMembers(notifyCommentFragment);
    }

    /**
     * Goes through the two-provider injector, so only the MvcComponent and KeyValueStore providers
     * are available to it.
     */
    @Override
    public void inject(BaseProjectStageFragment baseProjectStageFragment) {
        baseProjectStageFragmentInjector.injectMembers(baseProjectStageFragment);
    }

    @Override
    public void inject(ProjectDetailStageFragment projectDetailStageFragment) {
        projectDetailStageFragmentInjector.injectMembers(projectDetailStageFragment);
    }

    @Override
    public void inject(VideoDetailFragment videoDetailFragment) {
        videoDetailFragmentInjector.injectMembers(videoDetailFragment);
    }

    @Override
    public void inject(VideoCommentFragment videoCommentFragment) {
        videoCommentFragmentInjector.injectMembers(videoCommentFragment);
    }

    /**
     * Collects the one required input, an AppComponent, and creates the component. A Builder can
     * call build more than once; each component delegates to the module set at the time it was
     * built.
     */
    public static final class Builder {
        /**
         * Null until module(...) is called, and build checks for that.
         */
        private AppComponent module;

        private Builder() {}

        /**
         * Throws IllegalStateException naming AppComponent's canonical class name when module was
         * never set. Otherwise it passes this builder to the private constructor.
         */
        public AppComponent2 build() {
            if (module == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent2(this);
        }

        /**
         * Accepts an ActivityHolder only to reject null with NullPointerException. The value is
         * not stored, so calling this does not change what build returns.
         */
        @Deprecated
        public Builder activityHolder(ActivityHolder activityHolder) {
            Preconditions.checkNotNull(activityHolder);
            return this;
        }

        /**
         * Rejects null at once with NullPointerException, so build's own check only catches a
         * builder on which this was never called. A second call replaces the first, and the last
         * module set before build is the one used.
         */
        public Builder module(AppComponent module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
