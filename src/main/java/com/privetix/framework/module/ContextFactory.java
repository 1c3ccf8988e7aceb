/*
 * Wraps a ContextModule as a Factory. Each get() calls provideContext, which asks the module for
 * its application context and throws NullPointerException on null.
 */
package com.privetix.framework.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
    private final ContextModule module;

    @Override
    public Object get() {
        return provideContext();
    }

    public ContextFactory(ContextModule module) {
        assert module != null;
        this.module = module;
    }

    public Context provideContext() {
        return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * AppComponentImpl.initialize uses this to build its context provider.
     */
    public static Factory<Context> create(ContextModule module) {
        return new ContextFactory(module);
    }
}
