package android.szy.windvane.packageapp.zipapp.utils;

import android.szy.windvane.packageapp.zipapp.data.AppInfo;
import android.szy.windvane.packageapp.zipapp.data.AppResConfig;
import android.szy.windvane.packageapp.zipapp.data.ManifestInfo;
import android.szy.windvane.packageapp.zipapp.data.ZipAppsConfig;
import android.szy.windvane.util.TaoLog;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes the offline packages' JSON files:
 * apps list {"v": .., "apps": {name: {appId, seq, conV, host, zipUrl, v, status, updateType, updateModal}}},
 * resource list {"files": {path: {"v": .., "url": ..}}} and manifest {h, nm, id, v, ov, ts, apis, usl, ust, urt, upr, at}.
 * A text that does not parse gives null.
 */
public class ConfigDataUtils {
    private static final String TAG = "PackageApp-ConfigDataUtils";

    public static ZipAppsConfig parseGlobalConfig(String json, boolean isOnline) {
        return parseGlobalConfig(json, isOnline, false);
    }

    /** isOnline: a config just fetched, whose apps start as not yet installed here. */
    public static ZipAppsConfig parseGlobalConfig(String json, boolean isOnline, boolean force) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            ZipAppsConfig config = new ZipAppsConfig();
            config.v = root.optString("v", "0");
            JSONObject apps = root.optJSONObject("apps");
            if (apps != null) {
                Iterator<String> names = apps.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    JSONObject item = apps.optJSONObject(name);
                    if (item == null) {
                        continue;
                    }
                    AppInfo app = new AppInfo();
                    app.name = name;
                    app.appId = item.optString("appId");
                    app.seq = item.optLong("seq");
                    app.conV = item.optString("conV");
                    app.host = item.optString("host");
                    app.zipUrl = item.optString("zipUrl");
                    app.v = item.optString("v");
                    app.updateType = item.optInt("updateType");
                    app.updateModal = item.optInt("updateModal");
                    app.status = isOnline ? ZipAppConstants.UNINSTALLED
                            : item.optInt("status", ZipAppConstants.UNINSTALLED);
                    config.putAppInfoTable(name, app);
                }
            }
            return config;
        } catch (JSONException e) {
            TaoLog.w(TAG, "parseGlobalConfig: " + e.getMessage());
            return null;
        }
    }

    public static String appsConfigToJson(ZipAppsConfig config) {
        JSONObject root = new JSONObject();
        try {
            root.put("v", config.v);
            JSONObject apps = new JSONObject();
            for (Map.Entry<String, AppInfo> entry : config.getAppsTable().entrySet()) {
                AppInfo app = entry.getValue();
                JSONObject item = new JSONObject();
                item.put("appId", app.appId);
                item.put("seq", app.seq);
                item.put("conV", app.conV);
                item.put("host", app.host);
                item.put("zipUrl", app.zipUrl);
                item.put("v", app.v);
                item.put("status", app.status);
                item.put("updateType", app.updateType);
                item.put("updateModal", app.updateModal);
                apps.put(entry.getKey(), item);
            }
            root.put("apps", apps);
        } catch (JSONException e) {
            TaoLog.w(TAG, "appsConfigToJson: " + e.getMessage());
        }
        return root.toString();
    }

    public static AppResConfig parseAppResConfig(byte[] data, boolean isOnline) {
        return data == null ? null : parseAppResConfig(new String(data, Charset.forName(ZipAppConstants.DEFAULT_ENCODING)), isOnline);
    }

    public static AppResConfig parseAppResConfig(String json, boolean isOnline) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject files = new JSONObject(json).optJSONObject("files");
            if (files == null) {
                return null;
            }
            AppResConfig config = new AppResConfig();
            Iterator<String> paths = files.keys();
            while (paths.hasNext()) {
                String path = paths.next();
                JSONObject item = files.optJSONObject(path);
                if (item == null) {
                    continue;
                }
                AppResConfig.FileInfo info = new AppResConfig.FileInfo();
                info.path = path;
                info.v = item.optString("v");
                info.url = item.optString("url");
                config.mResfileMap.put(path, info);
            }
            return config;
        } catch (JSONException e) {
            TaoLog.w(TAG, "parseAppResConfig: " + e.getMessage());
            return null;
        }
    }

    public static ManifestInfo parseAppManifest(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(data, Charset.forName(ZipAppConstants.DEFAULT_ENCODING)));
            ManifestInfo info = new ManifestInfo();
            info.h = json.optString("h");
            info.nm = json.optString("nm");
            info.id = json.optInt("id");
            info.v = json.optString("v");
            info.ov = json.optString("ov");
            info.ts = json.optLong("ts");
            info.apis = json.optString("apis", "*");
            info.usl = json.optInt("usl", 1);
            info.ust = json.optInt("ust", 1);
            info.urt = json.optInt("urt", 1);
            info.upr = json.optInt("upr", 1);
            info.at = json.optInt("at");
            return info;
        } catch (JSONException e) {
            TaoLog.w(TAG, "parseAppManifest: " + e.getMessage());
            return null;
        }
    }
}
