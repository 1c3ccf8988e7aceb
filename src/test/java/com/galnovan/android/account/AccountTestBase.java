package com.galnovan.android.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovan.android.AppTestBase;
import com.galnovan.android.R;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SplashActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sign-in by the program's own paths, the drawer, typing and toasts, for the account and user tests. */
public abstract class AccountTestBase extends AppTestBase {

    /**
     * Starts the splash with no account preset, then allows about 500 ms for the main screen's
     * first loads.
     */
    protected MainActivity startFromSplash() {
        MainActivity main = follow(start(SplashActivity.class), MainActivity.class);
        idle(500);
        return main;
    }

    /** Opens the drawer (its slide does not run here, so its rows are read whether or not it shows yet). */
    protected void openDrawer(MainActivity main) {
        click(main.findViewById(R.id.leftBox));
    }

    protected static List<String> drawerTexts(MainActivity main) {
        List<String> out = new ArrayList<>();
        // The root's second child holds the rows. Each row's texts are read, so this group's own
        // visibility is never checked.
        ViewGroup drawer = (ViewGroup) ((ViewGroup) main.findViewById(R.id.drawer_layout_root)).getChildAt(1);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            out.addAll(texts(drawer.getChildAt(i)));
        }
        return out;
    }

    /** The drawer asks to sign in (the start's words or those of a sign-out) and shows no user. */
    protected static void assertSignedOut(MainActivity main) {
        List<String> drawer = drawerTexts(main);
        // Either sign-in prompt must show, and the user's name must not.
        if (!(drawer.contains("登录/注册") || drawer.contains("点击头像登录")) || drawer.contains("阿狸")) {
            throw new AssertionError("not signed out: " + drawer);
        }
    }

    /** Opens the drawer and clicks its row with this text. */
    protected void clickInDrawer(MainActivity main, String text) {
        openDrawer(main);
        // The first row holding the text is clicked, through its first clickable parent.
        ViewGroup drawer = (ViewGroup) ((ViewGroup) main.findViewById(R.id.drawer_layout_root)).getChildAt(1);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (texts(drawer.getChildAt(i)).contains(text)) {
                click(viewWithText(drawer.getChildAt(i), text));
                return;
            }
        }
        throw new AssertionError("no " + text + " in the drawer: " + drawerTexts(main));
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The view of the fragment that the activity added under this tag. */
    protected static View fragment(Activity activity, String tag) {
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The captcha that the stand-in issued to this mobile. */
    protected String captcha(String mobile) {
        return server.store().find("captchas", c -> c.get("mobile").getAsString().equals(mobile)).get("code").getAsString();
    }

    /** Pauses and resumes the activity, as the system does when the one started on top of it finishes. */
    protected void returnTo(Activity beneath) {
        // A fresh Instrumentation drives the lifecycle calls directly on this activity.
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        instrumentation.callActivityOnPause(beneath);
        // Pause comes first, so the activity's resume follows a pause, as on a real return.
        instrumentation.callActivityOnResume(beneath);
        idle(200);
    }

    /** Hands the result that the finished activity set back to the activity that started it with this intent. */
    protected void returnResult(Activity caller, android.content.Intent started, Activity finished) {
        // A result exists only once the finished activity has called finish.
        waitUntil(finished.getClass().getSimpleName() + " finishes", finished::isFinishing);
        // The result is matched to the caller's request by the intent that started the finished
        // activity.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(200);
    }

    protected static String toast() {
        // Null when no toast was shown. Otherwise the toast's view must hold R.id.tv_toast.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
