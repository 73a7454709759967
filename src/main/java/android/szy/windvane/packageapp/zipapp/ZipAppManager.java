package android.szy.windvane.packageapp.zipapp;

import android.szy.windvane.file.FileManager;
import android.szy.windvane.packageapp.zipapp.data.AppInfo;
import android.szy.windvane.packageapp.zipapp.data.ZipAppResultCode;
import android.szy.windvane.util.TaoLog;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Installs, upgrades and removes offline packages in the directories of ZipAppFileManager.
 */
public class ZipAppManager {
    private static final String TAG = "PackageApp-ZipAppManager";
    private static ZipAppManager instance;

    public static synchronized ZipAppManager getInstance() {
        if (instance == null) {
            instance = new ZipAppManager();
        }
        return instance;
    }

    public void init() {
        ZipAppFileManager.getInstance().getRootPathApps();
        ZipAppFileManager.getInstance().getRootPathTmp();
    }

    /** Unpacks a downloaded package in place of the app's installed files. */
    public int install(AppInfo appInfo, byte[] zip) {
        if (appInfo == null || zip == null || zip.length == 0) {
            return ZipAppResultCode.ERR_PARAM;
        }
        File tmp = new File(ZipAppFileManager.getInstance().getAppPath(appInfo, true));
        FileManager.deleteFile(tmp);
        if (!FileManager.unzip(new ByteArrayInputStream(zip), tmp.getAbsolutePath())) {
            TaoLog.w(TAG, "install: unzip failed, " + appInfo.name);
            return ZipAppResultCode.ERR_UNZIP;
        }
        return moveIn(appInfo, tmp, true);
    }

    /** Puts the resource files downloaded to tmp over the app's installed files. */
    public int upgrade(AppInfo appInfo) {
        if (appInfo == null) {
            return ZipAppResultCode.ERR_PARAM;
        }
        File tmp = new File(ZipAppFileManager.getInstance().getAppPath(appInfo, true));
        if (!tmp.isDirectory()) {
            return ZipAppResultCode.ERR_FILE_SAVE;
        }
        return moveIn(appInfo, tmp, false);
    }

    public int unInstall(AppInfo appInfo) {
        if (appInfo == null) {
            return ZipAppResultCode.ERR_PARAM;
        }
        FileManager.deleteFile(new File(ZipAppFileManager.getInstance().getRootPathApps(), appInfo.name));
        ConfigManager.updateGlobalConfig(appInfo, null, true);
        return ZipAppResultCode.SECCUSS;
    }

    private int moveIn(AppInfo appInfo, File from, boolean replaceAll) {
        File target = new File(ZipAppFileManager.getInstance().getAppPath(appInfo, false));
        if (replaceAll) {
            FileManager.deleteFile(new File(ZipAppFileManager.getInstance().getRootPathApps(), appInfo.name));
        }
        if (!copyTree(from, target)) {
            return ZipAppResultCode.ERR_FILE_SAVE;
        }
        FileManager.deleteFile(from);
        return ZipAppResultCode.SECCUSS;
    }

    private boolean copyTree(File from, File to) {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copyTree(child, new File(to, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        try {
            return FileManager.copyFile(new java.io.FileInputStream(from), to);
        } catch (java.io.FileNotFoundException e) {
            return false;
        }
    }
}
