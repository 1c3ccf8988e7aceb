/*
 * Wraps one Activity reference, set at construction and handed back unchanged by getActivity.
 */
package com.galnovan.android.mvc.dagger.activity;

import android.app.Activity;

public class ActivityHolder {

    private Activity activity;

    public ActivityHolder(Activity activity){
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
