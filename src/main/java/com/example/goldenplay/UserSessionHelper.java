/*
 * Every instance opens the same private preferences file, so helpers made by different screens
 * share one store. Balances are kept as strings from String.valueOf and parsed back with
 * Double.parseDouble. Writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.example.goldenplay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's token and balances, kept in SharedPreferences so that every screen reads
 * the same session.
 */
public class UserSessionHelper {
    private static final String PREFS_NAME = "GoldenPlaySession";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_WITHDRAWAL_BALANCE = "withdrawal_balance";

    private final SharedPreferences prefs;

    public UserSessionHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveLoginSession(String token, double balance, double withdrawalBalance) {
        // All three values go through one editor, so they are saved together rather than one by
        // one.
        prefs.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_BALANCE, String.valueOf(balance))
                .putString(KEY_WITHDRAWAL_BALANCE, String.valueOf(withdrawalBalance))
                .apply();
    }

    /**
     * Null when no user has signed in.
     */
    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public double getBalance() {
        // With no saved balance, the default "0" parses to 0.0.
        return Double.parseDouble(prefs.getString(KEY_BALANCE, "0"));
    }

    public void updateBalance(double balance) {
        // Only this key changes; the token and the withdrawal balance keep their values.
        prefs.edit().putString(KEY_BALANCE, String.valueOf(balance)).apply();
    }

    public void updateWithdrawalBalance(double withdrawalBalance) {
        prefs.edit().putString(KEY_WITHDRAWAL_BALANCE, String.valueOf(withdrawalBalance)).apply();
    }
}
