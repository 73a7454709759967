/*
 * Compares an online global config of packaged apps with the locally stored one, and an app's
 * online resource list with its local one, to decide what to download, install, update or remove.
 * startUpdateApps parses the online bytes, records the online version on the local global config
 * and then either installs every app or diffs app by app. Downloads run as FileDownloader tasks on
 * WVFixedThreadPool, with request type 4 for a full zip, 2 for an app-res config and 3 for a
 * single resource file. preloadZipInstall instead unpacks a bundled zip and installs apps
 * synchronously. Shared state is ConfigManager's local global config, whose entries are written
 * before each download and whose version is advanced only once nothing is left to update.
 */
package android.szy.windvane.packageapp.zipapp;

import android.annotation.SuppressLint;
import android.szy.windvane.file.FileManager;
import android.szy.windvane.packageapp.DownLoadListener;
import android.szy.windvane.packageapp.FileDownloader;
import android.szy.windvane.packageapp.zipapp.data.AppInfo;
import android.szy.windvane.packageapp.zipapp.data.AppResConfig;
import android.szy.windvane.packageapp.zipapp.data.ZipAppResultCode;
import android.szy.windvane.packageapp.zipapp.data.ZipAppsConfig;
import android.szy.windvane.packageapp.zipapp.utils.ConfigDataUtils;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppConstants;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.szy.windvane.thread.WVFixedThreadPool;
import android.szy.windvane.util.NetWork;
import android.szy.windvane.util.TaoLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ZipAppUpdateManager {
    private static String TAG = "PackageApp-ZipAppUpdateManager";

    /**
     * Entry point for a fresh online global config: bytes are decoded with the default encoding
     * and parsed, and a parse that returns null only logs a warning and changes nothing.
     */
    public static void startUpdateApps(byte[] online_config_byte, DownLoadListener listener) {
        try {
            String globalconfig = new String(online_config_byte, ZipAppConstants.DEFAULT_ENCODING);
            ZipAppsConfig onlineAppsConfig = ConfigDataUtils.parseGlobalConfig(globalconfig, true);
            if (onlineAppsConfig == null) {
                TaoLog.w(TAG, "startUpdateApps: GlobalConfig file parse error or invalid!");
            } else {
                ZipAppsConfig locAppConfig = ConfigManager.getLocGlobalConfig();
                // Keeps the online version on the local config so that, once every app is current,
                // updateGlobalConfig can move the local version to it.
                ConfigManager.getLocGlobalConfig().online_v = onlineAppsConfig.v;

                // With no local config, or one that is not available, there is nothing to diff
                // against, so every online app is installed from its full zip.
                if (locAppConfig == null || !locAppConfig.isAvailable()) {
                    TaoLog.w(TAG, "startUpdateApps: local GlobalConfig is not exit or read file error. ");
                    updateAllApps(onlineAppsConfig, listener);
                } else {
                    updateApps(locAppConfig, onlineAppsConfig, listener);
                }
            }
        } catch (Exception e) {
            TaoLog.e(TAG, "startUpdateApps: exception ." + e.getMessage());
            e.printStackTrace();
            // Any failure here, including a decoding error, is recorded against the local global
            // config as a config parse error.
            ConfigManager.getLocGlobalConfig().UpdateUtDataError(ZipAppResultCode.ERR_APPS_CONFIG_PARSE, e.getMessage());
        }
    }

    //先获取本地的 appres 配置文件
    //对比线上配置，下载有差异的文件

    public static void startUpdateAppRes(AppInfo appInfo, byte[] online_appres_config_byte, DownLoadListener listener) {
        // Incremental update of one app: diffs the local app-res file list against the online one
        // and queues a download for each changed file. If no file changed, the app is marked
        // current at once.
        TaoLog.d(TAG, "startUpdateAppRes :start 增量更新主流程[" + appInfo.name + "|" + appInfo.v + "|" + appInfo.seq + "]");
        try {
            //对比更新内容
            AppResConfig locAppResConfig = ConfigDataUtils.parseAppResConfig(
                    ZipAppFileManager.getInstance().readZipAppRes(appInfo, ZipAppConstants.APP_RES_NAME, false), false);

            // Without a local app-res config there is no base for a diff, so the app falls back to
            // a full zip download marked UNINSTALLED.
            if (locAppResConfig == null) {
                downInstall(listener, appInfo, 4, ZipAppConstants.UNINSTALLED);
                return;
            } else {
                AppResConfig onlineAppResConfig = ConfigDataUtils.parseAppResConfig(
                        new String(online_appres_config_byte, ZipAppConstants.DEFAULT_ENCODING), true);
                if (onlineAppResConfig == null) {
                    TaoLog.w(TAG, "startUpdateAppRes :online app-res config object is null or is invalid");
                } else {
                    //保存app-res到 tmp 目录
                    if (!ZipAppFileManager.getInstance().saveZipAppRes(appInfo, ZipAppConstants.APP_RES_NAME, online_appres_config_byte, true)) {
                        TaoLog.e(TAG, "startUpdateAppRes :save online app-res to tmp fail");
                    } else {
                        onlineAppResConfig.setAppInfo(appInfo);
                        locAppResConfig.setAppInfo(appInfo);
                        Hashtable<String, AppResConfig.FileInfo> updateKfileMap = new Hashtable<>();
                        Map<String, AppResConfig.FileInfo> locKfilesMap = null;
                        Map<String, AppResConfig.FileInfo> onlinekfilesMap = null;

                        onlinekfilesMap = onlineAppResConfig.mResfileMap;
                        locKfilesMap = locAppResConfig.mResfileMap;
                        for (Map.Entry<String, AppResConfig.FileInfo> onlineItem : onlinekfilesMap.entrySet()) {
                            String onlineFileName = onlineItem.getKey();
                            AppResConfig.FileInfo onlineFileInfo = onlineItem.getValue();

                            AppResConfig.FileInfo locFileInfo = locKfilesMap.get(onlineFileName);
                            // A file is fetched when it is missing locally or its version string
                            // differs, so files that exist only locally are not removed by this
                            // loop.
                            if (locFileInfo == null || !locFileInfo.v.equals(onlineFileInfo.v)) {
                                //本地文件为空 或 线上文件版本与本地文件版本不相同
                                TaoLog.i(TAG, "UpdateAppResFile :need update:" + onlineFileInfo.url);
                                // Keyed by download URL, so two entries sharing a URL produce a
                                // single download.
                                updateKfileMap.put(onlineFileInfo.url, onlineFileInfo);
                            }
                        }

                        onlineAppResConfig.updateResfilesMap = updateKfileMap;
                        // Every FileDownloader below gets the same onlineAppResConfig, which
                        // carries this count of files to fetch; for example, 3 changed files out
                        // of 10 give a count of 3 and three queued tasks.
                        onlineAppResConfig.resConut = new AtomicInteger(updateKfileMap.size());
                        if (updateKfileMap.size() > 0) {
                            for (Map.Entry<String, AppResConfig.FileInfo> updatefile : updateKfileMap.entrySet()) {
                                String kfileName = updatefile.getKey();
                                AppResConfig.FileInfo info = updatefile.getValue();
                                if (kfileName != null && info != null) {
                                    WVFixedThreadPool.getInstance().execute(new FileDownloader(kfileName, listener, 3, onlineAppResConfig));
                                }
                            }
                        } else {
                            //  不需要更新，直接更新global config
                            TaoLog.d(TAG, "无内容更新，升级【" + appInfo.name + "】成功");
                            // Nothing changed, so the app is marked NEWEST directly in the global
                            // config without any download.
                            appInfo.status = ZipAppConstants.NEWEST;
                            ConfigManager.getLocGlobalConfig().updateAppInfo(appInfo);//更新globalconfig

                            // The local global version is advanced to the online one only when
                            // this was the last app still waiting to update.
                            if (ConfigManager.getLocGlobalConfig().isAllAppUpdated()) {
                                ConfigManager.updateGlobalConfig(null, ConfigManager.getLocGlobalConfig().online_v, false);
                                TaoLog.d(TAG, "异步静默更新完成");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            TaoLog.e(TAG, "startUpdateAppRes: Exception ." + e.getMessage());
            e.printStackTrace();
            appInfo.UpdateUtDataError(ZipAppResultCode.ERR_APPRES_CONFIG_PARSE, e.getMessage());
        }
    }

    /**
     * Installs a bundled preload zip. It returns true only when there was no usable local config
     * and the zip was unpacked straight into the apps directory. The tmp-based update path always
     * returns false, even when its installs succeed.
     */
    public static boolean preloadZipInstall(String date) {
        InputStream is = null;
        boolean result = false;
        // The tmp directory is cleared first so that leftovers from earlier runs do not mix with
        // the freshly unpacked preload files.
        ZipAppFileManager.getInstance().clearTmpDir(null, false);

        try {
            is = ZipAppFileManager.getInstance().getPreloadInputStream(date);
            // No preload stream means there is nothing to install, and the method returns false.
            if (is == null) {
                TaoLog.w(TAG, "获取预装包失败或者不存在预装包");
                return result;
            }
            ZipAppsConfig locAppConfig = ConfigManager.getLocGlobalConfig();
            // No usable local config: the apps directory is wiped and the preload is unpacked over
            // it. The global config is then reloaded from the unpacked files and saved as the
            // local one.
            if (locAppConfig == null || !locAppConfig.isAvailable()) {
                ZipAppFileManager.getInstance().clearAppsDir();
                if (FileManager.unzip(is, ZipAppFileManager.getInstance().getRootPathApps())) {
                    locAppConfig = ConfigManager.getLocGlobalConfig(true);
                    ConfigManager.saveGlobalConfigToloc(locAppConfig);
                    result = true;
                } else {
                    TaoLog.w(TAG, "预装解压缩失败");
                }
            } else {
                // A usable local config exists, so the preload goes to tmp and only the apps that
                // differ from the local ones are installed from there.
                if (FileManager.unzip(is, ZipAppFileManager.getInstance().getRootPathTmp())) {
                    ZipAppsConfig preloadconfig = ConfigDataUtils.parseGlobalConfig(ZipAppFileManager.getInstance().readGlobalConfig(true), false);
                    updateFromPreLoadApps(locAppConfig, preloadconfig);
                } else {
                    TaoLog.w("ZipAppFileManager", "预装解压缩失败");
                }
            }

        } catch (Exception e) {
            // Exceptions are swallowed, so the caller sees only a false result.
            e.printStackTrace();

        } finally {

            // The stream is closed on every path, including the early return when it is
            // null-checked above.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Queues a full zip download, marked UNINSTALLED, for each online app that passes
     * isContinueUpdate; apps that fail the check have their status saved there instead.
     */
    private static void updateAllApps(ZipAppsConfig onlineAppsConfig, DownLoadListener listener) {
        if (onlineAppsConfig == null || !onlineAppsConfig.isAvailable()) {
            TaoLog.w(TAG, "updateAllApps: onlineConfig is null or appsMap is null");
            return;
        }
        Iterator<Map.Entry<String, AppInfo>> iterator = onlineAppsConfig.getAppsTable().entrySet().iterator();
        TaoLog.i(TAG, "updateAllApps: 开始安装所有应用[count:" + onlineAppsConfig.getAppsTable().size() + "]");

        while (iterator.hasNext()) {
            String appName = null;
            AppInfo appInfo = null;
            Map.Entry<String, AppInfo> pairs = iterator.next();
            appName = pairs.getKey();
            appInfo = pairs.getValue();
            if (appName == null) {
                continue;
            } else if (isContinueUpdate(appInfo)) {
                TaoLog.d(TAG, "updateAllApps: 开始安装应用[" + appName + "]");
                downInstall(listener, appInfo, 4, ZipAppConstants.UNINSTALLED);
            }
        }
    }

    /**
     * Synchronous counterpart of updateApps for preloaded apps. It installs only the apps that
     * differ from the local ones and does not remove local apps that are absent from the preload.
     */
    private static void updateFromPreLoadApps(ZipAppsConfig locAppConfig, ZipAppsConfig preloadconfig) {
        String appName = null;
        AppInfo appInfo = null;
        if (locAppConfig == null || !locAppConfig.isAvailable() || preloadconfig == null || !preloadconfig.isAvailable()) {
            TaoLog.w(TAG, "startUpdateApps:[updateApps]  param error .");
            return;
        } else if (preloadconfig.v.trim().equals(locAppConfig.v.trim())) {
            TaoLog.i(TAG, "startUpdateApps:[updateApps] 本地已经最新了 .");
        } else {
            Iterator<Map.Entry<String, AppInfo>> onlineAppsTableIt = preloadconfig.getAppsTable().entrySet().iterator();
            while (onlineAppsTableIt.hasNext()) {
                byte[] app_config_byte = null;
                Map.Entry<String, AppInfo> onlineAppItem = onlineAppsTableIt.next();
                appName = onlineAppItem.getKey();
                appInfo = onlineAppItem.getValue();
                if (appName == null) {
                    continue;
                } else if (isContinueUpdate(appInfo)) {
                    AppInfo locAppinfo = locAppConfig.getAppsTable().get(appName);
                    // An app is installed when it is absent locally, or when its version or seq
                    // differs from the local entry.
                    if (locAppinfo == null || !locAppinfo.v.equals(appInfo.v) || locAppinfo.seq != appInfo.seq) {
                        // The app's package bytes are read from the tmp area, using the app name
                        // as the file name.
                        app_config_byte = ZipAppFileManager.getInstance().readZipAppResByte(appInfo, appInfo.name, true);
                        int resultCode = ZipAppManager.getInstance().install(appInfo, app_config_byte);
                        // Only that app's entry is written to the global config on success. The
                        // global version is not advanced here.
                        if (resultCode == ZipAppResultCode.SECCUSS) {
                            ConfigManager.updateGlobalConfig(appInfo, null, false);
                        } else {
                            TaoLog.w(TAG, "[" + appInfo.name + appInfo.v + "]:预装出错");
                        }
                    }
                }
            }
        }
    }

    /**
     * Diffs the local and online app tables. It chooses a full install, an incremental update or a
     * retry for each online app, and it uninstalls local apps that are no longer listed online.
     */
    private static void updateApps(ZipAppsConfig locAppConfig, ZipAppsConfig onlineAppsConfig, DownLoadListener listener) {
        String appName = null;
        // Stays true only if every online app is already current and NEWEST and no local app is
        // removed. Only then is the local version moved to the online one directly at the end.
        boolean needToast = true;
        AppInfo appInfo = null;

        if (locAppConfig == null || !locAppConfig.isAvailable()
                || onlineAppsConfig == null || !onlineAppsConfig.isAvailable()) {
            TaoLog.w(TAG, "startUpdateApps:[updateApps]  param error .");
            return;
        } else if (onlineAppsConfig.v.trim().equals(locAppConfig.v.trim())) {
            TaoLog.i(TAG, "startUpdateApps:[updateApps] 本地已经最新了 .");
        } else {
            //比较线上线下更新
            Iterator<Map.Entry<String, AppInfo>> onlineAppsTableIt = onlineAppsConfig.getAppsTable().entrySet().iterator();
            while (onlineAppsTableIt.hasNext()) {
                Map.Entry<String, AppInfo> onlineAppItem = onlineAppsTableIt.next();
                appName = onlineAppItem.getKey();
                appInfo = onlineAppItem.getValue();
                if (appName == null) {
                    needToast = false;
                    continue;
                } else if (isContinueUpdate(appInfo)) {
                    AppInfo locAppinfo = locAppConfig.getAppsTable().get(appName);
                    if (locAppinfo != null) {
                        // A different version needs the full zip (type 4), while the same version
                        // with a different seq fetches only the app-res config (type 2). For
                        // example, local 1.0 seq 3 against online 1.0 seq 5 takes the incremental
                        // path.
                        if (!locAppinfo.v.equals(appInfo.v)) {
                            TaoLog.d(TAG, "startUpdateApps:[updateApps] 版本升级[" + appName + "|" + locAppinfo.v + "->" + appInfo.v + "]");
                            needToast = false;
                            downInstall(listener, appInfo, 4, ZipAppConstants.UNUPDATE);
                        } else if (locAppinfo.seq != appInfo.seq) {
                            TaoLog.d(TAG, "startUpdateApps:[updateApps] 增量更新[" + appName + "|" + locAppinfo.seq + "->" + appInfo.seq + "]");
                            needToast = false;
                            downInstall(listener, appInfo, 2, ZipAppConstants.UNUPDATE);

                        } else {
                            // Versions and seq match, but an earlier update did not finish, so the
                            // incremental update is retried.
                            if (locAppinfo.status != ZipAppConstants.NEWEST) {
                                needToast = false;
                                downInstall(listener, appInfo, 2, ZipAppConstants.UNUPDATE);
                            }
                        }
                    } else {
                        TaoLog.d(TAG, "startUpdateApps:[updateApps] 安装[" + appName + "|" + appInfo.v + "]");
                        needToast = false;
                        downInstall(listener, appInfo, 4, ZipAppConstants.UNINSTALLED);
                    }
                } else {
                    // An app blocked by isContinueUpdate still counts as pending, so the global
                    // version is not advanced.
                    needToast = false;
                }
            }

            //卸载本地有线上无
            String locAppName = null;
            AppInfo locAppinfo = null;
            // The loop walks a clone of the local table, so any change that unInstall makes to the
            // live table cannot disturb this iterator.
            Iterator<?> locAppsTableIt = ((Hashtable<?, ?>) locAppConfig.getAppsTable().clone()).entrySet().iterator();
            while (locAppsTableIt.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, AppInfo> locAppItem = (Map.Entry<String, AppInfo>) locAppsTableIt.next();
                locAppName = locAppItem.getKey();
                locAppinfo = locAppItem.getValue();
                // A local app missing from the online table is uninstalled synchronously, and a
                // failure is only logged.
                if (!onlineAppsConfig.getAppsTable().containsKey(locAppName)) {
                    TaoLog.d(TAG, "startUpdateApps:[updateApps] 卸载[" + locAppName + "]");
                    needToast = false;
                    int resultCode = ZipAppManager.getInstance().unInstall(locAppinfo);
                    if (resultCode != ZipAppResultCode.SECCUSS) {
                        TaoLog.w(TAG, "resultcode:" + resultCode + "[updateApps] [" + locAppName + "] unInstall fail ");
                    }
                }
            }
            //更新systemtime
            if (needToast) {
                //不需要更新，直接更新systemtime
                ConfigManager.updateGlobalConfig(null, ConfigManager.getLocGlobalConfig().online_v, false);
                TaoLog.d(TAG, "没有需要更新的，直接更新systemtime");
            }
        }
    }

    /**
     * Sets the app's status and picks the URL from the request type. Type 4 uses the zip URL, and
     * type 2 builds the app-res config URL from the name and seq. Any other type yields no URL, so
     * nothing is saved or queued.
     */
    private static void downInstall(DownLoadListener listener, AppInfo appInfo, int reqtype, int status) {
        String url = null;
        appInfo.status = status;
        if (reqtype == 4) {
            url = appInfo.zipUrl;
        } else if (reqtype == 2) {
            url = ConfigManager.getAppResConfigUrl(appInfo.name, appInfo.seq);
        }
        if (url != null) {
            // The entry is written to the local global config before the download is queued, so
            // the new status is stored while the download is still pending.
            ConfigManager.getLocGlobalConfig().updateAppInfo(appInfo);
            WVFixedThreadPool.getInstance().execute(new FileDownloader(url, listener, reqtype, appInfo));
        }
    }

    /**
     * Decides whether an app may be updated now, and returns false for a null appInfo. A non-empty
     * conV that fails the version check against "0.0.1-SNAPSHOT" marks the app UNSUPPORT. An app
     * that is WiFi-only while WiFi is inactive gets a network error type instead. In both cases
     * the status is saved to the global config.
     */
    @SuppressLint("NewApi")
    private static boolean isContinueUpdate(AppInfo appInfo) {
        boolean result = false;
        if (appInfo != null) {
            if (!appInfo.conV.isEmpty()
                    && !ZipAppUtils.isVersionSupport(appInfo.conV, "0.0.1-SNAPSHOT")) {
                appInfo.status = ZipAppConstants.UNSUPPORT;
                ConfigManager.updateGlobalConfig(appInfo, null, false);
                TaoLog.w(TAG, "updateApps: can not update app [" + appInfo.name + "] windVane Version do not support");
            } else if ((appInfo.updateModal == ZipAppConstants.UPDATE_ONLY_WIFI)
                    && (!NetWork.isWiFiActive())) {
                // An app not yet in the local config counts as a first install (UNINSTALLED), and
                // an app already present counts as UNUPDATE, so the pending state shows what is
                // still to be done.
                if (ConfigManager.getLocGlobalConfig().getAppInfo(appInfo.name) == null) {
                    //首次安装
                    appInfo.status = ZipAppConstants.UNINSTALLED;
                } else {
                    appInfo.status = ZipAppConstants.UNUPDATE;
                }
                appInfo.errorType = ZipAppResultCode.ERR_NETWORK_NOT_SUPPORT;
                ConfigManager.updateGlobalConfig(appInfo, null, false);
                TaoLog.i(TAG, "updateAllApps: can not install app [" + appInfo.name + "] network is not wifi");
            } else {
                result = true;
            }
        }

        return result;
    }

}
