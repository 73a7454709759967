package android.szy.windvane.jsbridge.api;

import android.os.Build;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;

/**
 * Base: tells the page that it runs in the hybrid container ("isWindVaneSDK") and on which OS.
 */
public class WVBase extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("isWindVaneSDK".equals(action)) {
            WVResult result = new WVResult();
            result.addData("os", "android");
            result.addData("osVersion", Build.VERSION.RELEASE);
            callback.success(result);
            return true;
        }
        return false;
    }
}
