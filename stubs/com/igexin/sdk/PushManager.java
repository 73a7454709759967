// Stand-in for the Getui push SDK (igexin): keeps the push service and intent service classes the app registers. There is no push server,
// so no client id is issued and nothing is delivered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<?> serviceClass;
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public synchronized void initialize(Context ctx, Class<?> service) {
        initialize(ctx);
        serviceClass = service;
    }

    public synchronized void registerPushIntentService(Context ctx, Class<?> service) {
        intentServiceClass = service;
    }

    public synchronized Class<?> getPushIntentService() {
        return intentServiceClass;
    }

    public synchronized String getClientid(Context ctx) {
        return null;
    }
}
