/*
 * Exercises the jodi betting screen for the GALI game under Robolectric, against a backend process
 * that the class rule starts once for the whole class. Because of that, bets placed by one test
 * stay on the server for the tests that run after it. Before each test, the seeded user is signed
 * in through TestSupport and the activity is built with the GAME_NAME extra. The tests fill grid
 * cells, the quick-entry fields and the Palti button, then check the total on the label and on the
 * submit button, the toasts, and the balance held by the server or the session.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JodiSelectionActivityTest {
    /**
     * Bearer token from signing in; serverBalance uses it to read the balance from the server
     * without going through the app.
     */
    private String token;
    private JodiSelectionActivity activity;

    @ClassRule
    public static final TestRule BACKEND = TestSupport.backend();

    /**
     * Runs before every test; the session is saved before the activity is built, so it already
     * exists when setup() runs the activity's lifecycle.
     */
    @Before
    public void openGali() throws Exception {
        token = TestSupport.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JodiSelectionActivity.class)
                .putExtra("GAME_NAME", "GALI");
        activity = Robolectric.buildActivity(JodiSelectionActivity.class, intent).setup().get();
    }

    /**
     * The grid has one child per jodi, in jodi order, and each child's second view is its amount
     * field, so cell(12) is the field for jodi 12.
     */
    private EditText cell(int jodi) {
        ViewGroup grid = activity.findViewById(R.id.jodiGrid);
        return (EditText) ((ViewGroup) grid.getChildAt(jodi)).getChildAt(1);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The label and the button must show the same sum, e.g. 70 after 50 on jodi 12 and 20 on jodi
     * 34.
     */
    private void assertTotal(int total) {
        assertEquals("Total Amount: ₹" + total, ((TextView) activity.findViewById(R.id.tvTotalAmount)).getText().toString());
        assertEquals("PLACE BET - ₹" + total, ((TextView) activity.findViewById(R.id.btnSubmit)).getText().toString());
    }

    /**
     * Returns the balance string under data, straight from the server, so a test can show that a
     * refused submit changed nothing there.
     */
    private String serverBalance() throws Exception {
        return TestSupport.call("GET", "api/users/get_balance/", null, token).getJSONObject("data").getString("balance");
    }

    @Test
    public void gridQuickPlayAndPaltiAddUpInTheTotal() {
        assertEquals("₹ 1000.00", ((TextView) activity.findViewById(R.id.toolbar_balance)).getText().toString());
        cell(12).setText("50");
        cell(34).setText("20");
        assertTotal(70);
        // Editing a cell replaces its amount (50 becomes 5, so 5 + 20 = 25), and clearing it
        // counts as zero, leaving 20.
        cell(12).setText("5");
        assertTotal(25);
        cell(12).setText("");
        assertTotal(20);

        // Quick entry fills the typed jodi's grid cell once both fields hold values, with no
        // button press; 20 + 30 = 50.
        type(R.id.etQuickJodi, "7");
        type(R.id.etQuickAmount, "30");
        assertEquals("30", cell(7).getText().toString());
        assertTotal(50);

        type(R.id.etQuickJodi, "45");
        type(R.id.etQuickAmount, "40");
        // Palti puts the amount on the jodi and on its reversed digits, 45 and 54, then clears the
        // jodi field: 50 + 40 + 40 = 130.
        activity.findViewById(R.id.btnPalti).performClick();
        assertEquals("40", cell(45).getText().toString());
        assertEquals("40", cell(54).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.etQuickJodi)).getText().toString());
        assertTotal(130);

        type(R.id.etQuickJodi, "33");
        type(R.id.etQuickAmount, "40");
        activity.findViewById(R.id.btnPalti).performClick();
        // A jodi whose two digits match has no distinct reverse, so Palti refuses it.
        assertEquals("Palti not possible for 33 (same digits)", ShadowToast.getTextOfLatestToast());
        // Palti also enforces the ₹10 minimum, so an amount of 5 is refused.
        type(R.id.etQuickAmount, "5");
        activity.findViewById(R.id.btnPalti).performClick();
        assertEquals("Minimum amount is ₹10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickJodiTypedOneDigitAtATimeBetsOnlyOnTheWholeJodi() {
        type(R.id.etQuickAmount, "30");
        type(R.id.etQuickJodi, "4");
        assertEquals("30", cell(4).getText().toString());
        type(R.id.etQuickJodi, "45");
        assertEquals("", cell(4).getText().toString());
        assertEquals("30", cell(45).getText().toString());
        assertTotal(30);
    }

    @Test
    public void smallCellOrTotalOverTheBalanceIsRefusedBeforeAnyRequest() throws Exception {
        String before = serverBalance();
        cell(12).setText("5");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Minimum amount is ₹10 for jodi 12", ShadowToast.getTextOfLatestToast());

        cell(12).setText("2000");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Insufficient balance! You need ₹2000", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, serverBalance());
    }

    @Test
    public void goodSubmitStoresTheNewBalanceClosesAndShowsInBidHistory() throws Exception {
        double before = Double.parseDouble(serverBalance());
        cell(12).setText("50");
        cell(21).setText("30");
        activity.findViewById(R.id.btnSubmit).performClick();
        // Submitting is asynchronous; idleUntil pumps the main looper until the reply closes the
        // screen, and fails after 15 seconds.
        TestSupport.idleUntil(activity::isFinishing);
        // The session must hold the balance lowered by the 80 staked (50 + 30).
        assertEquals(before - 80, new UserSessionHelper(activity).getBalance(), 0.001);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bet Placed Successfully!"));

        // The history has both bets, but their row order isn't fixed, so the numbers are compared
        // as a set.
        MainActivity main = BidHistoryFragmentTest.openHistory();
        assertEquals("GALI (JODI)", BidHistoryFragmentTest.rowText(main, 0, R.id.tvGameName));
        assertEquals(new HashSet<>(Arrays.asList("Number: 12", "Number: 21")), new HashSet<>(Arrays.asList(
                BidHistoryFragmentTest.rowText(main, 0, R.id.tvNumber), BidHistoryFragmentTest.rowText(main, 1, R.id.tvNumber))));
    }

    @Test
    public void refusalFromTheServerShowsItsError() throws Exception {
        // A stale session balance lets the bet past the local check; the server has less.
        new UserSessionHelper(activity).updateBalance(100000);
        // 50000 fits the session balance, so the request is sent; the toast is the server's own
        // error text and the screen stays open.
        cell(12).setText("50000");
        activity.findViewById(R.id.btnSubmit).performClick();
        TestSupport.idleUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
