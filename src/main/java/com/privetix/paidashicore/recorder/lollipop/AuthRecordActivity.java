/*
 * Runs a translucent screen whose only job is to call ProjectionAuthorizer for recording or
 * capture and pass the activity result back to it. start() puts the token and mode into the
 * intent, notes in a static flag whether the caller was an Activity, and posts a RecordEvent.
 * onCreate reads the extras and calls the authorizer. handleActivityResult forwards the outcome,
 * posts a second RecordEvent carrying the result code and data, and finishes.
 */
package com.privetix.paidashicore.recorder.lollipop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.privetix.addonsdk.api.AbsAddonActivity;
import com.privetix.addonsdk.api.AddonIntents;
import com.privetix.framework.mvc.EventDispatcher;
import com.privetix.paidashicore.recorder.application.event.RecordEvent;

public class AuthRecordActivity extends AbsAddonActivity {
    private String token;
    private static boolean resultReceived = false;
    private static boolean startedFromActivity;
    private boolean isRecord;

    /**
     * Read in each onCreate to pick the full-screen or plain translucent theme, so a change
     * affects only later launches.
     */
    public static boolean fullScreen = true;

    public static void start(Context context, String token, boolean isRecord) {
        Intent it = new Intent(context, AuthRecordActivity.class);
        it.putExtra("token", token);
        it.putExtra("isRecord", isRecord);

        AddonIntents.prepareIntent(it);

        Log.d("@@@@", "authrecorderactivity.......");

        if (context instanceof Activity) {
            Activity a = (Activity) context;
            // Static, so it reflects the most recent start() call and is read by whichever
            // instance later receives the result.
            startedFromActivity = true;
            a.startActivity(it);
            a.overridePendingTransition(0,0);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as a service.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startedFromActivity = false;
            context.startActivity(it);
        }

        EventDispatcher.post(new RecordEvent("1", isRecord));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the window is built.
        if(fullScreen)
            setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        else
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        super.onCreate(savedInstanceState);

        token = getIntent().getStringExtra("token");
        // A missing extra defaults to recording rather than capture.
        isRecord = getIntent().getBooleanExtra("isRecord", true);

        Activity a = getHostActivity();
        if (a == null)
            a = this;

        if (isRecord) {
            ProjectionAuthorizer.authorizeRecord(a);
        } else {
            ProjectionAuthorizer.authorizeCapture(a);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        resultReceived = true;

        ProjectionAuthorizer.onAuthResult(token, requestCode, resultCode, data);

        overridePendingTransition(0,0);

        EventDispatcher.post(new RecordEvent("2", isRecord, token, resultCode, data));

        // When started in its own task, the task goes to the back before finishing, so the
        // translucent screen does not leave the user on this task.
        if (!startedFromActivity)
            moveTaskToBack(true);
        finish();
    }
}
