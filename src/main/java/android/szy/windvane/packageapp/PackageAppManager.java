/*
 * Singleton that keeps zip package apps current: init prepares ZipAppManager and registers the
 * WebView filter, checkupdate queues a download of the overall apps config on the fixed thread
 * pool, and callback routes each finished download by its token. init must run first, since
 * checkupdate does nothing until isInit is set. Per-file updates count down on their AppResConfig
 * and upgrade once the last file is saved, while whole zips install at once; either outcome is
 * written to the global config.
 */
package android.szy.windvane.packageapp;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.szy.windvane.config.ModuleConfig;
import android.szy.windvane.packageapp.zipapp.ConfigManager;
import android.szy.windvane.packageapp.zipapp.ZipAppFileManager;
import android.szy.windvane.packageapp.zipapp.ZipAppManager;
import android.szy.windvane.packageapp.zipapp.ZipAppUpdateManager;
import android.szy.windvane.packageapp.zipapp.data.AppInfo;
import android.szy.windvane.packageapp.zipapp.data.AppResConfig;
import android.szy.windvane.packageapp.zipapp.data.ZipAppResultCode;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppConstants;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.szy.windvane.thread.WVFixedThreadPool;
import android.szy.windvane.util.TaoLog;
import android.szy.windvane.webview.manager.WVFilterManager;

import java.util.Map;

public class PackageAppManager implements DownLoadListener {
    private static PackageAppManager appManager;
    private String TAG = "PackageApp-PackageAppManager";
    private Application mContext;
    /**
     * Time of the last queued config download in ms; 0 means none yet and always lets the check
     * through.
     */
    private double lastUpdatetime = 0;
    private boolean isInit = false;

    private PackageAppManager() {

    }

    public static synchronized PackageAppManager getInstance() {
        if (appManager == null) {
            appManager = new PackageAppManager();
        }
        return appManager;
    }

    /**
     * 初始化配置信息
     */
    public synchronized void init(final Context context) {
        // Runs once and only above API level 11; the context is swapped for its application
        // context and cast to Application.
        if (!isInit && Build.VERSION.SDK_INT > 11) {
            mContext = (Application) context.getApplicationContext();
            ZipAppManager.getInstance().init();
            isInit = true;
            // isInit is set just before this call because checkupdate returns at once while it is
            // false.
            checkupdate(false);
            //  注册过滤器
            WVFilterManager.getInstance().registerFilter(new PackageAppWebViewClientFilter());
        }
    }

    /**
     * 检查更新,更新ZipApp信息
     * 间隔十分钟后更新
     */
    public void checkupdate(boolean force) {
        if (isInit && Build.VERSION.SDK_INT > 11) {
            long currentTime = System.currentTimeMillis();
            // Passes when forced, on the first call, or once 600000 ms (ten minutes) have gone by:
            // last 1,000,000 and now 1,500,000 give 500,000, so the check is skipped.
            if (force || (lastUpdatetime == 0) || !((currentTime - lastUpdatetime) < 600000.0)) {
                //  分包信息预加载
                if (ZipAppUtils.isNeedPreInstall(mContext)) {
                    boolean isSucc = ZipAppUpdateManager.preloadZipInstall(ZipAppConstants.PRELOAD_ZIP);
                    TaoLog.i(TAG, "预制包解压:" + isSucc);
                }
                //删除过期的临时文件
                ZipAppFileManager.getInstance().clearTmpDir(null, false);
                // The timestamp moves only when a download is queued, so with config updates off
                // every call repeats the preload check and temp cleanup.
                if (ModuleConfig.getInstance().packageApp_updateConfig) {
                    lastUpdatetime = currentTime;
                    WVFixedThreadPool.getInstance().execute(new FileDownloader(ConfigManager.getAppsConfigUrl(), this, TOKEN_ALL_CONFIG, null));
                }
            }
        }
    }


    /**
     * 下载回调
     */
    @Override
    public void callback(String url, byte[] data, Map<String, String> headerMap, int token, Object param) {
        try {
            // Failed downloads arrive as null or empty data and are only logged; for a single file
            // this leaves resConut undecremented.
            if (data == null || data.length == 0) {
                TaoLog.w(TAG, "download[" + url + "] fail: data is null");
                return;
            }
            switch (token) {
                //  下载总控配置文件
                case TOKEN_ALL_CONFIG:
                    TaoLog.i(TAG, "下载总控配置文件成功");
                    //更新结束时间
                    ConfigManager.getLocGlobalConfig().appsConfigTime_end = System.currentTimeMillis();
                    // Passes this manager as the listener for the work started from the config.
                    ZipAppUpdateManager.startUpdateApps(data, PackageAppManager.this);
                    break;

                //  下载应用资源配置文件
                case TOKEN_APP_RES:
                    // param is the object supplied with the request; anything that is not an
                    // AppInfo is ignored.
                    if (param != null && param instanceof AppInfo) {
                        AppInfo appInfo = (AppInfo) param;
                        //更新结束时间
                        appInfo.downloadTime_end = System.currentTimeMillis();
                        ConfigManager.getLocGlobalConfig().updateAppInfo(appInfo);
                        TaoLog.i(TAG, "下载应用资源配置文件成功[" + appInfo.name + "]");
                        ZipAppUpdateManager.startUpdateAppRes((AppInfo) param, data, PackageAppManager.this);
                    }
                    break;

                //  下载应用文件
                case TOKEN_APPFILE:
                    if (param != null && param instanceof AppResConfig) {
                        AppResConfig appResInfo = (AppResConfig) param;
                        // Only URLs listed in updateResfilesMap are saved, each to the path
                        // recorded for it.
                        if (appResInfo != null && appResInfo.updateResfilesMap != null && appResInfo.updateResfilesMap.containsKey(url)) {
                            AppResConfig.FileInfo resFile = appResInfo.updateResfilesMap.get(url);
                            ZipAppFileManager.getInstance().saveZipAppRes(appResInfo.getAppInfo(), resFile.path, data, true);
                            // resConut holds the files still outstanding; the download that brings
                            // it to 0 starts the upgrade, e.g. with 3 files the third save
                            // triggers it, and the atomic decrement keeps two pool threads from
                            // both seeing 0.
                            if (appResInfo.resConut.decrementAndGet() == 0) {
                                installOrUpgrade(appResInfo.getAppInfo(), null, false);
                            }
                        }
                    }

                    break;
                //  下载安装包
                case TOKEN_ZIPAPP:
                    if (param != null && param instanceof AppInfo) {
                        installOrUpgrade((AppInfo) param, data, true);
                    }

                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            TaoLog.e(TAG, "call Throwable" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 安装或升级应用资源包
     * appInfo 应用信息
     * data 应用数据
     * isInstall 是安装还是升级
     */
    private void installOrUpgrade(AppInfo appInfo, byte[] data, boolean isInstall) {
        // Install receives the zip bytes; upgrade gets no data, as the changed files were already
        // saved one by one.
        int result;
        appInfo.downloadTime_end = System.currentTimeMillis();

        if (isInstall) {
            //安装
            TaoLog.i(TAG, "开始安装【" + appInfo.name + "|" + appInfo.v + "】");
            result = ZipAppManager.getInstance().install(appInfo, data);
        } else {
            //升级
            TaoLog.i(TAG, "开始升级【" + appInfo.name + "|" + appInfo.v + "|" + appInfo.seq + "】");
            result = ZipAppManager.getInstance().upgrade(appInfo);
        }
        if (result == ZipAppResultCode.SECCUSS) {
            TaoLog.i(TAG, "开始升级/安装【" + appInfo.name + "】成功");
            //本应用升级完成，更新应用信息
            appInfo.status = ZipAppConstants.NEWEST;
            ConfigManager.getLocGlobalConfig().updateAppInfo(appInfo);

            //更新ut
            appInfo.UpdateUtDataSucc(System.currentTimeMillis());

            //是否全部更新完成
            if (ConfigManager.getLocGlobalConfig().isAllAppUpdated()) {
                // Once every app is up to date, overall success is recorded and the global config
                // is saved with its online_v.
                ConfigManager.getLocGlobalConfig().UpdateUtDataSucc(System.currentTimeMillis());
                ConfigManager.updateGlobalConfig(null, ConfigManager.getLocGlobalConfig().online_v, false);
                TaoLog.d(TAG, "异步静默更新完成");
            }
        } else {
            TaoLog.w(TAG, "开始升级/安装【" + appInfo.name + "】失败(" + result + ")");
            appInfo.UpdateUtDataError(result, "");
            // On failure the error code is recorded and the global config is updated with this
            // app.
            ConfigManager.updateGlobalConfig(appInfo, null, false);
        }
        // Runs after success and failure alike.
        ZipAppFileManager.getInstance().clearTmpDir(appInfo.name, true);
    }
}
