/*
 * Answers the web page's setCustomPageTitle call: execute claims that action, and setTitle parses
 * the JSON params and reads their title field. Empty params return early, and parse errors are
 * printed and swallowed.
 */
package com.bridarex.pay.hybrid.etc;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import org.json.JSONObject;

public class WebAppInterface extends WVApiPlugin {

    private static final String TAG = "WebAppInterface";

    public WebAppInterface() {

    }

    @Override
    public boolean execute(String action, String params,
                           WVCallBackContext callbackContext) {

        boolean bRet = false;

        if ("setCustomPageTitle".equals(action)) {
            setTitle(callbackContext,params);
            // Reported handled whatever the params contain.
            bRet = true;
        }

        return bRet;
    }

    /**
     * Synchronized on the plugin instance, so concurrent calls on one instance run one at a time.
     */
    public synchronized void setTitle(WVCallBackContext callback, final String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(param);
            data.optString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
