/*
 * Provider methods for the UI beans, called by ActivityBeanFactory and ContextBeanFactory. An
 * ActivityBeanImpl is returned unchanged as an ActivityBean, while each ContextBean is a new
 * ContextBeanImpl built around the given Activity.
 */
package com.privetix.framework.beans.ui.module;

import android.app.Activity;

import com.privetix.framework.beans.ui.ActivityBean;
import com.privetix.framework.beans.ui.ContextBean;
import com.privetix.framework.beans.ui.impl.ActivityBeanModule;
import com.privetix.framework.beans.ui.impl.ContextBeanModule;

public class BeanProvidesModule {
    public ActivityBean provideBean(ActivityBeanModule.ActivityBeanImpl activityBean) {
        return activityBean;
    }

    public ContextBean provideActivityBean(Activity activity) {
        return new ContextBeanModule.ContextBeanImpl(activity);
    }
}
