/*
 * Exercises the home tab inside MainActivity under Robolectric, with a fresh backend started
 * before each test and stopped after it, so a test can restart it with other options. openHome
 * optionally signs in, grants the notification permission so no request is raised, and builds the
 * activity; tests then idle the main looper until views fill from server replies. Covered are the
 * marquee, result lists with polling and change notifications, the no-token state, the cashback
 * and update cards, betting-status order and refresh, and navigation from the play and action
 * buttons.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, through MainActivity with a session saved beforehand. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by openHome, so each test works on its own activity.
     */
    private MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        TestSupport.stopBackend();
        // Restores the JVM's original default zone after tests that pinned the local time.
        TimeZone.setDefault(null);
    }

    private void openHome(boolean signedIn) throws Exception {
        if (signedIn) {
            // Signing in happens before the activity is built, so the token is stored before the
            // home fragment first loads.
            TestSupport.signIn(RuntimeEnvironment.getApplication());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Row numbers are child-view indexes, which match list positions only while the list is
        // unscrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void advance(int seconds) throws InterruptedException {
        // idleFor advances Robolectric's main-looper clock, running every delayed callback that
        // falls due within that time, such as polls and refresh timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void marqueeShowsTheServerText() throws Exception {
        openHome(true);
        TestSupport.idleUntil(() -> text(R.id.textViewHomeSubtitle).contains("Welcome to Golden Play"));
    }

    @Test
    public void gameResultsListAndNotifyOnlyAChangedResult() throws Exception {
        openHome(true);
        RecyclerView results = list(R.id.gameResultsRecyclerView);
        // All 9 rows are awaited before any is read, since getChildAt returns null while the list
        // is still empty.
        TestSupport.idleUntil(() -> results.getChildCount() == 9);
        assertEquals("SHREE GANESH", rowText(results, 0, R.id.tvGameName));
        assertEquals("27", rowText(results, 0, R.id.tvWinningNumber));
        ImageView image = results.getChildAt(0).findViewById(R.id.ivGameResultImage);
        // The stand-in's image replaces the placeholder once Glide has it, cropped to 120 px.
        TestSupport.idleUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 120);

        // Volley thread count before the poll, compared after it.
        long threads = TestSupport.volleyThreads();
        // Changes GALI's result on the backend directly; this call needs no token.
        TestSupport.call("POST", "operator/declare_result/", "{\"game_name\": \"GALI\", \"winning_number\": \"99\"}", null);
        // Five seconds of looper time lets callbacks scheduled within that span run, after which
        // the wait below covers the reply.
        advance(5);
        // Row 6 is GALI in this list's order.
        TestSupport.idleUntil(() -> rowText(results, 6, R.id.tvWinningNumber).equals("99"));
        assertEquals("GALI", rowText(results, 6, R.id.tvGameName));
        // The poll reuses the app's request queue and its threads.
        assertEquals(threads, TestSupport.volleyThreads());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // A total of one means the first load raised no notifications and only GALI's changed
        // number did.
        assertEquals(1, notifications.size());
        assertEquals("GALI Result", notifications.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Winning number: 99", notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void withoutTokenNoResultsShow() throws Exception {
        // With no saved session, the screen shows both no-result messages and hides the results
        // list.
        openHome(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoResults).getVisibility());
        assertEquals(View.GONE, list(R.id.gameResultsRecyclerView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoLastResults).getVisibility());
    }

    @Test
    public void lastResultsAndResultUpdatesFillTheScreen() throws Exception {
        openHome(true);
        RecyclerView last = list(R.id.lastResultsRecyclerView);
        // Both are awaited because either may fill first; GALI's text is "08" once its result
        // arrives.
        TestSupport.idleUntil(() -> last.getChildCount() == 9 && text(R.id.tvGaliResult).equals("08"));
        assertEquals("PATNA KING", rowText(last, 1, R.id.tvGameName));
        // Close and result times show as 12-hour text with AM/PM.
        assertEquals("03:30 PM", rowText(last, 1, R.id.tvCloseTime));
        assertEquals("04:00 PM", rowText(last, 1, R.id.tvResultTime));
        assertEquals("81", rowText(last, 1, R.id.tvLastResult));
        assertEquals("27", text(R.id.tvShreeGaneshResult));
        assertEquals("36", text(R.id.tvWorliGoldResult));
    }

    @Test
    public void cashbackOfferAndUpdateCardShowWhenTheServerHasThem() throws Exception {
        openHome(true);
        ImageView offer = activity.findViewById(R.id.cashbackOfferImage);
        TestSupport.idleUntil(() -> activity.findViewById(R.id.updateNotificationCard).getVisibility() == View.VISIBLE
                && offer.getDrawable() != null && offer.getDrawable().getIntrinsicWidth() == 32);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cashbackOfferCard).getVisibility());
        assertEquals("Version 2 is available. Please update.", text(R.id.tvUpdateMessage));
        // The update button opens ApiConfig's download page through ACTION_VIEW; Robolectric only
        // records the intent.
        activity.findViewById(R.id.btnUpdate).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(ApiConfig.getDownloadPageUrl(), download.getDataString());
    }

    @Test
    public void cashbackAndUpdateCardsHideWhenTheServerHasNone() throws Exception {
        TestSupport.stopBackend();
        // The backend restarts offering no cashback and a latest version code of 1, and the update
        // card must then stay hidden.
        TestSupport.startBackend("--no-cashback", "--latest-version-code", "1");
        openHome(true);
        TestSupport.idleUntil(() -> activity.findViewById(R.id.cashbackOfferCard).getVisibility() == View.GONE);
        // Waiting for the results list ensures the screen has loaded before the update card's
        // state is checked.
        TestSupport.idleUntil(() -> list(R.id.gameResultsRecyclerView).getChildCount() == 9);
        assertEquals(View.GONE, activity.findViewById(R.id.updateNotificationCard).getVisibility());
    }

    @Test
    public void bettingStatusOrdersOpenGamesFirstAndRefreshesEveryThirtySeconds() throws Exception {
        // The clock is pinned before the activity is built, so the first status pass sees 17:39.
        TestSupport.pinLocalTime(false, 17, 39);
        openHome(true);
        ViewGroup games = activity.findViewById(R.id.gamesLinearLayout);
        assertEquals(9, games.getChildCount());
        // 17:39: Shree Ganesh (16:00) and Patna King (15:30) have closed.
        assertTrue(games.getChildAt(0).findViewById(R.id.btnFaridabadPlay) != null);
        // Closed games move to the end: Patna King and Shree Ganesh take positions 7 and 8, while
        // Faridabad, still open, comes first.
        assertTrue(games.getChildAt(7).findViewById(R.id.btnPatnaKingPlay) != null);
        assertTrue(games.getChildAt(8).findViewById(R.id.btnShreeGaneshPlay) != null);
        assertEquals("Betting is Active", text(R.id.tvFaridabadBettingStatus));
        assertEquals(0xFF4CAF50, ((TextView) activity.findViewById(R.id.tvFaridabadBettingStatus)).getCurrentTextColor());
        assertTrue(activity.findViewById(R.id.btnFaridabadPlay).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvFaridabadLivePlayers).getVisibility());
        assertEquals("Betting is Closed", text(R.id.tvShreeGaneshBettingStatus));
        assertEquals(0xFFFF5252, ((TextView) activity.findViewById(R.id.tvShreeGaneshBettingStatus)).getCurrentTextColor());
        assertFalse(activity.findViewById(R.id.btnShreeGaneshPlay).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.tvShreeGaneshLivePlayers).getVisibility());

        // By 17:41 Faridabad has closed; 30 seconds of looper time runs the refresh, which updates
        // its status and button and moves it to the last slot.
        TestSupport.pinLocalTime(false, 17, 41);
        advance(30);
        assertEquals("Betting is Closed", text(R.id.tvFaridabadBettingStatus));
        assertFalse(activity.findViewById(R.id.btnFaridabadPlay).isEnabled());
        assertTrue(games.getChildAt(8).findViewById(R.id.btnFaridabadPlay) != null);
    }

    @Test
    public void playOpensTheGameAndItsJodiScreenOnlyWhileBettingIsOpen() throws Exception {
        // 15:29 is a minute before Patna King's close, so both GALI and PATNA KING are playable
        // when the screen is built.
        TestSupport.pinLocalTime(false, 15, 29);
        openHome(true);
        activity.findViewById(R.id.btnGaliPlay).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // buildActivity with the captured intent passes the same GAME_NAME extra into
        // PlayGameActivity.
        PlayGameActivity game = Robolectric.buildActivity(PlayGameActivity.class, play).setup().get();
        assertEquals("GALI", ((TextView) game.findViewById(R.id.tvGameName)).getText().toString());
        game.findViewById(R.id.cardJodi).performClick();
        Intent jodi = shadowOf(game).getNextStartedActivity();
        JodiSelectionActivity jodiScreen = Robolectric.buildActivity(JodiSelectionActivity.class, jodi).setup().get();
        // The Jodi screen's title is the forwarded name followed by " - Jodi".
        assertEquals("GALI - Jodi", ((TextView) jodiScreen.findViewById(R.id.tvGameName)).getText().toString());

        // Patna King closes at 15:30, before the next status refresh disables its button.
        TestSupport.pinLocalTime(false, 15, 30);
        Button patnaKing = activity.findViewById(R.id.btnPatnaKingPlay);
        // No refresh has run since 15:29, so the button is still enabled and the click itself must
        // recheck the clock.
        assertTrue(patnaKing.isEnabled());
        patnaKing.performClick();
        assertEquals("Betting is closed for PATNA KING", ShadowToast.getTextOfLatestToast());
        // No activity was started for the closed game.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void actionButtonsOpenTheirScreensAndContactOpensTelegram() throws Exception {
        openHome(true);
        // Parallel arrays: each button index pairs with the screen it should start.
        int[] buttons = {R.id.btnReferEarn, R.id.btnContactUs, R.id.btnWithdrawal};
        Class<?>[] screens = {ReferEarnActivity.class, ContactActivity.class, WithdrawalActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each loop step
            // sees only its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // ContactActivity is built separately because Robolectric only records a started intent
        // rather than launching it.
        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        contact.findViewById(R.id.btnTelegram).performClick();
        assertEquals("https://t.me/example_channel", shadowOf(contact).getNextStartedActivity().getDataString());
    }
}
