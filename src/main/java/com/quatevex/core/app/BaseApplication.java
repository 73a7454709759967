/*
 * Application that stores its context, builds the Core singleton, then caches Resources in static
 * fields. Core.onCreate runs before sResource is set.
 */
package com.quatevex.core.app;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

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
