package com.quatevex.subscription.http;

import android.util.Log;

/**
 * Writes a server answer's body to the debug log.
 */
public class ResponseLogger {

    private static final String TAG = "SubscriptionHttp";

    public void log(String body) {
        Log.d(TAG, body == null ? "null" : body);
    }
}
