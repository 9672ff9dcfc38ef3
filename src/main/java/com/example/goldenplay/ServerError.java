package com.example.goldenplay;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Reads the "error" text that the server puts in the JSON body of a refusal.
 */
public class ServerError {
    /**
     * Falls back to the given text when there is no body or it carries no "error".
     */
    public static String message(VolleyError error, String fallback) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // The body is decoded with the platform default charset. A body that is not JSON
                // throws and falls through to the fallback.
                JSONObject errorObj = new JSONObject(new String(error.networkResponse.data));
                return errorObj.optString("error", fallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }
}
