/*
 * Static fields hold the application context, the environment and h5Host, and are read directly. A
 * lazily created single instance holds the host's parameters, which initParams copies in and plain
 * getters return.
 */
package android.szy.windvane.config;

import android.app.Application;
import android.szy.windvane.WVAppParams;

/**
 * Hybrid 框架的全局配置：应用 Context、运行环境和宿主在初始化时给出的应用参数。
 */
public class GlobalConfig {
    public static Application context;
    public static EnvEnum env = EnvEnum.ONLINE;
    /** Host (scheme://host) that offline zip apps are served under; empty until the host app sets it. */
    public static String h5Host = "";

    private static GlobalConfig instance;

    private String imei;
    private String imsi;
    private String ttid;
    private String appKey;
    private String appSecret;
    private String appVersion;
    private String appTag;
    private String deviceId;

    /**
     * A null h5Host is treated as "". ApiUrlManager starts its config urls with this value, so a
     * null would otherwise put the literal "null" at the start of every url.
     */
    public static String getH5Host() {
        return h5Host == null ? "" : h5Host;
    }

    /**
     * Synchronized, so concurrent first calls still get one shared instance.
     */
    public static synchronized GlobalConfig getInstance() {
        if (instance == null) {
            instance = new GlobalConfig();
        }
        return instance;
    }

    /** Copies the host's parameters; a null params leaves the current values. */
    public boolean initParams(WVAppParams params) {
        if (params == null) {
            return false;
        }
        // Every field is overwritten, null ones included, so a second call replaces the whole set.
        // Getters other than getTtid return null until this runs.
        imei = params.imei;
        imsi = params.imsi;
        ttid = params.ttid;
        appKey = params.appKey;
        appSecret = params.appSecret;
        appVersion = params.appVersion;
        appTag = params.appTag;
        deviceId = params.deviceId;
        return true;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    /** The ttid, or "" before initParams. */
    public String getTtid() {
        return ttid == null ? "" : ttid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppTag() {
        return appTag;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
