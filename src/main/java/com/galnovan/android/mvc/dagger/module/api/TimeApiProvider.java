/*
 * Produces an EventApi on each get() by taking an EventApiImpl from its provider and passing it
 * through TimeApiModule.provideTimeApi, which returns it as is. No instance is cached here, so
 * reuse depends on the EventApiImpl provider. A null result throws a NullPointerException.
 */
package com.galnovan.android.mvc.dagger.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.galnovan.android.mvc.dagger.event.EventApi;
import com.galnovan.android.mvc.dagger.event.EventApiImpl;

public final  class TimeApiProvider implements Factory<EventApi>  {
  private final TimeApiModule module;
  private final Provider<EventApiImpl> timeApiSourceProvider;

  public TimeApiProvider(
      TimeApiModule module, Provider<EventApiImpl> timeApiSourceProvider) {  
    assert module != null;
    this.module = module;
    assert timeApiSourceProvider != null;
    this.timeApiSourceProvider = timeApiSourceProvider;
  }

  @Override public EventApi get() {
    return provideTimeApi();
  }

  public EventApi provideTimeApi() {  
    return Preconditions.checkNotNull(module.provideTimeApi(timeApiSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static create is a shorthand for the constructor, so the same asserts apply.
   */
  public static  Factory<EventApi> create(
      TimeApiModule module, Provider<EventApiImpl> timeApiSourceProvider) {  
    return new TimeApiProvider(module, timeApiSourceProvider);
  }
}
