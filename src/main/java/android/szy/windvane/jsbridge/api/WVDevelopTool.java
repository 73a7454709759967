/*
 * Flips the hybrid log switch through a static TaoLog call, so the setting is not tied to this web
 * view.
 */
package android.szy.windvane.jsbridge.api;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.util.TaoLog;

/**
 * Develop tool: "openLog" and "closeLog" switch the hybrid log.
 */
public class WVDevelopTool extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("openLog".equals(action)) {
            TaoLog.setLogSwitcher(true);
        } else if ("closeLog".equals(action)) {
            TaoLog.setLogSwitcher(false);
        } else {
            return false;
        }
        // Both actions answer success with no data; any other action returns false and gets the
        // bridge's error.
        callback.success();
        return true;
    }
}
