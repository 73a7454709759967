/*
 * Bridge plugin that claims the "backBtn" action and parses its params as JSON, reading the isShow
 * flag. A parse failure is printed, and no result is sent to the callback context on either path.
 */
package com.bridarex.pay.hybrid.etc;

import android.content.Context;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;

import com.bridarex.base.SBApplication;

import org.json.JSONObject;

public class WVBaseBackBtn extends WVApiPlugin {
    private static final String TAG = "WVBaseBackBtn";
    /**
     * Static, so it is set once when the class loads, and SBApplication.getInstance() must already
     * return the application by then.
     */
    private static Context mContext = SBApplication.getInstance();

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext){
        if("backBtn".equals(action)) {
            backBtn(callbackContext, params);
            return true;
        }
        return false;
    }

    private void backBtn(WVCallBackContext context, String params){
        try {
            JSONObject jsonObj = new JSONObject(params);
            jsonObj.optBoolean("isShow");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
