// Stand-in for the service client library that the application starts (com.android.service): a
// plain stand-in that keeps the context and the two keys it is started with.
package com.android.service;

import android.content.Context;

public class ServiceClient {
    private static final ServiceClient INSTANCE = new ServiceClient();
    private Context context;
    private String appId;
    private String appKey;

    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx, String id, String key) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appId = id;
        appKey = key;
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }
}
