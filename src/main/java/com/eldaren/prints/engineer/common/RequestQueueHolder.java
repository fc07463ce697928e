/*
 * Holds one process-wide Volley RequestQueue. init creates and starts it once, using
 * double-checked locking on the volatile field, and getRequestQueue returns it, or null before
 * init has run.
 */
package com.eldaren.prints.engineer.common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {
    private static volatile RequestQueue requestQueue;

    public synchronized static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static void init(Context context) {
        if (requestQueue == null) {
            synchronized (RequestQueueHolder.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                    requestQueue.start();
                }
            }
        }
    }
}
