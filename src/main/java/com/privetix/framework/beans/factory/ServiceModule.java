/*
 * Builds the BeanService that ServiceProvider hands out, always a NotificationService bound to the
 * given Context.
 */
package com.privetix.framework.beans.factory;

import android.content.Context;

import com.privetix.framework.beans.service.BeanService;
import com.privetix.framework.beans.service.impl.NotificationService;

public class ServiceModule {
    public BeanService createService(Context context) {
        return new NotificationService(context);
    }
}
