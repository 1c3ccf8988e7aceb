/*
 * Base for controllers here: the constructor builds a page component from the application's app
 * component, then calls the overridable injectDependencies hook, which subclasses use to receive
 * their injected fields.
 */
package com.galnovan.android.mvc.account;

import com.privetix.framework.mvc.core.Controller;
import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.mvc.dagger.component.DaggerMvcComponent;
import com.galnovan.android.mvc.dagger.component.PageComponent;

public abstract class BaseController extends Controller {
    protected PageComponent component;

    public BaseController() {
        component = DaggerMvcComponent.builder().setAppModule(GalnovanApplication.getInstance().getAppComponent()).build();
        injectDependencies();
    }

    protected void injectDependencies() {
        //empty
    }
}
