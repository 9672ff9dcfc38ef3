/*
 * Drives the History tab through MainActivity under Robolectric, against one backend started for
 * the whole class. openHistory grants the notification permission so no permission request is
 * made, switches tabs, and idles until the list has rows or the empty state shows, so each check
 * runs after the load settles. The tests cover row content and India-time formatting, the empty
 * state and toast when the token is refused, and a load that ends after its tab was left.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bid history tab, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BidHistoryFragmentTest {

    /**
     * A ClassRule wraps the whole class, so all tests here share one backend, unlike
     * HomeFragmentTest, which starts one per test.
     */
    @ClassRule
    public static final TestRule BACKEND = TestSupport.backend();

    /** Opens the History tab and waits until it shows its list or its empty state. */
    static MainActivity openHistory() throws Exception {
        // Granted before setup so MainActivity's onCreate finds the permission and skips
        // requestPermissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.nav_history).performClick();
        // The tab click only schedules the fragment change; executing pending transactions
        // attaches the fragment now, so its views can be found.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = activity.findViewById(R.id.bidHistoryRecyclerView);
        // Either condition ends the wait, so one helper serves both the success and the failure
        // tests.
        TestSupport.idleUntil(() -> list.getChildCount() > 0
                || activity.findViewById(R.id.emptyState).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String rowText(MainActivity activity, int row, int id) {
        RecyclerView list = activity.findViewById(R.id.bidHistoryRecyclerView);
        // getChildAt indexes laid-out child views, so these row numbers match list positions only
        // while the list is unscrolled and the rows fit on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void betsShowNewestFirstWithHarufTypeAndIndiaTime() throws Exception {
        // The returned token is reused below to fetch the same history straight from the backend.
        String token = TestSupport.signIn(RuntimeEnvironment.getApplication());
        MainActivity activity = openHistory();
        JSONArray bets = TestSupport.call("GET", "api/users/bet_history/", null, token).getJSONArray("data");
        // Entry 1 of the server's list is the haruf bet; its timestamp is moved to Asia/Kolkata to
        // build the expected date and time text.
        ZonedDateTime haruf = ZonedDateTime.parse(bets.getJSONObject(1).getString("timestamp"))
                .withZoneSameInstant(ZoneId.of("Asia/Kolkata"));

        // Screen rows and server entries share indexes, and each title appends the bet type in
        // upper case in brackets.
        assertEquals("FARIDABAD (JODI)", rowText(activity, 0, R.id.tvGameName));
        assertEquals("DISAWAR (HARUF)", rowText(activity, 1, R.id.tvGameName));
        assertEquals("Number: A5", rowText(activity, 1, R.id.tvNumber));
        assertEquals("₹20", rowText(activity, 1, R.id.tvBidAmount));
        // Locale.getDefault keeps the expected month name and AM/PM text in the same locale the
        // screen formats with.
        assertEquals(haruf.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())),
                rowText(activity, 1, R.id.tvBidDate));
        assertEquals(haruf.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.getDefault())),
                rowText(activity, 1, R.id.tvBidTime));
    }

    @Test
    public void failedLoadShowsTheEmptyState() throws Exception {
        // Saving a token the backend refuses puts MainActivity in a signed-in state while making
        // the history load fail.
        new UserSessionHelper(RuntimeEnvironment.getApplication()).saveLoginSession("expired-token", 0, 0);
        MainActivity activity = openHistory();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyState).getVisibility());
        assertEquals("Failed to load bid history", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadAfterLeavingTheTabIsDropped() throws Exception {
        // The tab is left before any idling, so the history request is still pending when its
        // fragment is replaced.
        new UserSessionHelper(RuntimeEnvironment.getApplication()).saveLoginSession("expired-token", 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.nav_history).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.nav_home).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();

        AtomicBoolean finished = new AtomicBoolean();
        // The listener hears every request the shared queue finishes; only the history URL counts
        // here.
        AppRequestQueue.get(activity).addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith("bet_history/")) {
                finished.set(true);
            }
        });
        // Volley finishes a request after delivering or cancelling its result, so once this
        // returns, any exception from that late delivery would already have surfaced while idling.
        TestSupport.idleUntil(finished::get);
    }
}
