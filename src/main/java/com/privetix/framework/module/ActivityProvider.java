/*
 * Wraps an ActivityModule as a Factory. get() delegates to provideActivity, which returns the
 * module's Activity or throws NullPointerException when it is null.
 */
package com.privetix.framework.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvider implements Factory {
    private final ActivityModule module;

    @Override
    public Object get() {
        return provideActivity();
    }

    public ActivityProvider(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public Activity provideActivity() {
        return Preconditions.checkNotNull(module.getActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point matching the other factories' create methods; builds a new provider on
     * each call.
     */
    public static Factory<Activity> create(ActivityModule module) {
        return new ActivityProvider(module);
    }
}
