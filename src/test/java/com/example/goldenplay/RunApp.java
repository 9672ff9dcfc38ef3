/*
 * Starts the backend directly rather than through a rule, and stops it in finally even when a step
 * throws. The first screen is whatever activity the manifest marks as the launcher, built from the
 * package manager's launch intent. The login form is filled and clicked, and the intent that
 * screen starts becomes the next one. After three seconds of idling, the visible texts are printed
 * depth first.
 */
package com.example.goldenplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app in its host here, Robolectric, as a device would: starts the backend stand-in,
 * launches the manifest's launcher activity, signs in with the seeded user and prints the texts
 * that the home screen then shows. Not a test: run it with
 * mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        TestSupport.startBackend();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Reads the launcher activity from the manifest; the lines that follow treat it as the
            // login form and look up its fields.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = start(launch);
            ((EditText) screen.findViewById(R.id.etMobile)).setText(TestSupport.MOBILE);
            ((EditText) screen.findViewById(R.id.etPassword)).setText(TestSupport.PASSWORD);
            screen.findViewById(R.id.btnLogin).performClick();
            Activity signIn = screen;
            // Waits up to 15 seconds for the login reply to close the screen.
            TestSupport.idleUntil(signIn::isFinishing);

            Activity home = start(shadowOf(signIn).getNextStartedActivity());
            // Idles for a fixed three seconds, sleeping 50 ms between passes, so replies to the
            // home screen's requests can arrive from network threads before printing.
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + home.getClass().getSimpleName() + " ==");
            print(home.getWindow().getDecorView());
        } finally {
            TestSupport.stopBackend();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component, so the intent must be explicit
        // and the unchecked cast assumes it names an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Skips an invisible view together with its whole subtree, and prints non-empty texts,
     * trimmed, in layout order; buttons and edit fields count because they are TextViews.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
