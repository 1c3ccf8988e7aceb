/*
 * Resolves a Context and an Application from modules set on its Builder. build() insists that both
 * modules are present, then initialize wraps each module in a factory. The getters call those
 * factories on every request, so values are read from the modules each time rather than stored.
 */
package com.privetix.framework.component;

import android.app.Application;
import android.content.Context;

import com.privetix.framework.module.ApplicationFactory;
import com.privetix.framework.module.ApplicationModule;
import com.privetix.framework.module.ContextFactory;
import com.privetix.framework.module.ContextModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
    private Provider<Context> contextProvider;
    private Provider<Application> applicationProvider;


    private AppComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The context factory returns the module's application context, not the Context the module
        // was built with.
        this.contextProvider = ContextFactory.create(builder.contextModule);

        this.applicationProvider = ApplicationFactory.create(builder.applicationModule);
    }


    @Override
    public Context getContext() {
        // Throws NullPointerException if the module yields null.
        return contextProvider.get();
    }

    @Override
    public Application getApplication() {
        return applicationProvider.get();
    }


    public static final class Builder {
        private ContextModule contextModule;

        private ApplicationModule applicationModule;

        private Builder() {
        }

        public AppComponent build() {
            // Checks run at build time, so a missing module fails here with its class named rather
            // than on first use.
            if (contextModule == null) {
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public Builder withContextModule(ContextModule contextModule) {
            // Null modules are rejected immediately with a NullPointerException.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public Builder withApplicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
