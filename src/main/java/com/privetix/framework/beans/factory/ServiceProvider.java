/*
 * Supplies a BeanService on demand by taking a Context from its Provider and passing it to
 * ServiceModule.createService. Nothing is cached, so each get() call builds a fresh service.
 */
package com.privetix.framework.beans.factory;

import android.content.Context;

import com.privetix.framework.beans.service.BeanService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceProvider implements Factory {
    private final ServiceModule module;
    private final Provider<Context> contextProvider;
    @Override
    public Object get() {
        return provideService();
    }

    public ServiceProvider(ServiceModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public BeanService provideService() {
        // A null result from the module is rejected with a NullPointerException carrying this
        // message instead of being returned.
        return Preconditions.checkNotNull(module.createService(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BeanService> create(ServiceModule module, Provider<Context> contextProvider) {
        return new ServiceProvider(module, contextProvider);
    }
}
