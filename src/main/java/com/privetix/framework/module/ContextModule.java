/*
 * Keeps a Context but returns its application context; a null one fails in getContext.
 */
package com.privetix.framework.module;

import android.content.Context;

public class ContextModule {
    Context context;

    public ContextModule(Context context) {
        this.context=context;
    }

    public Context getContext() {
        return context.getApplicationContext();
    }
}
