/*
 * Supplies DefaultActivityBean's Class object, which ActivityClassFactory binds and
 * ActivityBeanImplInjector assigns to targetClass.
 */
package com.privetix.framework.beans.ui.module;

import com.privetix.framework.beans.ui.impl.DefaultActivityBean;

/**
 * 提供类的类型
 */
public class ActivityClassProvider {
    public Class getActivityClass() {
        return DefaultActivityBean.class;
    }
}
