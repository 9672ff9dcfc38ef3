/*
 * Fetches the user's main and withdrawal balances from the server, stores them in the session and
 * reports them to an optional listener. The token comes from UserSessionHelper; without one, the
 * listener gets "Not logged in" and no request is made. On a successful reply the session is
 * written before the listener is called, so code that reads the session from inside the callback
 * sees the new values.
 */
package com.example.goldenplay;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceHelper {

    /**
     * onBalanceUpdated receives the main balance first and the withdrawal balance second. onError
     * receives a short readable reason.
     */
    public interface BalanceUpdateListener {
        void onBalanceUpdated(double newBalance, double newWithdrawalBalance);
        void onError(String error);
    }

    public static void refreshBalance(Context context, BalanceUpdateListener listener) {
        UserSessionHelper sessionHelper = new UserSessionHelper(context);
        String token = sessionHelper.getToken();

        // Only a null token counts as logged out; any other value is sent as-is in the header.
        if (token == null) {
            if (listener != null) listener.onError("Not logged in");
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                ApiConfig.getBalanceUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean success = response.getBoolean("success");
                            // When success is false, the session is left unchanged and the
                            // listener gets the server's error.
                            if (success) {
                                JSONObject data = response.getJSONObject("data");

                                // Both values are read with getString and then parsed, so the
                                // server may send them either as JSON strings such as "150.50" or
                                // as numbers.
                                double balance = Double.parseDouble(data.getString("balance"));
                                double withdrawalBalance = Double.parseDouble(data.getString("withdrawal_balance"));

                                // Update session
                                sessionHelper.updateBalance(balance);
                                sessionHelper.updateWithdrawalBalance(withdrawalBalance);

                                // Callback
                                if (listener != null) {
                                    listener.onBalanceUpdated(balance, withdrawalBalance);
                                }
                            } else if (listener != null) {
                                // Uses the server's "error" text when present and falls back to a
                                // fixed message when that key is absent.
                                listener.onError(response.optString("error", "Failed to fetch balance"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) listener.onError("Failed to parse response");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure, whether HTTP error status, timeout or no
                        // connection, reaches the listener as the same "Network error" text.
                        if (listener != null) listener.onError("Network error");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token captured before the request was built is used, even if the session
                // changes while the request is queued.
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        RequestQueue queue = AppRequestQueue.get(context);
        queue.add(request);
    }
}
