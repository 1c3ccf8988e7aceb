/*
 * Supplies MvcComponent instances to dependency injection by passing each request to the module's
 * provideEventComponent, with a context taken from the context provider on every call.
 */
package com.galnovan.android.mvc.dagger.provider;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;

/**
 * Factory for the analytics reporter MvcComponent; each get() builds a new one from the context.
 */
public final  class ChatHelperFactory implements Factory<MvcComponent>  {
  private final ProviderModule module;
  private final Provider<Context> contextProvider;

  public ChatHelperFactory(ProviderModule module, Provider<Context> contextProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null is stored and
    // fails later, in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public MvcComponent get() {
    // A null from the module throws a NullPointerException with this message instead of reaching
    // the injection site.
    return Preconditions.checkNotNull(module.provideEventComponent(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static  Factory<MvcComponent> create(ProviderModule module, Provider<Context> contextProvider) {  
    return new ChatHelperFactory(module, contextProvider);
  }
}
