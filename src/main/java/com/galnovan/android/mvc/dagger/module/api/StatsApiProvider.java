/*
 * Yields a RequestService on each get() by fetching a RegisterRequest from its provider and
 * passing it through ApiModule.provideRequestService, which returns the same object typed as the
 * interface. No instance is kept, so sharing across calls is up to the RegisterRequest provider. A
 * null result raises a NullPointerException.
 */
package com.galnovan.android.mvc.dagger.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.galnovan.android.mvc.dagger.user.RequestService;
import com.galnovan.android.mvc.dagger.register.RegisterRequest;

public final  class StatsApiProvider implements Factory<RequestService>  {
  private final ApiModule module;
  private final Provider<RegisterRequest> statsApiSourceProvider;

  public StatsApiProvider(
      ApiModule module, Provider<RegisterRequest> statsApiSourceProvider) {  
    assert module != null;
    this.module = module;
    assert statsApiSourceProvider != null;
    this.statsApiSourceProvider = statsApiSourceProvider;
  }

  @Override public RequestService get() {
    return provideStatsApi();
  }

  /**
   * The factory's get() delegates here, so both entry points behave the same.
   */
  public RequestService provideStatsApi() {  
    return Preconditions.checkNotNull(module.provideRequestService(statsApiSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static  Factory<RequestService> create(
      ApiModule module, Provider<RegisterRequest> statsApiSourceProvider) {  
    return new StatsApiProvider(module, statsApiSourceProvider);
  }
}
