/*
 * Serves the web page's window calls. execute sends openWindow to a new hybrid web screen for the
 * given url, openNativeView to the charge-record screen, and backBtn to a broadcast that hides the
 * left back button, and it accepts back with no work. Each helper parses its JSON params and
 * prints and swallows any parse or launch error, so the page never learns of a failure.
 */
package com.bridarex.pay.hybrid.etc;

import android.content.Context;
import android.content.Intent;
import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.records.ExChargeRecordActivity;

import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

public class WVOpenWindow extends WVApiPlugin {

    private static final String TAG = "WVOpenWindow";
    /**
     * Application context, so activities started from it need FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext = SBApplication.getInstance();
    protected boolean mNeedGoback = true;

    public WVOpenWindow() {

    }

    @Override
    public boolean execute(String action, String params,
                           WVCallBackContext callbackContext) {

        // Starts true, so every recognized action, including the no-op back, reports handled; only
        // an unrecognized action returns false.
        boolean bRet = true;

        if ("openWindow".equals(action)) {
            openWindow(callbackContext, params);
        } else if(("openNativeView".equals(action))){
           nativeViewNo(callbackContext,params);
        }else if (("back".equals(action))){
            // handled, nothing to do
        }  else if (("backBtn".equals(action))){
            getBackBtn(callbackContext,params);
        } else {
            bRet = false;
        }
        return bRet;
    }

    private void getBackBtn(WVCallBackContext callback,  String params){
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(params);
            // optBoolean yields false when isShow is missing, so params without it also hide the
            // button.
            Boolean isShow = data.optBoolean("isShow");
            if(!isShow){
                // Sent through the WindVane global context; only the hide case is broadcast, and
                // isShow true changes nothing.
                GlobalConfig.context.sendBroadcast(new Intent("post_disappear_left_back_btn"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goHyWebBack(WVCallBackContext callback, final String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(param);
            Boolean isBack = data.optBoolean("isBack");
            if(isBack){
                if(mNeedGoback) {
                    if(mWebView.canGoBack()){
                        mWebView.goBack();
                    }
                }
            }else{
                mWebView.destroy();
                Mtop.instance(SBApplication.getInstance(), "YOUR_TTID").unInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nativeViewNo(WVCallBackContext callback, final String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(param);
            String nativeViewNo = data.optString("nativeViewNo");
            // Any other nativeViewNo opens nothing, including the empty string that optString
            // returns for a missing key.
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

    public void openWindow(WVCallBackContext callback, final String param) {
        // Empty params skip the launch entirely, unlike a params object that lacks url.
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            JSONObject data = new JSONObject(param);
            // A missing url becomes an empty string and is still passed to startWebViewAct.
            String linkUrl = data.optString("url");
            HyBridWebJSActivity.startWebViewAct(mContext, linkUrl, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
