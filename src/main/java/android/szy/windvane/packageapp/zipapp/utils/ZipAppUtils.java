/*
 * Builds and parses zip-app URLs of the form h5Host/app/appName/..., taking h5Host from
 * GlobalConfig. It also checks whether the stored ttid has changed and whether a version string is
 * supported. parseAppNameFromUrl and isZipAppUrl both use genZipAppUrlPrefix(null), so they always
 * agree on the prefix.
 */
package android.szy.windvane.packageapp.zipapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.szy.windvane.config.GlobalConfig;

public class ZipAppUtils {
    /**
     * Public and non-final: changing it changes every generated and recognised prefix.
     */
    public static String ZIP_APP_PATH="app";

    /**
     * 获取URL路径中应用名以后的部分
     *
     * @param url
     * @return
     */
    public static String parseUrlSuffix(String url) {
        if (url == null) {
            return null;
        }
        Uri u = Uri.parse(url);
        String path = u.getPath();
        // A path without a leading slash is normalised so the fixed five-character cut below stays
        // aligned.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // E.g. "/app/foo/css/a.css" becomes "foo/css/a.css" here, and the next line gives
        // "css/a.css"; with no further slash, indexOf returns -1, and -1 + 1 = 0 keeps the whole
        // rest.
        String resPath = path.substring(5);// 去掉前5个字符
        String resPathPrefix = resPath.substring(resPath.indexOf("/") + 1);// 去掉第一段路径
        return resPathPrefix;
    }

    public static String parseAppNameFromUrl(String url) {
        if (!isZipAppUrl(url)) return null;
        // E.g. "<h5Host>/app/foo/index.html" gives "foo"; with no slash after the app name the whole rest is kept.
        String res = url.substring(genZipAppUrlPrefix(null).length());
        int slash = res.indexOf("/");
        return slash < 0 ? res : res.substring(0,slash);
    }

    public static boolean isZipAppUrl(String url){
        if(url == null || !url.startsWith(genZipAppUrlPrefix(null))) return false;
        return true;
    }

    /**
     * 获取静态化的url前缀: h5Host/app/appName
     * @return
     */
    public static String genZipAppUrlPrefix(String appName) {
        StringBuilder builder = new StringBuilder();

        builder.append(GlobalConfig.getH5Host()).append("/").append(ZIP_APP_PATH).append("/");
        if(appName == null) appName = "";
        return builder.append(appName).toString();
    }

    /**
     * 判断zipapp是否需要提前安装和更新
     *
     * @return
     */
    public static boolean isNeedPreInstall(Context context) {
        boolean isNeed = false;
        SharedPreferences sp = context.getSharedPreferences("WVpackageApp", Context.MODE_PRIVATE);
        // The ttid seen last is stored under "wvttid"; it reads as "" until the first save.
        String sp_ttid = sp.getString("wvttid", "");
        String global_ttid =  GlobalConfig.getInstance().getTtid();
        // A null global ttid never triggers pre-install.
        if(global_ttid!=null){
            if(!sp_ttid.equals(global_ttid)){
                isNeed = true;
            }
        }
        // The new ttid is saved at once, so repeat calls return false until the ttid changes
        // again.
        if(isNeed){
            SharedPreferences.Editor editor =sp.edit();
            editor.putString("wvttid",global_ttid);
            editor.commit();
            return true;
        }else{
            return false;
        }
    }

    /**
     * 判断当前版本号和要求的版本是否兼容，本地>=远程为基准
     * @return
     */
    public static boolean isVersionSupport(String indexV,String clientV){
        try {
            if(indexV==null||clientV==null){
                return false;
            }
            indexV = indexV.trim();
            clientV = clientV.trim();
            if(indexV.equals(clientV)){
                return true;
            }else{
                String[] indexArray = indexV.split("\\.");
                String[] clientArray = clientV.split("\\.");
                // A different part count is unsupported even when the values match, e.g. "1.0"
                // against "1.0.0".
                if(indexArray.length!=clientArray.length){
                    return false;
                }
                // Compares parts numerically from the left, and the first differing part decides:
                // "1.2.0" against "1.10.0" gives 2 < 10, so true; "1.3" against "1.2" gives false.
                for(int i =0;i<indexArray.length;i++){
                    if(Integer.valueOf(indexArray[i])>Integer.valueOf(clientArray[i])){
                        return false;
                    }else if(Integer.valueOf(indexArray[i])<Integer.valueOf(clientArray[i])){
                        return true;
                    }
                }
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
