/*
 * Holds the Activity that ActivityProvider returns; null is accepted here but rejected there.
 */
package com.privetix.framework.module;

import android.app.Activity;

public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
