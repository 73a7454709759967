/*
 * Reads an optional duration from params, vibrates for that long and answers success. Params that
 * fail to parse fall back to the default rather than failing the call.
 */
package android.szy.windvane.jsbridge.api;

import android.content.Context;
import android.os.Vibrator;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Motion: "vibrate" {duration} vibrates for duration ms (350 when not given).
 */
public class WVMotion extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"vibrate".equals(action)) {
            return false;
        }
        long duration = 350;
        try {
            // Invalid JSON keeps 350, and optLong also falls back to 350 when the key is missing
            // or not a number, e.g. {"duration":"abc"}.
            duration = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params).optLong("duration", 350);
        } catch (Exception ignored) {
        }
        try {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            // A device without a vibrator service still gets success.
            if (vibrator != null) {
                vibrator.vibrate(duration);
            }
            callback.success();
        } catch (SecurityException e) {
            callback.error();
        }
        return true;
    }
}
