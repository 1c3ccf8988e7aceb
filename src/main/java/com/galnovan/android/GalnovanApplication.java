package com.galnovan.android;

import android.app.Application;
import android.content.Context;

import com.galnovan.android.domain.ApiUrlBuilder;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.mvc.ControllerRegistry;
import com.galnovan.android.mvc.dagger.MvcComponents;
import com.galnovan.android.mvc.dagger.component.AppComponent;
import com.galnovan.android.mvc.dagger.component.DaggerAppComponent;
import com.galnovan.android.mvc.dagger.modules.getui.LMGTHelper;

import javax.inject.Inject;

/**
 * The application: builds the dependency graph once per process (the framework, network and
 * config components, then the app component), injects itself, binds every event class to its
 * controller, and hands the app component to activities, fragments and controllers.
 */
public class GalnovanApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance() and getAppContext() must not be called before
     * then.
     */
    private static GalnovanApplication instance;

    @Inject UserSession userSession;
    @Inject ApiUrlBuilder apiUrlBuilder;
    @Inject LMGTHelper pushHelper;

    /** Set once the splash screen has started the app; deep links open the splash until then. */
    public boolean isAppStarted;

    private AppComponent appComponent;

    public static GalnovanApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built, so anything built below that calls getInstance() or
        // getAppContext() finds the application.
        instance = this;
        // Must run first, because the app component is built on the controller component that
        // MvcComponents returns.
        MvcComponents.init(this);
        appComponent = DaggerAppComponent.builder()
                .setAppModule(MvcComponents.getControllerComponent())
                .build();
        // Fills the injected fields before the controllers are registered.
        appComponent.inject(this);
        ControllerRegistry.getInstance().registerAll();
    }

    /**
     * Null until onCreate has run.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
