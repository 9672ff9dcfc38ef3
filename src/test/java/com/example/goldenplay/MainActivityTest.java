/*
 * Checks the bottom navigation of the main screen: each button, clicked in turn, must leave its
 * own fragment in the container. A session is first saved through the backend. The main looper is
 * idled after each click so the fragment transaction commits before the lookup.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final TestRule BACKEND = TestSupport.backend();

    @Test
    public void eachBottomButtonShowsItsFragment() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The two arrays pair by index, and home comes last, so the test also switches back to
        // home from another tab.
        int[] buttons = {R.id.nav_history, R.id.nav_wallet, R.id.nav_winner, R.id.nav_home};
        Class<?>[] fragments = {BidHistoryFragment.class, WalletFragment.class, TopWinnerFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(fragments[i].isInstance(shown));
        }
    }
}
