/*
 * Keeps a config version and a table of AppInfo entries keyed by string. Its accessors ignore null
 * keys, values and tables. updateAppInfo keys entries by the app's name, so lookups by name find
 * what it stored. isAllAppUpdated scans every entry and isAvailable checks for at least one.
 */
package android.szy.windvane.packageapp.zipapp.data;

import android.szy.windvane.packageapp.ut.AppsUtData;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppConstants;

import java.util.Hashtable;
import java.util.Map;

public class ZipAppsConfig extends AppsUtData {
    public String v = "0";
    public String online_v = null;

    /**
     * Hashtable synchronizes single calls; iteration needs the explicit lock taken in
     * isAllAppUpdated.
     */
    private Hashtable<String, AppInfo> mAppsTable = new Hashtable<String, AppInfo>();//appName_appInfo

    /**
     * 获取AppInfo
     * @param key
     * @return
     */
    public AppInfo getAppInfo(String key){
        if(mAppsTable != null){
            return mAppsTable.get(key);
        }
        return null;
    }


    /**
     * 获取AppInfo 列表
     * @return
     */
    public Hashtable<String, AppInfo> getAppsTable(){
        return mAppsTable;
    }


    /**
     * 设置AppInfo列表
     */
    public void setAppsTable(Hashtable<String, AppInfo> table){
        if(table != null){
            // A null table is ignored, so the current table is kept.
            mAppsTable = table;
        }
    }


    /**
     * 添加AppInfo列表
     */
    public void putAppInfoTable(String key,AppInfo value){
        if(key != null && value != null && mAppsTable != null){
            mAppsTable.put(key,value);
        }
    }

    /**
     * 移除AppInfo
     */
    public void removeAppInfoTable(String key){
        if(key != null  && mAppsTable != null){
            mAppsTable.remove(key);
        }
    }

    public Boolean isAllAppUpdated(){
        if(mAppsTable != null){
            // Holding the table's lock blocks its synchronized put and remove while the entries
            // are iterated.
            synchronized (mAppsTable) {
                try {
                    for (Map.Entry<String, AppInfo> entry : mAppsTable.entrySet()) {
                        AppInfo appItem = entry.getValue();
                        // UNSUPPORT counts as done, so an app that cannot run here does not keep
                        // the set pending.
                        if (appItem.status != ZipAppConstants.NEWEST &&
                                appItem.status != ZipAppConstants.UNSUPPORT) {
                            return false;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
            }
            // An empty table reports true here, while isAvailable reports it as unavailable.
            return true;
        }
        return false;
    }

    /**
     * 更新AppInfo
     * @param appInfo
     */
    public void updateAppInfo(AppInfo appInfo){
        if(mAppsTable != null){
            // Replaces any entry with the same name; a null appInfo or null name throws, because
            // Hashtable rejects null keys.
            mAppsTable.put(appInfo.name,appInfo);
        }
    }

    public boolean isAvailable() {
        // True only when the table is non-null and has at least one entry.
        if(mAppsTable!=null && (mAppsTable==null||!mAppsTable.isEmpty())){
            return true;
        }
        return false;
    }
}
