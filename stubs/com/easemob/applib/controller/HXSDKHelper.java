// Stand-in for the Easemob (Huanxin) IM SDK helper (com.easemob.applib.controller.HXSDKHelper): no IM
// service is on board; onInit(context) keeps the application context, connects nothing and reports that
// the SDK did not start (false), so nobody is signed in. It keeps the account the app signs in with
// (setHXId/setPassword), answers isLogined() from the stand-in EMClient, holds the contact model and the notifier.
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.applib.model.HXNotifier;
import com.easemob.applib.model.HXSDKModel;
import com.hyphenate.chat.EMClient;

public class HXSDKHelper {

    private static HXSDKHelper instance;

    private Context appContext;

    private String hxId;

    private String password;

    private final HXSDKModel hxModel = new HXSDKModel();

    private final HXNotifier notifier = new HXNotifier();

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

    public boolean isLogined() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public synchronized String getHXId() {
        return hxId;
    }

    public synchronized void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized void setPassword(String password) {
        this.password = password;
    }

    public HXSDKModel getModel() {
        return hxModel;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

}
