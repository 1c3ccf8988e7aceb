/*
 * Shows toasts with a custom view through one shared Toast and one shared view. Every short and
 * long overload funnels into showWithDuration. It sets the view's text and the duration on the
 * same Toast each time, so a new call replaces the text of a toast still on screen. The context
 * arguments go unused, and all views come from the application context.
 */
package com.galnovan.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovan.android.GalnovanApplication;
import com.galnovan.android.R;

public class ToastUtils {
    /**
     * Built when the class loads, so the first use must happen on a thread with a Looper, such as
     * the main thread.
     */
    private static Toast toast = new Toast(GalnovanApplication.getAppContext());
    private static View toastView;
    private static TextView toastText;
    public static void showShort(Context context, String content){
        showShort(context, content, false);
    }
    public static void showShort(Context context, String content, boolean ensureDuration){
        showWithDuration(context, content, Toast.LENGTH_SHORT, ensureDuration);
    }
    public static void showShort(Context context, int stringRes){
        showShort(context, stringRes, false);
    }
    public static void showShort(Context context, int stringRes, boolean ensureDuration){
        showWithDuration(context, stringRes, Toast.LENGTH_SHORT, ensureDuration);
    }
    public static void showLong(Context context, String content){
        showLong(context, content, false);
    }
    public static void showLong(Context context, String content, boolean ensureDuration){
        showWithDuration(context, content, Toast.LENGTH_LONG, ensureDuration);
    }
    public static void showLong(Context context, int stringRes){
        showLong(context, stringRes, false);
    }
    public static void showLong(Context context, int stringRes, boolean ensureDuration){
        showWithDuration(context, stringRes, Toast.LENGTH_LONG, ensureDuration);
    }
    public static void showWithDuration(Context context, String content, int duraction, boolean ensureDuration){
        // ensureDuration cancels whatever the shared toast is showing before showing it again,
        // instead of updating it in place.
        if(ensureDuration){
            toast.cancel();
        }
        toast.setView(createToastView(content));
        toast.setDuration(duraction);
        toast.show();
    }
    public static void showWithDuration(Context context, int stringRes, int duraction, boolean ensureDuration){
        if(ensureDuration){
            toast.cancel();
        }
        toast.setView(createToastView(stringRes));
        toast.setDuration(duraction);
        toast.show();
    }
    public static View createToastView(String content){
        // Inflated once on first use and reused afterwards; each call changes only its text.
        if(toastView == null){
            toastView = LayoutInflater.from(GalnovanApplication.getAppContext()).inflate(R.layout.layout_toast_view, null);
            toastText = (TextView)toastView.findViewById(R.id.tv_toast);
        }
        toastText.setText(content);
        return toastView;
    }
    public static View createToastView(int stringRes){
        if(toastView == null){
            toastView = LayoutInflater.from(GalnovanApplication.getAppContext()).inflate(R.layout.layout_toast_view, null);
            toastText = (TextView)toastView.findViewById(R.id.tv_toast);
        }
        // Resolves stringRes as a string resource, unlike the String overload, which shows the
        // text as given.
        toastText.setText(stringRes);
        return toastView;
    }
}
