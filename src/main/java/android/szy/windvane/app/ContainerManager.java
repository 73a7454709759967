package android.szy.windvane.app;

import android.content.Context;
import android.szy.windvane.app.update.UpdateListener;
import android.szy.windvane.app.update.UpdateManager;
import android.szy.windvane.file.FileAccesser;
import android.szy.windvane.file.FileManager;
import android.szy.windvane.util.TaoLog;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Installs and finds offline web apps. An app package is a zip with its pages and an "app.json"
 * config {name, host, version, downloadUrl, index}; it is installed under files/wvapps/<host>.
 * register(host) makes an installed app the current container that AppHybridActivity serves.
 */
public class ContainerManager {
    private static final String TAG = "ContainerManager";
    public static final String CONF_FILE = "app.json";

    private static ContainerManager instance;
    private Context context;
    private File rootDir;
    private final Map<String, AppContainer> apps = new HashMap<>();
    private AppContainer current;

    public static synchronized ContainerManager getInstance() {
        if (instance == null) {
            instance = new ContainerManager();
        }
        return instance;
    }

    /** Loads the apps installed earlier. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        rootDir = new File(this.context.getFilesDir(), "wvapps");
        rootDir.mkdirs();
        apps.clear();
        File[] dirs = rootDir.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            AppContainer app = readConf(dir);
            if (app != null) {
                apps.put(app.getHost(), app);
            }
        }
    }

    public synchronized Map<String, AppContainer> getApps() {
        return new HashMap<>(apps);
    }

    public synchronized AppContainer getContainer() {
        return current;
    }

    /** Parses an app config; null when it is not JSON or names no host. */
    public AppContainer getConf(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject conf = new JSONObject(json);
            if (TextUtils.isEmpty(conf.optString("host"))) {
                return null;
            }
            AppContainer app = new AppContainer();
            app.setName(conf.optString("name"));
            app.setHost(conf.optString("host"));
            app.setVersion(conf.optString("version"));
            app.setDownloadUrl(conf.optString("downloadUrl"));
            app.setIndex(conf.optString("index"));
            return app;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Installs an app package; type is 0 for a package the host hands in, 1 for a downloaded update.
     * A newer package of an installed host replaces it.
     */
    public synchronized boolean install(File zip, int type) {
        if (rootDir == null || zip == null || !zip.isFile()) {
            return false;
        }
        File tmp = new File(rootDir, ".tmp" + System.currentTimeMillis());
        try {
            if (!FileManager.unzip(new FileInputStream(zip), tmp.getAbsolutePath())) {
                return false;
            }
            AppContainer app = readConf(tmp);
            if (app == null) {
                TaoLog.w(TAG, "install: package has no valid " + CONF_FILE + ", type=" + type);
                return false;
            }
            File target = new File(rootDir, app.getHost());
            if (!rootDir.getCanonicalFile().equals(target.getCanonicalFile().getParentFile())) {
                TaoLog.w(TAG, "install: invalid host in " + CONF_FILE + ", type=" + type);
                return false;
            }
            FileManager.deleteFile(target);
            if (!tmp.renameTo(target)) {
                return false;
            }
            app.setRootPath(target.getAbsolutePath());
            apps.put(app.getHost(), app);
            if (current != null && app.getHost().equals(current.getHost())) {
                current = app;
            }
            return true;
        } catch (Exception e) {
            TaoLog.e(TAG, "install failed: " + e.getMessage());
            return false;
        } finally {
            FileManager.deleteFile(tmp);
        }
    }

    public synchronized void uninstall(String host) {
        AppContainer app = apps.remove(host);
        if (app != null && app.getRootPath() != null) {
            FileManager.deleteFile(new File(app.getRootPath()));
        }
        unregister(host);
    }

    /** Makes the installed app of host the current container; false when none is installed. */
    public synchronized boolean register(String host) {
        AppContainer app = apps.get(host);
        if (app == null) {
            return false;
        }
        current = app;
        return true;
    }

    public synchronized void unregister(String host) {
        if (current != null && current.getHost().equals(host)) {
            current = null;
        }
    }

    /**
     * Looks for a newer version of info's app. With a listener the listener is told of it; without one
     * the new package is downloaded and installed.
     */
    public void update(WebAppInfo info, boolean async, UpdateListener listener) {
        if (context == null || info == null) {
            return;
        }
        new UpdateManager(context).checkUpdate(info, listener != null, listener);
    }

    private AppContainer readConf(File dir) {
        byte[] conf = FileAccesser.read(new File(dir, CONF_FILE).getAbsolutePath());
        if (conf == null) {
            return null;
        }
        AppContainer app = getConf(new String(conf, Charset.forName("UTF-8")));
        if (app != null) {
            app.setRootPath(dir.getAbsolutePath());
        }
        return app;
    }
}
