/*
 * Builds every server URL the app calls from one of two root addresses, a primary and a backup,
 * chosen by a shared static index. Each getter reads the index at call time, so after
 * switchToNextServer every URL built afterwards points at the other root, and resetToPrimaryServer
 * goes back to the first. The deprecated constants are fixed once, when the class loads, and never
 * follow a switch.
 */
package com.example.goldenplay;

public class ApiConfig {
    /**
     * Each root ends with "/" and no path below starts with one, so plain concatenation gives
     * exactly one separator. Index 0 is the primary server and index 1 the backup, which the
     * system properties goldenplay.primary and goldenplay.backup can point elsewhere.
     */
    private static final String[] SERVER_URLS = {
        System.getProperty("goldenplay.primary", "https://primary-server.example/"),
        System.getProperty("goldenplay.backup", "https://backup-server.example/")
    };
    
    /**
     * Index into SERVER_URLS and the one piece of shared state here; 0 selects the primary root.
     * Every getter below reads it through getBaseUrl, so changing it redirects all later requests
     * at once.
     */
    private static int currentServerIndex = 0;
    
    public static String getBaseUrl() { 
        return SERVER_URLS[currentServerIndex]; 
    }
    
    /**
     * Advances the index and wraps modulo the array length. With two roots the index goes 0 → 1 →
     * 0, so calling it twice returns to the primary.
     */
    public static void switchToNextServer() {
        currentServerIndex = (currentServerIndex + 1) % SERVER_URLS.length;
    }
    
    public static void resetToPrimaryServer() {
        currentServerIndex = 0;
    }
    
    /**
     * Number of configured roots, which is 2 with the array as declared.
     */
    public static int getTotalServers() {
        return SERVER_URLS.length;
    }
    
    public static int getCurrentServerIndex() {
        return currentServerIndex;
    }
    
    /**
     * These constants are computed once during class initialisation from index 0. They always hold
     * the primary root as read at class load and ignore any later switchToNextServer, unlike the
     * getter methods below.
     */
    @Deprecated
    public static final String BASE_URL = SERVER_URLS[0];
    @Deprecated
    public static final String LOGIN_URL = BASE_URL + "api/users/login/";
    @Deprecated
    public static final String REGISTER_URL = BASE_URL + "api/users/register/";
    @Deprecated
    public static final String DASHBOARD_URL = BASE_URL + "api/users/dashboard/";
    @Deprecated
    public static final String ADD_MONEY_URL = BASE_URL + "api/users/add_money/";
    @Deprecated
    public static final String TRANSACTIONS_URL = BASE_URL + "api/users/transactions/";
    @Deprecated
    public static final String PROFILE_URL = BASE_URL + "api/users/profile/";
    @Deprecated
    public static final String CHANGE_PASSWORD_URL = BASE_URL + "api/users/change_password/";
    @Deprecated
    public static final String SUBMIT_PAYMENT_URL = BASE_URL + "api/users/submit_payment/";
    @Deprecated
    public static final String PAYMENT_HISTORY_URL = BASE_URL + "api/users/payment_history/";
    @Deprecated
    public static final String GET_ACTIVE_QR_URL = BASE_URL + "api/users/get_active_qr/";
    @Deprecated
    public static final String GET_BALANCE_URL = BASE_URL + "api/users/get_balance/";
    @Deprecated
    public static final String PLACE_BET_URL = BASE_URL + "api/users/place_bet/";
    @Deprecated
    public static final String BET_HISTORY_URL = BASE_URL + "api/users/bet_history/";
    @Deprecated
    public static final String SUBMIT_WITHDRAWAL_URL = BASE_URL + "api/users/submit_withdrawal/";
    @Deprecated
    public static final String WITHDRAWAL_HISTORY_URL = BASE_URL + "api/users/withdrawal_history/";
    @Deprecated
    public static final String GET_CHART_URL = BASE_URL + "api/users/get_chart/";
    @Deprecated
    public static final String GET_GAME_RESULTS_URL = BASE_URL + "api/users/get_game_results/";
    @Deprecated
    public static final String GET_RESULT_UPDATES_URL = BASE_URL + "api/users/get_result_updates/";

    /**
     * Each getter concatenates the current root with a fixed path at call time. For example, after
     * one switchToNextServer, getLoginUrl returns the backup root followed by "api/users/login/".
     */
    public static String getLoginUrl() { return getBaseUrl() + "api/users/login/"; }
    public static String getRegisterUrl() { return getBaseUrl() + "api/users/register/"; }
    public static String getDashboardUrl() { return getBaseUrl() + "api/users/dashboard/"; }
    public static String getAddMoneyUrl() { return getBaseUrl() + "api/users/add_money/"; }
    public static String getTransactionsUrl() { return getBaseUrl() + "api/users/transactions/"; }
    public static String getProfileUrl() { return getBaseUrl() + "api/users/profile/"; }
    public static String getChangePasswordUrl() { return getBaseUrl() + "api/users/change_password/"; }
    public static String getSubmitPaymentUrl() { return getBaseUrl() + "api/users/submit_payment/"; }
    public static String getPaymentHistoryUrl() { return getBaseUrl() + "api/users/payment_history/"; }
    public static String getActiveQrUrl() { return getBaseUrl() + "api/users/get_active_qr/"; }
    public static String getBalanceUrl() { return getBaseUrl() + "api/users/get_balance/"; }
    public static String getPlaceBetUrl() { return getBaseUrl() + "api/users/place_bet/"; }
    public static String getBetHistoryUrl() { return getBaseUrl() + "api/users/bet_history/"; }
    public static String getSubmitWithdrawalUrl() { return getBaseUrl() + "api/users/submit_withdrawal/"; }
    public static String getWithdrawalHistoryUrl() { return getBaseUrl() + "api/users/withdrawal_history/"; }
    public static String getChartUrl() { return getBaseUrl() + "api/users/get_chart/"; }
    public static String getGameResultsUrl() { return getBaseUrl() + "api/users/get_game_results/"; }
    public static String getResultUpdatesUrl() { return getBaseUrl() + "api/users/get_result_updates/"; }
    public static String getLastResultsUrl() { return getBaseUrl() + "api/users/get_last_results/"; }
    public static String getCheckUpdateUrl() {
        return getBaseUrl() + "api/users/check_update/";
    }
    /**
     * Unlike the other paths, the download page sits directly under the root and not under
     * "api/users/".
     */
    public static String getDownloadPageUrl() {
        return getBaseUrl() + "download/";
    }

    public static String getTransferToMainBalanceUrl() {
        return getBaseUrl() + "api/users/transfer_to_main_balance/";
    }
    public static String getToggleNotificationUrl() {
        return getBaseUrl() + "api/users/toggle_notification/";
    }

    public static String getNotificationStatusUrl() {
        return getBaseUrl() + "api/users/get_notification_status/";
    }

    public static String getCheckNewResultsUrl() {
        return getBaseUrl() + "api/users/check_new_results/";
    }

    /**
     * Cashback and marquee paths sit under "api/" and not under "api/users/".
     */
    public static String getCashbackOfferUrl() {
        return getBaseUrl() + "api/cashback/";
    }
    public static String getMarqueeTextUrl() {
        return getBaseUrl() + "api/marquee/";
    }
}
