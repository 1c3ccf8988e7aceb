/*
 * Supplies a LoginService on each get() by taking a LoginBeanImpl from its provider and routing it
 * through ApiModule.provideAuthApi, which returns it as is. Nothing is stored here, so whether
 * calls share an instance depends on the LoginBeanImpl provider. A null result throws a
 * NullPointerException.
 */
package com.galnovan.android.mvc.dagger.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.galnovan.android.mvc.dagger.login.LoginService;
import com.galnovan.android.mvc.dagger.login.impl.LoginBeanImpl;

public final  class AuthApiProvider implements Factory<LoginService>  {
  private final ApiModule module;
  private final Provider<LoginBeanImpl> authApiSourceProvider;

  public AuthApiProvider(
      ApiModule module, Provider<LoginBeanImpl> authApiSourceProvider) {  
    assert module != null;
    this.module = module;
    assert authApiSourceProvider != null;
    this.authApiSourceProvider = authApiSourceProvider;
  }

  @Override public LoginService get() {
    return provideAuthApi();
  }

  public LoginService provideAuthApi() {  
    // The provider is read before the module is called, so any failure building LoginBeanImpl
    // surfaces here.
    return Preconditions.checkNotNull(module.provideAuthApi(authApiSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static  Factory<LoginService> create(
      ApiModule module, Provider<LoginBeanImpl> authApiSourceProvider) {  
    return new AuthApiProvider(module, authApiSourceProvider);
  }
}
