/*
 * Drives the login screen under Robolectric against a backend process started once for the class.
 * signIn builds a fresh activity, fills both fields and clicks login, leaving the caller to wait
 * for any network reply. The tests cover a sign-in that saves the session and opens the home
 * screen, a saved token that skips the form, and two refusals that save nothing.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static final TestRule BACKEND = TestSupport.backend();

    /**
     * Returns right after the click while the login request may still be in flight, so callers use
     * idleUntil wherever a reply matters.
     */
    private static LoginActivity signIn(String mobile, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void seededUserSignsInAndReachesTheHomeScreen() throws Exception {
        LoginActivity activity = signIn(TestSupport.MOBILE, TestSupport.PASSWORD);
        // Finishing marks a successful sign-in, so the session and the next intent are checked
        // only after it.
        TestSupport.idleUntil(activity::isFinishing);

        UserSessionHelper session = new UserSessionHelper(activity);
        assertNotNull(session.getToken());
        // The balance of 1000 is the seeded user's balance on the server.
        assertEquals(1000.0, session.getBalance(), 0.001);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Builds MainActivity from the captured intent to check that the home fragment is the
        // first one shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void savedTokenSkipsTheSignInScreen() {
        // The activity is already finishing right after setup, without waiting for any server
        // reply.
        new UserSessionHelper(RuntimeEnvironment.getApplication()).saveLoginSession("saved-token", 10, 0);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysWithItsMessage() throws Exception {
        // An empty password is refused with a toast before any request is made.
        LoginActivity activity = signIn(TestSupport.MOBILE, "");
        assertEquals("Please enter mobile number and password", ShadowToast.getTextOfLatestToast());

        activity = signIn(TestSupport.MOBILE, "wrong-password");
        // The second toast appears only once the server's refusal arrives, so a count of two marks
        // that reply.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(new UserSessionHelper(activity).getToken());
    }
}
