/*
 * Decides whether a JS bridge call from a page may go ahead, using the API list in the package-app
 * manifest that matches the page URL. Pages with no usable manifest are always allowed.
 */
package android.szy.windvane.jsbridge.preprocessor;

import android.szy.windvane.jsbridge.WVJsBridge;
import android.szy.windvane.packageapp.PackageAppRuntime;
import android.szy.windvane.packageapp.zipapp.data.ManifestInfo;

public class UrlPermissionProcessor implements WVJsBridge.WVJsPreprocessor {

    @Override
    public boolean beforeCall(String url, String objName, String methodName, String args) {
        boolean result = true;

        ManifestInfo info = PackageAppRuntime.getManifestInfoByUrl(url);
        // A missing manifest or an unavailable package app leaves result true, so the call is
        // allowed.
        if (info != null && PackageAppRuntime.isAvailable(url)) {
            String apis = info.apis.trim();
            // A list of exactly "*" allows every call.
            if (!"*".equals(apis)) {
                String[] apiArray = apis.split(",");
                for (String api : apiArray) {
                    // An entry must equal "objName.methodName" exactly (for example
                    // "WVCamera.takePhoto"). The loop stops at the first match, so result is true
                    // only if some entry matches.
                    if (api.equals(String.format("%s.%s", objName, methodName))) {
                        result = true;
                        break;
                    } else {
                        result = false;
                    }
                }
            }
        }

        return result;
    }
}
