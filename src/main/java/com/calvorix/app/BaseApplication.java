/*
 * Keeps the application context and its resources in static fields at startup, creating the Core
 * singleton between the two steps.
 */
package com.calvorix.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class BaseApplication extends Application {

    protected static Context sContext;
    protected static Resources sResource;
    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        Core.onCreate(this);
        sResource = sContext.getResources();
    }

    public Context getContext() {
        return sContext;
    }
}
