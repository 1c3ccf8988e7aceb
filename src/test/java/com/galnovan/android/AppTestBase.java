package com.galnovan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovan.android.presentation.activity.AccountActivity;
import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.BackendServer;
import stub.server.TlsFront;

/**
 * Runs the app as the host would: the backend stand-in in process, the JVM's proxy pointed at it,
 * activities built from intents as the system builds them, the main looper and its clock run while
 * the network threads answer. Activities a test started are destroyed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;
    private TlsFront https;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws IOException, GeneralSecurityException {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // https goes through the stand-in's TLS front, trusted by the JVM's trust store setting
        https = new TlsFront(server.port());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.port()));
        System.setProperty("javax.net.ssl.trustStore", TlsFront.trustStore());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TlsFront.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopBackend() throws IOException {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        https.stop();
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds, starts and resumes an activity from an intent, as the system would. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Leaves the activity as the user does with back: it is paused, stopped and destroyed. */
    protected void leave(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    /** The main screen as the launch opens it, once its first loads have answered. */
    protected MainActivity startMain() {
        MainActivity main = start(MainActivity.class);
        idle(500);
        return main;
    }

    /** Starts the program with a saved account of this user, as a former sign-in leaves it; the splash signs in again. */
    protected MainActivity startSignedIn(int userId) {
        String token = server.store().get("users", "userId", userId).get("token").getAsString();
        context().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putInt("userId", userId).putString("token", token).commit();
        MainActivity main = follow(start(SplashActivity.class), MainActivity.class);
        idle(500);
        return main;
    }

    /** Answers the activity's last permission request, checked to carry this code: grants these, denies the rest. */
    protected void answerPermissions(Activity activity, int requestCode, String... grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode & 0xffff);
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog, which this answers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grant);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(grant).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(200);
    }

    /** Scrolls the list to its end and pulls up there, as a user asks for the next page. */
    protected void pullUpAtEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        drag(list, list.getWidth() / 2f, list.getHeight() / 2f, 0, -20, 6);
        idle(200);
    }

    /** A finger down at (x, y), moved by (stepX, stepY) each 100 ms for this many steps, and lifted at the last. */
    protected static void drag(View view, float x, float y, float stepX, float stepY, int steps) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= steps; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, x + i * stepX, y + i * stepY, 0));
        }
    }

    /** Waits for the next activity that this one starts, checks its class and starts it. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    protected Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(from.getClass().getSimpleName() + " starts an activity",
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper and its clock, letting the network answer, until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            step();
        }
    }

    /** Runs the main looper and its clock for about this many milliseconds. */
    protected void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible views under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Texts of the views under root that are visible themselves, whether or not root's parents show. */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible view with this text under root, to click as a user would. */
    protected static View viewWithText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), found);
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the first parent of it that takes clicks. */
    protected void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle(200);
    }

    /** Taps the tab as a user would and gives back its page once it shows. */
    protected View tab(android.support.v4.app.FragmentActivity activity, int tabsId, int pagerId, int position) {
        TabLayout tabs = (TabLayout) activity.findViewById(tabsId);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        return page(activity, pagerId, position);
    }

    /** The activity that this one started last, checked to be of this type. */
    protected Intent opened(Activity from, Class<?> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Types the phone and password into the sign-in screen's login page and taps its button. */
    protected void signIn(AccountActivity account, String phone, String password) {
        View login = account.getSupportFragmentManager().findFragmentByTag("1").getView();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
    }

    /** The view of the pager's page at this position (a FragmentPagerAdapter's fragment). */
    protected static View page(android.support.v4.app.FragmentActivity activity, int pagerId, int position) {
        android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        assertNotNull("no page " + position, fragment);
        return fragment.getView();
    }
}
