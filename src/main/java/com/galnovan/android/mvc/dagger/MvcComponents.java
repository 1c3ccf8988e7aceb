/*
 * Builds three dependency-injection components in a chain for one Application and keeps them in
 * static fields. init wraps the Application in a ContextModule and an ApplicationModule and builds
 * appComponent from them. It then passes appComponent, with a new NetModule, into the builder of
 * presenterComponent, and passes presenterComponent, with a new ConfigModule, into the builder of
 * controllerComponent. Only controllerComponent is exposed, and it stays null until init has run.
 */
package com.galnovan.android.mvc.dagger;

import android.app.Application;

import com.privetix.framework.component.AppComponent;
import com.privetix.framework.component.AppComponentImpl;
import com.privetix.framework.module.ApplicationModule;
import com.privetix.framework.module.ContextModule;
import com.galnovan.android.mvc.dagger.component.AppComponent3;
import com.galnovan.android.mvc.dagger.component.AppComponentImpl2;
import com.galnovan.android.mvc.dagger.component.NetComponentImpl;
import com.galnovan.android.mvc.dagger.component.NetComponent;
import com.galnovan.android.mvc.dagger.module.beans.ConfigModule;
import com.galnovan.android.mvc.dagger.network.NetModule;

public class MvcComponents {

    private static AppComponent appComponent;
    private static ApplicationModule cacheModule;
    private static ContextModule netModule;
    private static NetComponent presenterComponent;
    private static AppComponent3 controllerComponent;

    private static Application application = null;

    /**
     * 初始化各组件, 同一个 Application 只初始化一次
     *
     * @param application
     */
    public static void init(Application application) {

        // Compares by identity. A repeat call with the same Application keeps the existing
        // components, while a different Application rebuilds all three. Passing null while none is
        // stored also returns at once, leaving every component null.
        if (MvcComponents.application == application) return;

        netModule = new ContextModule(application);
        cacheModule = new ApplicationModule(application);

        // The Application is recorded before any builder runs, so if a build throws, a later call
        // with the same Application returns here without retrying.
        MvcComponents.application = application;

        appComponent = AppComponentImpl.builder()
                .withContextModule(netModule)
                .withApplicationModule(cacheModule)
                .build();

        // appComponent must already be built, because it is handed in as this component's
        // dependency.
        presenterComponent = NetComponentImpl.builder()
                .contextModule(appComponent)
                .netModule(new NetModule())
                .build();


        // Built last because it depends on presenterComponent.
        controllerComponent = AppComponentImpl2.builder()
                .appModule(presenterComponent)
                .accountModule(new ConfigModule())
                .build();
    }


    /**
     * Returns null if init has not been called yet.
     */
    public static AppComponent3 getControllerComponent() {
        return controllerComponent;
    }
}
