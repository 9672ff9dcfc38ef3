package com.example.goldenplay;

import java.util.Calendar;

/**
 * Decides from the device clock whether a game takes bets right now. Opening is fixed at 07:00 for
 * every game, and each game has its own closing time.
 */
public class BettingTimeHelper {

    // Betting opens at 7:00 AM for ALL games
    private static final String BETTING_START_TIME = "07:00";

    // Closing times for each game (24-hour format)

    private static final String SHREE_GANESH_CLOSE = "16:00";
    private static final String PATNA_KING_CLOSE = "15:30";
    private static final String FARIDABAD_CLOSE = "17:40";
    private static final String GHAZIABAD_CLOSE = "21:00";
    private static final String SONIPAT_CLOSE = "19:30";
    /**
     * Close hours below 07 are read as the early hours after midnight, not the same morning.
     */
    private static final String DISAWAR_CLOSE = "02:00";
    private static final String GALI_CLOSE = "23:15";
    private static final String DELHI_NIGHT_CLOSE = "22:30";
    private static final String WORLI_GOLD_CLOSE = "02:00";

    /**
     * Check if betting is currently open for a specific game
     * @param gameName Name of the game
     * @return true if betting is open, false if closed
     */
    public static boolean isBettingOpen(String gameName) {
        // Uses the device's default time zone. The close minute is exclusive: with Patna King at
        // 15:30, 15:29 is open and 15:30 is closed.
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);

        // Check if today is the last day of the month (betting closed for entire last day)
        int lastDayOfMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        // The whole last day of each month is closed for every game. This runs before the game
        // lookup, so unknown names are closed on that day too.
        if (currentDay == lastDayOfMonth) {
            return false;
        }

        // An unmatched name counts as open at any time except the last day of the month.
        String closeTime = getCloseTime(gameName);
        if (closeTime == null) {
            return true; // If time not found, allow betting
        }

        // Parse close time
        int closeHour = 0;
        int closeMinute = 0;
        try {
            // A close time without ":" throws ArrayIndexOutOfBoundsException. It is caught below,
            // and the game is then treated as open.
            String[] closeParts = closeTime.split(":");
            closeHour = Integer.parseInt(closeParts[0]);
            closeMinute = Integer.parseInt(closeParts[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return true; // If parsing fails, allow betting
        }

        // Handle games that close after midnight (like Worli Gold at 02:00)
        if (closeHour >= 0 && closeHour < 7) {
            // Game closes after midnight (e.g., Worli Gold closes at 02:00)
            // Betting is open from 7:00 AM to closeHour:closeMinute (next day)

            if (currentHour >= 0 && currentHour < 7) {
                // Between midnight and 7 AM - check if we're before close time
                if (currentHour < closeHour) {
                    // For close hours below 7: Worli Gold at 02:00 is open from 07:00 through
                    // 01:59 and closed from 02:00 to 06:59.
                    return true; // Before close hour
                } else if (currentHour == closeHour && currentMinute < closeMinute) {
                    return true; // Within close minute
                } else {
                    return false; // After close time
                }
            } else {
                // After 7 AM - open until midnight and past it
                return true;
            }
        } else {
            // Normal game - closes before midnight (e.g., Shree Ganesh at 16:00)
            // Betting is open from 7:00 AM to closeHour:closeMinute (same day)

            if (currentHour < 7) {
                // Before 7 AM - betting is closed
                return false;
            } else if (currentHour < closeHour) {
                // After 7 AM but before close time
                return true;
            } else if (currentHour == closeHour && currentMinute < closeMinute) {
                // Within close minute
                return true;
            } else {
                // After close time
                return false;
            }
        }
    }

    /**
     * Get closing time for a specific game
     * @param gameName Name of the game
     * @return Closing time string or null if game not found
     */
    private static String getCloseTime(String gameName) {
        // Matching ignores case and surrounding spaces. A null name throws NullPointerException
        // here.
        switch (gameName.toUpperCase().trim()) {
            case "SHREE GANESH":
                return SHREE_GANESH_CLOSE;
            case "PATNA KING":
                return PATNA_KING_CLOSE;
            case "FARIDABAD":
                return FARIDABAD_CLOSE;
            case "GHAZIABAD":
                return GHAZIABAD_CLOSE;
            case "SONIPAT":
                return SONIPAT_CLOSE;
            case "DISAWAR":
                return DISAWAR_CLOSE;
            case "GALI":
                return GALI_CLOSE;
            case "DELHI NIGHT":
                return DELHI_NIGHT_CLOSE;
            case "WORLI GOLD":
                return WORLI_GOLD_CLOSE;
            default:
                return null; // Unknown game - allow betting
        }
    }

    /**
     * Get a human-readable message about betting status for a game
     * @param gameName Name of the game
     * @return Status message
     */
    public static String getBettingStatusText(String gameName) {
        if (isBettingOpen(gameName)) {
            return "Betting is Active";
        } else {
            return "Betting is Closed";
        }
    }

    /**
     * Get color for betting status
     * @param gameName Name of the game
     * @return ARGB color value
     */
    public static int getBettingStatusColor(String gameName) {
        if (isBettingOpen(gameName)) {
            // Full alpha in ARGB.
            return 0xFF4CAF50; // Green
        } else {
            return 0xFFFF5252; // Red
        }
    }
}
