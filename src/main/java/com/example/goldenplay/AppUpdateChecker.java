/*
 * Asks the server whether a newer build of the app exists and reports the answer to a listener.
 * checkForUpdate reads the installed version name and code from the package manager and sends a
 * GET to the check-update URL. The version goes out in headers, with a bearer token added only
 * when one is given. The JSON reply is mapped to exactly one of the three listener methods. The
 * request runs asynchronously through the queue from AppRequestQueue, so checkForUpdate returns
 * before any callback fires.
 */
package com.example.goldenplay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AppUpdateChecker {
    
    private static final String TAG = "AppUpdateChecker";
    
    /**
     * A check that gets past the argument checks ends in exactly one of these methods: a JSON or
     * network problem and a success=false reply all arrive as onCheckFailed.
     */
    public interface UpdateCheckListener {
        void onUpdateAvailable(String message, String downloadUrl);
        void onNoUpdateAvailable();
        void onCheckFailed();
    }
    
    /**
     * Check for app updates from API
     * @param context Application context
     * @param token User authentication token (can be null for version check)
     * @param listener Callback listener for update check result
     */
    public static void checkForUpdate(Context context, String token, UpdateCheckListener listener) {
        // With no listener there is nothing to report to, so a null argument is only logged and no
        // callback ever fires.
        if (context == null || listener == null) {
            Log.e(TAG, "checkForUpdate: Context or listener is null");
            return;
        }
        
        String currentVersion = getCurrentAppVersion(context);
        int currentVersionCode = getCurrentAppVersionCode(context);
        
        // Only a missing version name stops the check. A version code of -1 from a failed lookup
        // is still sent.
        if (currentVersion == null) {
            Log.e(TAG, "checkForUpdate: Failed to get current app version");
            listener.onCheckFailed();
            return;
        }
        
        Log.d(TAG, "checkForUpdate: Current version - Name: " + currentVersion + ", Code: " + currentVersionCode);
        Log.d(TAG, "checkForUpdate: API URL: " + ApiConfig.getCheckUpdateUrl());

        // The URL is taken from ApiConfig when the request is built, so it targets whichever
        // server is current at that moment.
        JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.GET,
            ApiConfig.getCheckUpdateUrl(),
            null,
            response -> {
                Log.d(TAG, "checkForUpdate: Response received: " + response.toString());

                try {
                    // getBoolean throws JSONException when the key is missing or not a boolean.
                    // That sends the flow to the catch below, which reports onCheckFailed.
                    boolean success = response.getBoolean("success");

                    if (success) {
                        boolean updateAvailable = response.getBoolean("update_available");
                        Log.d(TAG, "checkForUpdate: Update available: " + updateAvailable);

                        if (updateAvailable) {
                            // Both keys are required. If either is missing, the reply is reported
                            // as a failed check, not as an available update.
                            String message = response.getString("message");
                            String downloadUrl = response.getString("download_url");
                            Log.d(TAG, "checkForUpdate: Message: " + message);
                            Log.d(TAG, "checkForUpdate: Download URL: " + downloadUrl);
                            listener.onUpdateAvailable(message, downloadUrl);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    } else {
                        Log.w(TAG, "checkForUpdate: API returned success=false");
                        listener.onCheckFailed();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "checkForUpdate: JSON parsing error", e);
                    e.printStackTrace();
                    listener.onCheckFailed();
                }
            },
            error -> {
                Log.e(TAG, "checkForUpdate: Network error", error);
                // networkResponse is null when no HTTP reply arrived, for example on a timeout or
                // with no connection. Status and body can only be logged when the server actually
                // answered.
                if (error.networkResponse != null) {
                    Log.e(TAG, "checkForUpdate: Status code: " + error.networkResponse.statusCode);
                    Log.e(TAG, "checkForUpdate: Response: " + new String(error.networkResponse.data));
                }
                listener.onCheckFailed();
            }
        ) {
            // Volley calls this when it performs the request, not at construction, so the version
            // is looked up again at send time.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                // Add bearer token if user is logged in
                if (token != null && !token.isEmpty()) {
                    headers.put("Authorization", "Bearer " + token);
                }

                // Always add app version headers for update checking
                headers.put("App-Version", getCurrentAppVersion(context));
                headers.put("App-Version-Code", String.valueOf(getCurrentAppVersionCode(context)));

                return headers;
            }
        };

        // queue.add only enqueues the request; the response and error lambdas run later, when
        // Volley delivers the result.
        RequestQueue queue = AppRequestQueue.get(context);
        queue.add(request);
    }
    
    /**
     * Get current app version name from package manager
     * @param context Application context
     * @return Version name or null if error
     */
    private static String getCurrentAppVersion(Context context) {
        try {
            // Flag 0 asks for the app's own package info with no extra data. NameNotFoundException
            // is the only failure handled, and it maps to null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Get current app version code from package manager
     * @param context Application context
     * @return Version code or -1 if error
     */
    public static int getCurrentAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
