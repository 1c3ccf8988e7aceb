/*
 * Stores the Application given at construction and returns it unchanged, null included.
 */
package com.privetix.framework.module;

import android.app.Application;

public class ApplicationModule {
    Application application;

    public ApplicationModule(Application application) {
        this.application=application;
    }

    public Application getApplication() {
        return application;
    }
}
