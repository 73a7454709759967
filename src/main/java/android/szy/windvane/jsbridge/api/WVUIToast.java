/*
 * Bridge plugin that shows a centered Android toast for the "toast" action. execute sends only
 * that action to toast and returns false for any other action. toast URL-decodes the parameters
 * and reads message and duration from them as JSON. If the parameters do not parse as JSON, they
 * are shown as raw text instead.
 */
package android.szy.windvane.jsbridge.api;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;
import android.szy.windvane.util.TaoLog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WVUIToast extends WVApiPlugin {
    private static final String TAG = "WVUIToast";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean ret = false;

        if ("toast".equals(action)) {
            toast(callback, params);
            ret = true;
        }
        return ret;
    }

    /**
     * Show toast
     * 
     */
    public synchronized void toast(WVCallBackContext callback, String params) {
        WVResult result = new WVResult();
        String message = "";
        int duration = 0;
        if (!TextUtils.isEmpty(params)) {
            try {
                // Decoding runs before parsing, so percent-encoded JSON becomes plain text; if
                // decoding fails, params is left as received.
                params = URLDecoder.decode(params, "utf-8");
            } catch (UnsupportedEncodingException e) {
                TaoLog.e(TAG, "listeningShake: param decode error, param=" + params);
            }
            try {
                JSONObject jsonObj = new JSONObject(params);
                message = jsonObj.optString("message");
                duration = jsonObj.optInt("duration");

            } catch (JSONException e) {
                // Non-JSON input is shown verbatim as a long toast; message stays empty, so no
                // second toast follows.
                Toast toast = Toast.makeText(mContext, params, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                duration = 0;
            }
        }

        // A missing or empty message shows nothing, because optString yields an empty string.
        if (!TextUtils.isEmpty(message)) {
            // Durations above 3 become 1, the value of Toast.LENGTH_LONG, so 5 becomes 1 while 0
            // or 2 pass through unchanged.
            if (duration > 3) {
                duration = 1;
            }

            Toast toast = Toast.makeText(mContext, message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }
    }
}
