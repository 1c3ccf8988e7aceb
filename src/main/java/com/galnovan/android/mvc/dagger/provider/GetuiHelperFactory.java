/*
 * Supplies LMGTHelper instances to dependency injection by calling the module's
 * providePushService, with a context read from the provider on every get.
 */
package com.galnovan.android.mvc.dagger.provider;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;

/**
 * Factory for the push helper LMGTHelper; each get() builds a new one from the context.
 */
public final  class GetuiHelperFactory implements Factory<LMGTHelper>  {
  private final ProviderModule module;
  private final Provider<Context> contextProvider;

  public GetuiHelperFactory(ProviderModule module, Provider<Context> contextProvider) {  
    // Checked only when Java assertions are enabled; without them a null module is kept and fails
    // on the first get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public LMGTHelper get() {
    // Whether get returns a new helper or a shared one is up to providePushService. A null result
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePushService(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static  Factory<LMGTHelper> create(ProviderModule module, Provider<Context> contextProvider) {  
    return new GetuiHelperFactory(module, contextProvider);
  }
}
