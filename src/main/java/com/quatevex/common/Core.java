/*
 * Application subclass that serves as a process-wide access point: onCreate, attachBaseContext or
 * init store the instance and context in statics, so getInstance and getContext work from
 * anywhere. It lazily builds two ParamsStore caches, a stay-time counter and a custom font in
 * synchronized getters, and owns a Handler on the main looper for posting work to the UI thread.
 */
package com.quatevex.common;

import android.app.Application;
import android.graphics.Typeface;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.common.utils.params.ParamsStore;

public class Core extends Application {
    private static Application context;
    protected static volatile Core instance;
    private ParamsStore paramsCacheManager;
    private ParamsStore httpNnsCacheManager;
    protected StayTimeCounter appStayTimeCount; // 停留时长记录器
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        context = this;
        appStayTimeCount = new StayTimeCounter();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the statics are set this early; the null
        // check keeps an instance already set through init.
        if (instance == null) {
            instance = this;
            context = this;
        }
    }

    public static Core getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param application 携带上下文的application
     */
    public static void init(Application application) {
        // For an Application that is not a Core, only the context is set and getInstance keeps its
        // previous value, which may be null.
        if (application instanceof Core) {
            instance = (Core) application;
        }

        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public Handler getMessageHandler() {
        return handler;
    }

    public synchronized ParamsStore getParamsCacheManager() {
        if (paramsCacheManager == null) {
            paramsCacheManager = new ParamsStore.Builder2().name("sp_common").build();
            paramsCacheManager.putMemory("maxTexture", 0);
        }
        return paramsCacheManager;
    }


    /**
     * Only the first call's spName is used: later calls return the same store whatever name they
     * pass.
     */
    public synchronized ParamsStore getParamsCacheManager(String spName) {
        if (httpNnsCacheManager == null) {
            httpNnsCacheManager = new ParamsStore.Builder2().name(spName).build();
        }
        return httpNnsCacheManager;
    }


    public synchronized StayTimeCounter getStayTimeCount() {
        if (appStayTimeCount == null) {
            appStayTimeCount = new StayTimeCounter();
        }
        return appStayTimeCount;
    }

    public long getStayTime() {
        // Returns 0 while no counter exists, since the field is only set in onCreate or
        // getStayTimeCount.
        return appStayTimeCount == null ? 0 : appStayTimeCount.getStayTime();
    }

    public void resetIntegralTaskParam() {

    }



    /**
     * The app's font (assets/fonts/hyq.ttf), loaded once; the system font when the asset is
     * missing.
     */
    public synchronized Typeface getCustomTypeFace() {
        if (customTypeface == null) {
            try {
                // Uses getContext, so the static context must already be set by attachBaseContext,
                // onCreate or init.
                customTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/hyq.ttf");
            } catch (RuntimeException e) {
                customTypeface = Typeface.DEFAULT;
            }
        }
        return customTypeface;
    }

    private Typeface customTypeface;
}
