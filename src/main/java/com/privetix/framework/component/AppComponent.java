/*
 * Exposes the Context and Application that AppComponentImpl resolves through its providers.
 */
package com.privetix.framework.component;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {
    Context getContext();

    Application getApplication();
}
