/*
 * Tests BettingTimeHelper against a clock pinned by TestSupport.pinLocalTime; the month-end test
 * is the only one passing true as the first argument. The cases are an unknown game, open at any
 * hour; a game open from 07:00 up to, but not including, its close minute; games whose window runs
 * past midnight; and a month-end day that closes every game.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class BettingTimeHelperTest {

    @After
    public void restoreTimeZone() {
        // setDefault(null) restores the JVM's original default zone after a test pinned the clock.
        TimeZone.setDefault(null);
    }

    private static boolean openAt(String game, int hour, int minute) {
        TestSupport.pinLocalTime(false, hour, minute);
        return BettingTimeHelper.isBettingOpen(game);
    }

    @Test
    public void unknownGameIsOpenAtAnyHour() {
        assertTrue(openAt("MYSTERY", 3, 0));
        assertTrue(openAt("MYSTERY", 23, 59));
    }

    @Test
    public void normalGameOpensAtSevenAndClosesAtItsCloseMinute() {
        assertFalse(openAt("PATNA KING", 6, 59));
        assertTrue(openAt("PATNA KING", 7, 0));
        assertTrue(openAt("PATNA KING", 15, 29));
        assertFalse(openAt("PATNA KING", 15, 30));
        assertFalse(openAt("PATNA KING", 15, 31));
        // An unknown name would be open at 22:00, so this false result shows that "patna king " is
        // matched to PATNA KING despite case and the trailing space.
        assertFalse(openAt("patna king ", 22, 0));
        TestSupport.pinLocalTime(false, 12, 0);
        assertEquals("Betting is Active", BettingTimeHelper.getBettingStatusText(" gali "));
        assertEquals(0xFF4CAF50, BettingTimeHelper.getBettingStatusColor(" gali "));
    }

    @Test
    public void gameClosingAfterMidnightStaysOpenThroughTheNight() {
        assertTrue(openAt("WORLI GOLD", 7, 0));
        assertTrue(openAt("WORLI GOLD", 23, 59));
        // WORLI GOLD's window wraps past midnight: still open at 01:59, shut at 02:00.
        assertTrue(openAt("WORLI GOLD", 1, 59));
        assertFalse(openAt("WORLI GOLD", 2, 0));
        // The 07:00 opening also holds for games that close after midnight.
        assertFalse(openAt("DISAWAR", 6, 59));
    }

    @Test
    public void lastDayOfTheMonthIsClosedForEveryGame() {
        TestSupport.pinLocalTime(true, 12, 0);
        assertFalse(BettingTimeHelper.isBettingOpen("SHREE GANESH"));
        // Month-end closing overrides even the unknown-game rule seen in the first test.
        assertFalse(BettingTimeHelper.isBettingOpen("MYSTERY"));
        assertEquals("Betting is Closed", BettingTimeHelper.getBettingStatusText("SHREE GANESH"));
        assertEquals(0xFFFF5252, BettingTimeHelper.getBettingStatusColor("SHREE GANESH"));
    }
}
