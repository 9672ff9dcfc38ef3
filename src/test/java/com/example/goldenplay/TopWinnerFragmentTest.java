/*
 * rows opens the winners tab, binds every adapter position into a freshly created holder, and
 * records a rank|name|amount string and the rank badge colour for each row. The test checks thirty
 * rows ranked by descending amount, with masked names and whole-thousand amounts. It also checks
 * the first four badge colours, and that leaving and reopening the tab gives identical rows.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The top winners tab, through MainActivity; it needs no server. */
@RunWith(RobolectricTestRunner.class)
public class TopWinnerFragmentTest {

    /** Binds every row of the tab's list, as scrolling through it would, and returns their texts. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(MainActivity activity, List<Integer> rankColours) {
        activity.findViewById(R.id.nav_winner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.winnersRecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound directly because a RecyclerView lays out only the rows
            // that fit; view type 0 is passed for every row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView rank = row.findViewById(R.id.rankNumber);
            // The badge background must be a GradientDrawable, and its colour is added to
            // rankColours, one per row.
            rankColours.add(((GradientDrawable) rank.getBackground()).getColor().getDefaultColor());
            // Joins the fields with '|' so the test can split them apart again.
            rows.add(rank.getText() + "|" + ((TextView) row.findViewById(R.id.winnerName)).getText()
                    + "|" + ((TextView) row.findViewById(R.id.winAmount)).getText());
        }
        return rows;
    }

    @Test
    public void thirtyMaskedWinnersWithGroupedAmountsAndRankColoursSameAllDay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<Integer> colours = new ArrayList<>();
        List<String> rows = rows(activity, colours);

        assertEquals(30, rows.size());
        // Starts at the largest int so the first row always passes the ordering check.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < rows.size(); i++) {
            String[] row = rows.get(i).split("\\|");
            assertEquals(String.valueOf(i + 1), row[0]);
            // Each name word is a letter, one or more asterisks and a letter, with at most two
            // words, e.g. "A***b C**d".
            assertTrue(row[1], row[1].matches("\\p{L}\\*+\\p{L}( \\p{L}\\*+\\p{L})?"));
            // Amounts are grouped with a comma before 000; two or three leading digits cover
            // ₹20,000 up to ₹200,000.
            assertTrue(row[2], row[2].matches("₹\\d{2,3},000"));
            // Strips the ₹ sign and the commas: "₹45,000" parses to 45000.
            int amount = Integer.parseInt(row[2].substring(1).replace(",", ""));
            assertTrue(row[2], amount >= 20000 && amount <= 200000);
            // Ranked by amount, the largest first.
            assertTrue(row[2], amount <= previous);
            previous = amount;
        }
        // Ranks one, two and three each get their own badge colour, and rank four gets another.
        assertEquals(0xFFFFD700, (int) colours.get(0));
        assertEquals(0xFFC0C0C0, (int) colours.get(1));
        assertEquals(0xFFCD7F32, (int) colours.get(2));
        assertEquals(0xFF9E9E9E, (int) colours.get(3));

        // Switching to home and back rebuilds the list, and it must come out unchanged.
        activity.findViewById(R.id.nav_home).performClick();
        assertEquals(rows, rows(activity, new ArrayList<>()));
    }
}
