/*
 * Holds the process-wide packaged-app config and a cache of per-app manifests. getLocGlobalConfig
 * loads the config lazily from the stored file and never returns null. updateGlobalConfig changes
 * the app table or version, writes it back through saveGlobalConfigToloc, and then refreshes the
 * cached manifest for that app. The URL helpers build the addresses for the apps list and for one
 * app's resource config.
 */
package android.szy.windvane.packageapp.zipapp;

import android.szy.windvane.connect.api.ApiUrlManager;
import android.szy.windvane.packageapp.zipapp.data.AppInfo;
import android.szy.windvane.packageapp.zipapp.data.ManifestInfo;
import android.szy.windvane.packageapp.zipapp.data.ZipAppsConfig;
import android.szy.windvane.packageapp.zipapp.utils.ConfigDataUtils;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppConstants;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.szy.windvane.util.TaoLog;

import java.util.Hashtable;

/**
 * 管理离线配置文件.
 */
public class ConfigManager {

    /**
     * Also serves as the lock object guarding loads of the global config.
     */
    private static String Tag="PackageApp-ConfigManager";


    //全局配置文件
    private static volatile ZipAppsConfig locGobalConfig =null;

    /**
     * Keyed by app name; Hashtable synchronizes each single get, put or remove.
     */
    private static Hashtable<String, ManifestInfo> manifestMap =new Hashtable<String, ManifestInfo>();

    public static ManifestInfo getMenifest(AppInfo appInfo){
        // A cache miss is read and parsed from the stored manifest file on every call without
        // being stored; only refreshMemManifest fills this map.
        ManifestInfo menifest=ConfigManager.manifestMap.get(appInfo.name);
        if(menifest!=null) return menifest;
        byte[] manifestData= ZipAppFileManager.getInstance().readZipAppRes(appInfo, ZipAppConstants.MANIFEST_NAME,false);
        menifest= ConfigDataUtils.parseAppManifest(manifestData);
        return menifest;
    }

    public static void refreshMemManifest(AppInfo appInfo){
        if(appInfo!=null){
            byte[] manifestData=ZipAppFileManager.getInstance().readZipAppRes(appInfo,ZipAppConstants.MANIFEST_NAME,false);
            ManifestInfo menifest=ConfigDataUtils.parseAppManifest(manifestData);
            // Dropping the entry when parsing gives null stops an old manifest from still being
            // served.
            if(menifest==null){
                ConfigManager.manifestMap.remove(appInfo.name);
            }else{
                ConfigManager.manifestMap.put(appInfo.name, menifest);
            }
        }
    }

    public static ZipAppsConfig getLocGlobalConfig(){
        return ConfigManager.getLocGlobalConfig(false);
    }

    public static ZipAppsConfig getLocGlobalConfig(boolean force){
        // Double-checked load: the volatile field lets calls skip the lock once the config is
        // loaded, while force always rereads the file and replaces the current object.
        if(ConfigManager.locGobalConfig==null || force ){
            synchronized (ConfigManager.Tag) {
                // Another thread may have finished loading while this one waited for the lock.
                if (ConfigManager.locGobalConfig != null && !force) return ConfigManager.locGobalConfig;
                //文件中读取的本地配置文件
                ConfigManager.locGobalConfig = ConfigDataUtils.parseGlobalConfig(ZipAppFileManager.getInstance().readGlobalConfig(false), false, force);
                // A missing or unparsable file yields an empty config, so callers can use the
                // result directly.
                if (ConfigManager.locGobalConfig == null) {
                    //初始化, 首次读文件一定要初始化
                    ConfigManager.locGobalConfig = new ZipAppsConfig();
                }
            }
        }
        return ConfigManager.locGobalConfig;
    }


    /**
     * Returns true only when the change was written to the file. Any exception, such as a removal
     * with a null appInfo, is logged and gives false. With a null appInfo and a non-null version,
     * only the version changes.
     */
    public static boolean updateGlobalConfig(AppInfo appInfo,String newversion,boolean isRemove) {
        boolean syncSuccess=false;
        try {
            //param  invalid
            if (appInfo == null && newversion == null) {
                TaoLog.w(ConfigManager.Tag, "UpdateGlobalConfig:param is null");
                syncSuccess = false;
            }else{
                if (isRemove == false) {
                    if (appInfo != null) {
                        //如果不需要移除,则put , 如果需要移除, 则remove
                        ConfigManager.getLocGlobalConfig().putAppInfoTable(appInfo.name, appInfo);
                    }
                } else {
                    ConfigManager.getLocGlobalConfig().removeAppInfoTable(appInfo.name);
                }
                if (newversion != null) {
                    ConfigManager.getLocGlobalConfig().v = newversion;
                }
                //apps 配置变化需要存到本地文件
                if (!saveGlobalConfigToloc(ConfigManager.getLocGlobalConfig())) {
                    TaoLog.w(ConfigManager.Tag, "UpdateGlobalConfig:save to localfile fail  ");
                    syncSuccess = false;
                }else {
                    // The manifest cache is refreshed only after a successful save, so it follows
                    // the persisted state.
                    refreshMemManifest(appInfo);
                    syncSuccess=true;
                }

            }
        } catch (Exception e) {
            TaoLog.e(ConfigManager.Tag, "updateGlobalConfig:exception  " + e.getMessage());
            syncSuccess = false;

        }
        return  syncSuccess;
    }


    public static boolean saveGlobalConfigToloc(ZipAppsConfig zipAppsConfig){
        boolean success=false;
        try {
            String jsonConfig = ConfigDataUtils.appsConfigToJson(zipAppsConfig);
            // Serialized to JSON and encoded with ZipAppConstants.DEFAULT_ENCODING; an exception
            // in either step is printed, and false is returned.
            success = ZipAppFileManager.getInstance().saveGlobalConfig(jsonConfig.getBytes(ZipAppConstants.DEFAULT_ENCODING),false);

        }catch (Exception e){
            e.printStackTrace();
        }
        return success;

    }

    public static String getAppsConfigUrl(){
        return ApiUrlManager.getConfigUrl("h5-apps.json", "3");
    }

    public static String getAppResConfigUrl(String pkgname,long version){
        if (pkgname!=null){
            // For example, package foo at version 12 gives the prefix for foo followed by
            // /config/app-res-12.json; a null package name gives null.
            return ZipAppUtils.genZipAppUrlPrefix(pkgname)+ "/config/app-res-"+version+".json";
        }
        return null;
    }
}
