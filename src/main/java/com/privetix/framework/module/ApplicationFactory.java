/*
 * Wraps an ApplicationModule as a Factory. get() goes through provideApplication, which rereads
 * the module's Application on each call and throws NullPointerException if it is null.
 */
package com.privetix.framework.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory {
    private final ApplicationModule module;

    @Override
    public Object get() {
        return provideApplication();
    }

    public ApplicationFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    public Application provideApplication() {
        return Preconditions.checkNotNull(module.getApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * AppComponentImpl.initialize calls this once to build its application provider.
     */
    public static Factory<Application> create(ApplicationModule module) {
        return new ApplicationFactory(module);
    }
}
