/*
 * Bridges the web page's openNativeView call to a native screen: execute claims only that action,
 * and nativeViewNo parses the JSON params and, when nativeViewNo is fundChangeList, starts the
 * charge-record activity from the application context.
 */
package com.bridarex.pay.hybrid.etc;

import android.content.Context;
import android.content.Intent;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.pay.records.ExChargeRecordActivity;

import org.json.JSONObject;

public class WVGoToNativeView extends WVApiPlugin {

    private static final String TAG = "WVNativeViewOpen";
    /**
     * Application context rather than an activity, so any activity started from it needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext = SBApplication.getInstance();

    public WVGoToNativeView() {
    }

    @Override
    public boolean execute(String action, String params,
                           WVCallBackContext callbackContext) {

        boolean bRet = false;

        if ("openNativeView".equals(action)) {
            nativeViewNo(callbackContext,params);
            // Reported as handled even when params are empty or name another view, because
            // nativeViewNo returns silently in those cases.
            bRet = true;
        }

        return bRet;
    }

    private void nativeViewNo(WVCallBackContext callback, final String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(param);
            String nativeViewNo = data.optString("nativeViewNo");
            if (nativeViewNo.equals("fundChangeList")) {
                Intent intent = new Intent(mContext, ExChargeRecordActivity.class);
                intent.putExtra("type",0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
