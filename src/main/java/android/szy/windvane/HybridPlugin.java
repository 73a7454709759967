/*
 * Sets up the hybrid framework through static calls. init stores the application context in
 * GlobalConfig, then starts cookies, the app parameters and the offline package cache in that
 * order, and only then marks the framework as initialized. The other methods either change shared
 * global settings read elsewhere (environment, debug flag, log switch) or forward to the cache and
 * server config singletons, so init should run before the cache or resource calls.
 */
package android.szy.windvane;

import android.app.Application;
import android.content.Context;
import android.szy.windvane.cache.CacheManager;
import android.szy.windvane.config.EnvEnum;
import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.config.WVServerConfig;
import android.szy.windvane.debug.DebugToolsHelper;
import android.szy.windvane.util.TaoLog;
import android.szy.windvane.webview.WVCookieManager;

/**
 * Hybrid插件入口
 *
 */
public class HybridPlugin {
    /**
     * Set only at the very end of init, so it stays false if any setup step throws before that
     * point.
     */
    private static boolean initialized = false; // 是否初始化

    /**
     * 初始化Hybrid框架，使用默认缓存目录和默认缓存大小10
     *
     * @param context
     * @param params App信息
     */
    public static void init( Context context, WVAppParams params) {
        init(context, null, 10, params);
    }

    /**
     * 初始化Hybrid框架
     *
     * @param context
     * @param filesDir 缓存目录
     * @param cacheSize 磁盘缓存的大小，单位M
     * @param params App信息
     */
    public static void init( Context context, String filesDir, int cacheSize, WVAppParams params ) {
        // Checked up front because the next step dereferences context to reach the application
        // context.
        if (context == null) {
            throw new NullPointerException("init error, context is null");
        }
        GlobalConfig.context = (Application)context.getApplicationContext();
        //初始化Cookie
        WVCookieManager.onCreate(context);
        // 初始化app配置
        GlobalConfig.getInstance().initParams(params);
        //初始化离线包缓存
        CacheManager.getInstance().init(context, filesDir, cacheSize);
        initialized = true;
    }

    /**
     * 从assets目录预加载离线资源包
     * @param context
     * @param assetsPkgName asstes下离线包路径
     */
    public static void preloadResource(Context context, String assetsPkgName) {
        // The cache config is updated before the package at assetsPkgName is unpacked from assets,
        // and both calls run in this order on the same CacheManager singleton.
        CacheManager.getInstance().updateConfig(true);
        CacheManager.getInstance().unPackRes(context, assetsPkgName);
    }

    /**
     * 是否输出log信息
     *
     * @param enable
     */
    public static void openLog( boolean enable ) {
        TaoLog.setLogSwitcher(enable);
    }

    /**
     * 清除Hybrid离线缓存
     */
    public static void clearCache(Context context) {
        CacheManager.getInstance().clearCache(context);
    }

    /**
     * 是否为受信的URL
     *
     * @param url
     * @return
     */
    public static boolean isTrustedUrl(String url) {
        return WVServerConfig.isTrustedUrl(url);
    }

    /**
     * 设置环境模式
     *
     * @param mode EnvEnum的key
     * @deprecated Use 'setEnvMode(EnvEnum env)' instead.
     */
    @Deprecated
    public static void setEnvMode( int mode ) {
        // Any key other than the DAILY or PRE key, including an unknown value, falls back to
        // ONLINE.
        if(mode == EnvEnum.DAILY.getKey()) {
            GlobalConfig.env = EnvEnum.DAILY;
        } else if (mode == EnvEnum.PRE.getKey()) {
            GlobalConfig.env = EnvEnum.PRE;
        } else {
            GlobalConfig.env = EnvEnum.ONLINE;
        }
    }

    /**
     * 设置环境模式
     *
     * @param env EnvEnum.ONLINE/PRE/DAILY
     */
    public static void setEnvMode(EnvEnum env) {
        // A null env is ignored, so the environment set earlier stays in effect.
        if (env == null) {
            return;
        }
        GlobalConfig.env = env;
    }


    /**
     * 设置是否为Debug模式
     *
     * @param debug
     */
    public static void setDebug(boolean debug) {
        DebugToolsHelper.DEBUG = debug;
    }

    /**
     * 是否初始化
     * @return 是否初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

}
