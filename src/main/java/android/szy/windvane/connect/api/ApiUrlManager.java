package android.szy.windvane.connect.api;

import android.szy.windvane.app.WebAppInfo;
import android.szy.windvane.config.GlobalConfig;

/**
 * Addresses of the hybrid framework's config files, all under GlobalConfig.getH5Host().
 */
public class ApiUrlManager {

    /** A named config file of the given version. */
    public static String getConfigUrl(String name, String version) {
        return GlobalConfig.getH5Host() + "/config/" + version + "/" + name;
    }

    /** The config of an offline web app (its newest version and package). */
    public static String getAppUrl(WebAppInfo app) {
        return GlobalConfig.getH5Host() + "/app/" + (app == null ? "" : app.getHost()) + "/app.json";
    }

    public static String getWapModuleConfigUrl(String moduleName) {
        return getConfigUrl("module-" + moduleName + ".json", "1");
    }

    public static String getMonitorConfigUrl() {
        return getConfigUrl("monitor.json", "1");
    }
}
