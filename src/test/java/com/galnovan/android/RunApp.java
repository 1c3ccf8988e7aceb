package com.galnovan.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovan.android.presentation.activity.MainActivity;
import com.galnovan.android.presentation.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.BackendServer;

/**
 * The start example: does the host's part and no more. It starts the backend stand-in, points the
 * JVM's proxy at it, lets Robolectric create the app and its launcher from the manifest, runs the
 * main looper and clock until the splash hands over, follows the started activity to the main
 * screen, and prints each screen's visible texts and saves its screenshot under target/run/.
 * Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Port 0 picks a free port. Only http is proxied here.
        BackendServer server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            // The user grants what the splash asks for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            // Built after the grant, so the splash needs no permission answer.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // About 1.5 s of wall time passes before the splash screen is read.
            show("splash", splash, 1500);
            // Allows up to 20 s for the splash to start the next activity.
            Intent next = waitForStartedActivity(splash, 20000);
            System.out.println("splash started " + next.getComponent().getClassName());
            // Built from the splash's own intent, so its extras reach the main screen.
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            show("main", main, 3000);
        } finally {
            // Runs whether or not the launch worked, which frees the port.
            server.stop();
        }
    }

    /** Runs the looper and clock for a while, then prints the screen's texts and saves its picture. */
    private static void show(String name, Activity activity, long millis) throws Exception {
        run(millis);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        // createBitmap rejects a width or height of zero, so each is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // With the native graphics mode set on the class, the draw produces real pixels.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/run");
        // mkdirs returns false when the directory already exists; the result is not needed.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Intent waitForStartedActivity(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        // Each intent leaves the queue once it is read. The loop ends on the first intent or at
        // the deadline.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            run(100);
        }
        if (next == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        }
        return next;
    }

    /** Lets the main looper and its clock run for about this many milliseconds of real time. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // Each pass gives 50 ms of looper time and a 20 ms real sleep for network threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown requires the view and all its parents to be visible and attached.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
