/*
 * Maps a numbered update stage and its outcome onto the tracking records: stage 1 concerns the
 * global config, while stages 2 to 4 concern an AppInfo passed as obj. A failure records an error
 * code specific to that stage. A success at stage 1, 2 or 4 starts timing. Any other stage, a
 * success at stage 3, or an obj that is not an AppInfo is ignored.
 */
package android.szy.windvane.packageapp.ut;

import android.szy.windvane.packageapp.zipapp.ConfigManager;
import android.szy.windvane.packageapp.zipapp.data.AppInfo;
import android.szy.windvane.packageapp.zipapp.data.ZipAppResultCode;

public class UtHelper {

    public static void reportDownLoadUtData(int stage, Object obj, boolean isSuccess, String errorMessage){

        if(stage ==1 ){//更新app入口开始时的UT
            if (!isSuccess) {
                ConfigManager.getLocGlobalConfig().UpdateUtDataError(ZipAppResultCode.ERR_DOWN_CONFIG_APPS,errorMessage);
            } else {
                ConfigManager.getLocGlobalConfig().StartUt(System.currentTimeMillis());
            }
        }else if(stage ==2){// 更新app列表配置完成后的ut
        if (obj != null && obj instanceof AppInfo) {

            AppInfo appInfo = (AppInfo) obj;
            if (!isSuccess) {
                appInfo.UpdateUtDataError(ZipAppResultCode.ERR_DOWN_CONFIG_APPRES, errorMessage);
            } else {
                // Update type 2 marks an app started from its resource config, while stage 4 below
                // passes 1.
                appInfo.startUtData(System.currentTimeMillis(), appInfo.getNameandVersion(), 2);
            }
        }

    }else if (stage ==4){     //下载资源包

            if (obj != null && obj instanceof AppInfo) {

                AppInfo appInfo = (AppInfo)obj;
                if (!isSuccess) {
                    appInfo.UpdateUtDataError(ZipAppResultCode.ERR_DOWN_ZIP,errorMessage);
                } else {
                    appInfo.startUtData(System.currentTimeMillis(),appInfo.getNameandVersion(),1);
                }
            }
        }else if (!isSuccess){
            if (stage ==3) {
                if (obj != null && obj instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) obj;
                    appInfo.UpdateUtDataError(ZipAppResultCode.ERR_DOWN_RES_FILE, errorMessage);
                }
            }
        }

    }
}
