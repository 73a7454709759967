/*
 * Writes the page's report text, unparsed, to the hybrid log and answers success for both actions.
 */
package android.szy.windvane.jsbridge.api;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.util.TaoLog;

/**
 * Reporter: "reportError" and "reportDomLoad" write the page's report to the hybrid log.
 */
public class WVReporter extends WVApiPlugin {
    private static final String TAG = "WVReporter";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("reportError".equals(action)) {
            // Errors go out at error level and load reports at info level.
            TaoLog.e(TAG, "page error: " + params);
        } else if ("reportDomLoad".equals(action)) {
            TaoLog.i(TAG, "dom load: " + params);
        } else {
            return false;
        }
        callback.success();
        return true;
    }
}
