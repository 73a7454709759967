package android.szy.windvane.packageapp.zipapp.data;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An app's resource files (path to version and download url). During an incremental update
 * updateResfilesMap holds the files to fetch, keyed by url, and resConut how many are still missing.
 */
public class AppResConfig {

    public static class FileInfo {
        public String path;
        public String v;
        public String url;
    }

    public Map<String, FileInfo> mResfileMap = new Hashtable<>();
    public Hashtable<String, FileInfo> updateResfilesMap;
    public AtomicInteger resConut = new AtomicInteger(0);
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
