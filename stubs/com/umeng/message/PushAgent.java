// Stand-in for the Umeng push SDK: keeps the handlers and the service class the app sets. There is no push server: register
// answers onFailure and no device token is issued.
package com.umeng.message;

import android.content.Context;

/**
 * Keeps one shared instance built from the first caller's application context; the setters only
 * store their values, and no code here ever calls the stored handlers or service class.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private boolean debugMode;
    private boolean appStarted;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private Class<?> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "no push service");
        }
    }

    public void onAppStart() {
        appStarted = true;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> clazz) {
        this.pushIntentServiceClass = clazz;
    }

    public String getRegistrationId() {
        return null;
    }
}
