/*
 * Holds the Application for the UI base library and sets it up once. The first init call stores
 * the application context, then starts the activity manager, screen metrics and debug flags. Later
 * init calls are ignored, including their debug argument. Other utilities read the application
 * through getApplication, which returns null until init runs. A throwable listener, if set,
 * receives the errors passed to dispatchThrowable.
 */
package com.quatevex.ui.uibase.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.quatevex.ui.uibase.constant.GlobalConfig;
import com.quatevex.ui.uibase.inter.IUIBaseThrowableListener;
import com.quatevex.ui.uibase.manager.AppActivityManager;

public class UIBaseConfig  {
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    private static IUIBaseThrowableListener throwableListener;

    /**
     * The synchronized null check makes setup run once even when several threads call init.
     */
    public static synchronized void init(@NonNull Context context, boolean debug) {
        if (application == null) {
            // The application context is stored rather than the given context, so a passed
            // Activity is not kept alive. The cast assumes that context is an Application.
            application = (Application) context.getApplicationContext();
            //init activity manager
            AppActivityManager.getInstance().init(application);
            //init other utils.
            initDependencies(context);
            //enabled debug mode
            applyDebug(debug);
        }
    }
    public static synchronized void init(@NonNull Context context) {
        init(context,false);
    }

    /**
     * Unlike init, this can change debug mode at any time.
     */
    public static void setDebug(boolean debug) {
        applyDebug(debug);
    }

    private static void applyDebug(boolean debug) {
        GlobalConfig.enabled = debug;
        UILogUtil.getInstance().setDebug(debug);
    }

    public static Application getApplication() {
        return application;
    }

    public static AppActivityManager getManager() {
        return AppActivityManager.getInstance();
    }

    private static void initDependencies(Context context) {
        DisplayUtils.initScreenMetrics(context);
    }
    /**
     * 设置异常监听器
     * */
    public static void setThrowableListener(IUIBaseThrowableListener listener){
        throwableListener = listener;
    }
    public static void dispatchThrowable(Throwable throwable) {
        if(throwableListener != null){
            throwableListener.catchThrowable(throwable);
        }
    }

    /**
     * release resources and data.
     * */
    public static void release(){
        // application is left set, so a later init call still does nothing.
        throwableListener = null;
        AppActivityManager.getInstance().release(getApplication());
    }

}
