package com.example.goldenplay;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue. A queue starts its own dispatcher threads, which run until it is
 * stopped, so every request goes through this shared queue instead of a new one.
 */
public class AppRequestQueue {
    private static RequestQueue queue;

    /**
     * Synchronized so that two first calls cannot create two queues. The application context stops
     * the queue from holding an activity alive.
     */
    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
