/*
 * Each test gets a new backend process through the per-test rule, so balance and payment history
 * start from the seeded state every time. openWallet builds MainActivity, switches to the wallet
 * tab and commits it without idling the looper. That lets tests see what the tab shows before any
 * reply arrives, and then wait with idleUntil. The tests cover the balance shown first from the
 * session and then from the server, its five-second refresh, the backup server, the payment
 * history list, a refused history, and Add Money.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The wallet tab and Add Money, through MainActivity with a session saved beforehand. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {
    /**
     * Kept so tests can pause and resume MainActivity, after which the wallet tab loads again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Rule
    public final TestRule backend = TestSupport.backend();

    private void openWallet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.nav_wallet).performClick();
        // Shows the tab without yet running the replies that its requests bring.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private String balance() {
        return ((TextView) activity.findViewById(R.id.tvAvailableBalance)).getText().toString();
    }

    /**
     * Reads an attached child view, so it works only for rows the RecyclerView has laid out; tests
     * wait on the child count first.
     */
    private String rowText(int row, int id) {
        RecyclerView list = activity.findViewById(R.id.transactionHistoryRecyclerView);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Converts the server's ISO-8601 timestamp, with its offset, to Asia/Kolkata time in the row's
     * pattern, whatever the default zone is; month and AM/PM text follow the default locale.
     */
    private static String indiaTime(String timestamp) {
        return ZonedDateTime.parse(timestamp).withZoneSameInstant(ZoneId.of("Asia/Kolkata"))
                .format(DateTimeFormatter.ofPattern("dd MMM yyyy 'at' hh:mm a", Locale.getDefault()));
    }

    @Test
    public void balanceComesFromTheSessionThenTheServerAndRefreshesEveryFiveSeconds() throws Exception {
        String token = TestSupport.signIn(RuntimeEnvironment.getApplication());
        // A session balance that differs from the server's 1000 shows which source the tab reads
        // at each step.
        new UserSessionHelper(RuntimeEnvironment.getApplication()).updateBalance(12.5);
        openWallet();
        // Shown from the session, with two decimals, before any reply.
        assertEquals("₹ 12.50", balance());
        TestSupport.idleUntil(() -> balance().equals("₹ 1000.00"));
        // Thread count after the first load, compared again after the pause and resume.
        long threads = TestSupport.volleyThreads();

        // Places a 100 bet straight on the server, outside the app, so only a refresh can show
        // 900.
        TestSupport.call("POST", "api/users/place_bet/",
                "{\"game_name\": \"GALI\", \"bet_type\": \"JODI\", \"bets\": [{\"number\": \"12\", \"amount\": 100}]}", token);
        // Moves the main looper's clock five seconds ahead to fire the periodic refresh, then
        // waits for its reply.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.idleUntil(() -> balance().equals("₹ 900.00"));
        // Polls and resumes reuse the app's request queue and its threads.
        controller.pause().resume();
        assertEquals(threads, TestSupport.volleyThreads());
    }

    @Test
    public void balanceComesFromTheBackupServerOnceTheAppHasSwitchedToIt() throws Exception {
        // The primary is down and the stand-in answers as the backup.
        TestSupport.stopBackend();
        // The backup port comes from a system property set for the run; this process replaces the
        // one the rule started, and the rule's cleanup stops it instead.
        TestSupport.startBackendOn(new URL(System.getProperty("goldenplay.backup")).getPort());
        // Switches the app to the next server; finally resets it to the primary even if the wait
        // times out.
        ApiConfig.switchToNextServer();
        try {
            // TestSupport.call builds its URLs from ApiConfig's base, so this sign-in also goes to
            // the backup.
            TestSupport.signIn(RuntimeEnvironment.getApplication());
            new UserSessionHelper(RuntimeEnvironment.getApplication()).updateBalance(12.5);
            openWallet();
            TestSupport.idleUntil(() -> balance().equals("₹ 1000.00"));
        } finally {
            ApiConfig.resetToPrimaryServer();
        }
    }

    @Test
    public void paymentHistoryShowsStatusAmountAndIndiaDate() throws Exception {
        String token = TestSupport.signIn(RuntimeEnvironment.getApplication());
        openWallet();
        RecyclerView list = activity.findViewById(R.id.transactionHistoryRecyclerView);
        // Waits until both seeded payments are laid out; row 0 is the server's first entry, the
        // rejected one.
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        JSONObject rejected = TestSupport.call("GET", "api/users/payment_history/", null, token)
                .getJSONArray("data").getJSONObject(0);
        assertEquals("❌", rowText(0, R.id.tvStatusIcon));
        assertEquals("REJECTED", rowText(0, R.id.tvTransactionStatus));
        // Amounts show the ₹ sign and two decimals, e.g. 200 as ₹200.00.
        assertEquals("₹200.00", rowText(0, R.id.tvTransactionAmount));
        assertEquals(indiaTime(rejected.getString("submitted_at")), rowText(0, R.id.tvTransactionDateTime));
        assertEquals("✅", rowText(1, R.id.tvStatusIcon));
        assertEquals("₹500.00", rowText(1, R.id.tvTransactionAmount));
    }

    @Test
    public void refusedHistoryShowsTheEmptyState() throws Exception {
        // The server refuses this token, so the history request fails; the list must then be
        // hidden and the empty state shown.
        new UserSessionHelper(RuntimeEnvironment.getApplication()).saveLoginSession("expired-token", 0, 0);
        openWallet();
        TestSupport.idleUntil(() -> activity.findViewById(R.id.emptyTransactionState).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.transactionHistoryRecyclerView).getVisibility());
    }

    @Test
    public void addMoneyComesBackAsAPendingPayment() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        openWallet();
        // The button starts AddMoneyActivity, which the test builds from the captured intent.
        activity.findViewById(R.id.btnAddMoney).performClick();
        AddMoneyActivity addMoney = Robolectric.buildActivity(AddMoneyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        // Submitting with no amount is refused before any request, and the screen stays open.
        addMoney.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        assertTrue(!addMoney.isFinishing());

        ((EditText) addMoney.findViewById(R.id.etAmount)).setText("250");
        addMoney.findViewById(R.id.btnSubmit).performClick();
        // Waits for the server's acceptance to close the screen; the toast formats 250 as ₹250.00.
        TestSupport.idleUntil(addMoney::isFinishing);
        assertEquals("Payment of ₹250.00 submitted for approval", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the wallet tab fetch the history again; the new pending
        // payment comes first, above the two seeded ones.
        controller.pause().resume();
        RecyclerView list = activity.findViewById(R.id.transactionHistoryRecyclerView);
        TestSupport.idleUntil(() -> list.getChildCount() == 3);
        assertEquals("⏳", rowText(0, R.id.tvStatusIcon));
        assertEquals("PENDING", rowText(0, R.id.tvTransactionStatus));
        assertEquals("₹250.00", rowText(0, R.id.tvTransactionAmount));
    }
}
