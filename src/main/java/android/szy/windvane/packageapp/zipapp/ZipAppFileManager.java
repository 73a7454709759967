package android.szy.windvane.packageapp.zipapp;

import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.file.FileAccesser;
import android.szy.windvane.file.FileManager;
import android.szy.windvane.packageapp.zipapp.data.AppInfo;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppConstants;
import android.szy.windvane.util.TaoLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Where the offline packages lie: files/packageapp/apps holds the installed apps (each under
 * name/version) and the apps list; files/packageapp/tmp holds downloads until they are installed.
 */
public class ZipAppFileManager {
    private static final String TAG = "PackageApp-ZipAppFileManager";
    private static ZipAppFileManager instance;

    public static synchronized ZipAppFileManager getInstance() {
        if (instance == null) {
            instance = new ZipAppFileManager();
        }
        return instance;
    }

    private File root() {
        File base = GlobalConfig.context == null ? new File(System.getProperty("java.io.tmpdir"))
                : GlobalConfig.context.getFilesDir();
        return new File(base, "packageapp");
    }

    public String getRootPathApps() {
        File dir = new File(root(), "apps");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getRootPathTmp() {
        File dir = new File(root(), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private String base(boolean tmp) {
        return tmp ? getRootPathTmp() : getRootPathApps();
    }

    /** The directory of an app's files (apps or tmp). */
    public String getAppPath(AppInfo appInfo, boolean tmp) {
        return base(tmp) + File.separator + appInfo.genMidPath();
    }

    public void clearAppsDir() {
        clear(new File(getRootPathApps()));
    }

    /** Empties the tmp directory of one app, or all of tmp when appName is null. */
    public void clearTmpDir(String appName, boolean onlyApp) {
        if (appName != null && onlyApp) {
            FileManager.deleteFile(new File(getRootPathTmp(), appName));
        } else {
            clear(new File(getRootPathTmp()));
        }
    }

    private void clear(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileManager.deleteFile(file);
            }
        }
    }

    /** The preload package shipped in the assets, or null when there is none. */
    public InputStream getPreloadInputStream(String name) {
        if (GlobalConfig.context == null || name == null) {
            return null;
        }
        try {
            return GlobalConfig.context.getAssets().open(name);
        } catch (Exception e) {
            TaoLog.i(TAG, "no preload package " + name);
            return null;
        }
    }

    public String readGlobalConfig(boolean tmp) {
        byte[] data = FileAccesser.read(base(tmp) + File.separator + ZipAppConstants.APPS_CONFIG_NAME);
        return data == null ? null : new String(data, Charset.forName(ZipAppConstants.DEFAULT_ENCODING));
    }

    public boolean saveGlobalConfig(byte[] data, boolean tmp) {
        return data != null && FileManager.copyFile(new ByteArrayInputStream(data),
                new File(base(tmp), ZipAppConstants.APPS_CONFIG_NAME));
    }

    /** A file of an app (by its path inside the app). */
    public byte[] readZipAppRes(AppInfo appInfo, String fileName, boolean tmp) {
        if (appInfo == null || fileName == null) {
            return null;
        }
        return FileAccesser.read(getAppPath(appInfo, tmp) + File.separator + fileName);
    }

    /** A file lying directly in the apps (or tmp) directory, such as a preloaded app's package. */
    public byte[] readZipAppResByte(AppInfo appInfo, String fileName, boolean tmp) {
        if (fileName == null) {
            return null;
        }
        return FileAccesser.read(base(tmp) + File.separator + fileName);
    }

    public boolean saveZipAppRes(AppInfo appInfo, String fileName, byte[] data, boolean tmp) {
        if (appInfo == null || fileName == null || data == null) {
            return false;
        }
        return FileManager.copyFile(new ByteArrayInputStream(data), new File(getAppPath(appInfo, tmp), fileName));
    }
}
