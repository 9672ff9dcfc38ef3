package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class WithdrawalActivityTest {

    @ClassRule
    public static final TestRule BACKEND = TestSupport.backend();

    /**
     * Each call builds a fresh activity, so earlier input never carries over.
     */
    private static WithdrawalActivity submit(String amount, String googlePayNumber) {
        WithdrawalActivity activity = Robolectric.setupActivity(WithdrawalActivity.class);
        ((EditText) activity.findViewById(R.id.etWithdrawalAmount)).setText(amount);
        ((EditText) activity.findViewById(R.id.etGooglePayNumber)).setText(googlePayNumber);
        activity.findViewById(R.id.btnSubmitWithdrawal).performClick();
        return activity;
    }

    @Test
    public void withdrawalWithinTheBalanceSucceedsAndOverItIsRefused() throws Exception {
        String token = TestSupport.signIn(RuntimeEnvironment.getApplication());

        WithdrawalActivity activity = submit("", "9876543210");
        assertEquals("Please enter amount and Google Pay number", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity = submit("600", "9876543210");
        // The empty submit raised the first toast synchronously, while the refusal arrives from
        // the backend, so a second toast marks its reply.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Insufficient withdrawal balance", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity = submit("150", "9876543210");
        // Only the accepted request finishes the activity, so finishing marks completion.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("Withdrawal of ₹150.00 requested", ShadowToast.getTextOfLatestToast());
        // 350.00 left after withdrawing 150 means the signed-in account starts at 500.00 and the
        // refused 600 deducted nothing.
        assertEquals("350.00", TestSupport.call("GET", "api/users/get_balance/", null, token)
                .getJSONObject("data").getString("withdrawal_balance"));
    }
}
