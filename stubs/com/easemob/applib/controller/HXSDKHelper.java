// Stand-in for the Easemob (Huanxin) IM SDK helper (com.easemob.applib.controller.HXSDKHelper): no IM
// service is on board; onInit(context) keeps the application context, connects nothing and reports that
// the SDK did not start (false), so nobody is signed in.
package com.easemob.applib.controller;

import android.content.Context;

public class HXSDKHelper {

    private static HXSDKHelper instance;

    private Context appContext;

    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new HXSDKHelper();
        }
        return instance;
    }

    public synchronized boolean onInit(Context context) {
        appContext = context.getApplicationContext();
        return false;
    }

}
