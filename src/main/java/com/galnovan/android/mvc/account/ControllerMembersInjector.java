/*
 * Fills the injectable fields of an AccountPresenter from fifteen providers. The static create
 * factory and the constructor only store the providers. Each injectMembers call then asks every
 * provider for a value once, in field order, and assigns it to the presenter. Whether a presenter
 * gets a shared or a new object depends on each provider's scope, which is decided outside this
 * class.
 */
package com.galnovan.android.mvc.account;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import com.privetix.framework.beans.net.HttpClient;
import com.privetix.system.beans.sharing.ContentSender;
import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;
import com.galnovan.android.mvc.dagger.net.impl.RegisterSender;
import com.galnovan.android.mvc.dagger.net.impl.SmsCodeSender;
import com.galnovan.android.mvc.dagger.login.LoginService;
import com.galnovan.android.mvc.dagger.user.ProfileBean;
import com.galnovan.android.mvc.dagger.user.RequestService;
import com.galnovan.android.mvc.dagger.user.UserStateBean;

import javax.inject.Provider;

public final class ControllerMembersInjector implements MembersInjector<AccountPresenter> {
  private final Provider<HttpClient> netProvider;
  private final Provider<ContentSender> systemBeanProvider;
  private final Provider<UserSession> domainProvider;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<LoginService> dataProviderA;
  private final Provider<RequestService> dataProviderB;
  private final Provider<RegisterSender> dataProviderC;
  private final Provider<SmsCodeSender> dataProviderD;
  private final Provider<ProfileBean> dataProviderE;
  private final Provider<UserStateBean> dataProviderF;
  private final Provider<Context> contextProvider;
  private final Provider<ApiUrlBuilder> userDomainProvider;
  /**
   * Two providers share the NetParam type, so only their position tells them apart: the first
   * feeds pushAliasService and the second pushTokenService. Swapping them in a create call still
   * compiles and silently swaps the two services.
   */
  private final Provider<NetParam> apiProviderA;
  private final Provider<NetParam> apiProviderB;
  private final Provider<LMGTHelper> getuiProvider;

  public ControllerMembersInjector(Provider<HttpClient> netProvider, Provider<ContentSender> systemBeanProvider, Provider<UserSession> domainProvider, Provider<SharedPreferences> prefsProvider, Provider<LoginService> dataProviderA, Provider<RequestService> dataProviderB, Provider<RegisterSender> dataProviderC, Provider<SmsCodeSender> dataProviderD, Provider<ProfileBean> dataProviderE, Provider<UserStateBean> dataProviderF, Provider<Context> contextProvider, Provider<ApiUrlBuilder> userDomainProvider, Provider<NetParam> apiProviderA, Provider<NetParam> apiProviderB, Provider<LMGTHelper> getuiProvider) {
    // These checks run only when Java assertions are enabled; with them off, a null provider is
    // stored and only fails with a NullPointerException when injectMembers calls get on it.
    assert netProvider != null;
    this.netProvider = netProvider;
    assert systemBeanProvider != null;
    this.systemBeanProvider = systemBeanProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert dataProviderA != null;
    this.dataProviderA = dataProviderA;
    assert dataProviderB != null;
    this.dataProviderB = dataProviderB;
    assert dataProviderC != null;
    this.dataProviderC = dataProviderC;
    assert dataProviderD != null;
    this.dataProviderD = dataProviderD;
    assert dataProviderE != null;
    this.dataProviderE = dataProviderE;
    assert dataProviderF != null;
    this.dataProviderF = dataProviderF;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userDomainProvider != null;
    this.userDomainProvider = userDomainProvider;
    assert apiProviderA != null;
    this.apiProviderA = apiProviderA;
    assert apiProviderB != null;
    this.apiProviderB = apiProviderB;
    assert getuiProvider != null;
    this.getuiProvider = getuiProvider;
  }

  /**
   * Static factory that passes the fifteen providers straight to the constructor in the same
   * order, so callers must match the parameter list exactly.
   */
  public static MembersInjector<AccountPresenter> create(Provider<HttpClient> netProvider, Provider<ContentSender> systemBeanProvider, Provider<UserSession> domainProvider, Provider<SharedPreferences> prefsProvider, Provider<LoginService> dataProviderA, Provider<RequestService> dataProviderB, Provider<RegisterSender> dataProviderC, Provider<SmsCodeSender> dataProviderD, Provider<ProfileBean> dataProviderE, Provider<UserStateBean> dataProviderF, Provider<Context> contextProvider, Provider<ApiUrlBuilder> userDomainProvider, Provider<NetParam> apiProviderA, Provider<NetParam> apiProviderB, Provider<LMGTHelper> getuiProvider) {
      return new ControllerMembersInjector(netProvider, systemBeanProvider, domainProvider, prefsProvider, dataProviderA, dataProviderB, dataProviderC, dataProviderD, dataProviderE, dataProviderF, contextProvider, userDomainProvider, apiProviderA, apiProviderB, getuiProvider);
  }

  @Override
  public void injectMembers(AccountPresenter instance) {
    // A null presenter is rejected before any provider is touched, so no get call and no provider
    // side effect happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in a fixed order, one get call each; if a provider throws, the later
    // fields stay unset while the earlier ones already hold values.
    instance.netClient = netProvider.get();
    // The provider-to-field mapping is defined only by these lines: the ContentSender provider
    // fills session, the UserSession provider fills userInfo, and so on down the list.
    instance.session = systemBeanProvider.get();
    instance.userInfo = domainProvider.get();
    instance.prefs = prefsProvider.get();
    instance.loginService = dataProviderA.get();
    instance.registerService = dataProviderB.get();
    instance.passwordService = dataProviderC.get();
    instance.smsService = dataProviderD.get();
    instance.profileService = dataProviderE.get();
    instance.followService = dataProviderF.get();
    instance.context = contextProvider.get();
    instance.apiUrls = userDomainProvider.get();
    instance.pushAliasService = apiProviderA.get();
    instance.pushTokenService = apiProviderB.get();
    instance.geTuiService = getuiProvider.get();
  }
}
