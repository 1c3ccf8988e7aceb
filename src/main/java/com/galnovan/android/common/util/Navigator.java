package com.galnovan.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Starts the app's screens: the target activity with an optional Bundle of extras, and for a
 * result when a request code is given. A context that is not an activity starts it in a new task.
 * The other names the screens use (open, start, navigate, launch, ...) do the same.
 */
public class Navigator {

    private static Intent intent(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a context that is not an activity, such as the application,
        // fails without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        context.startActivity(intent(context, target, extras));
    }

    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode) {
        startActivityForResult(activity, target, null, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, Bundle extras, int requestCode) {
        activity.startActivityForResult(intent(activity, target, extras), requestCode);
    }

    /**
     * The fragment must be attached, since its activity builds the intent. The result comes back
     * to the fragment's onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, Class<?> target, Bundle extras, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getActivity(), target, extras), requestCode);
    }
}
