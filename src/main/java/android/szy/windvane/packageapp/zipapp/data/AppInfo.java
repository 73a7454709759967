/*
 * Holds one zip app's metadata and install status, and derives from it a storage sub-path, a
 * name-and-version key and whether the app must be loaded online.
 */
package android.szy.windvane.packageapp.zipapp.data;

import android.szy.windvane.packageapp.ut.SingleAppUtData;
import android.szy.windvane.packageapp.zipapp.utils.ZipAppConstants;

public class AppInfo extends SingleAppUtData {
    public String appId;
    public long seq ;
    public String conV;
    public String name;
    public String host;
    public String zipUrl;
    public String v;
    public int status= ZipAppConstants.UNINSTALLED;
    public int updateType;
    public int updateModal;

    public String genMidPath(){
        // E.g. name "foo" and v "1.2" give "foo/1.2".
        return name+"/"+v;
    }

    public boolean isforceOnline(){
       // FORCE_ONLINE always forces online; FORCE_UPDATE does so only while the local copy is not
       // NEWEST.
       if(updateType ==ZipAppConstants.FORCE_ONLINE
               || (updateType==ZipAppConstants.FORCE_UPDATE && status !=ZipAppConstants.NEWEST)){
           return true;
       }
        return false;
    }


    /**
     * 获取appinfo的值 appName + "_" + appVersion
     *
     * @return
     */
    public String getNameandVersion(){
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("_").append(v);
        return sb.toString();
    }

}
