/*
 * Bridge plugin for the "back" action that either steps the plugin's web view back through its
 * history or destroys the view. Empty params only answer success. Otherwise the isBack flag
 * chooses the path, and the destroy path also uninitializes the Mtop instance keyed by
 * Constant.TTID.
 */
package com.bridarex.pay.hybrid.etc;

import android.content.Context;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;

import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

public class WVBaseBack extends WVApiPlugin {
    private static final String TAG = "WVBaseBack";
    private Context mContext = SBApplication.getInstance();
    /**是否需要后退，默认是需要后退**/
    protected boolean mNeedGoback = true;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext){
        if("back".equals(action)) {
            goHyWebBack(callbackContext,params);
            return true;
        }
        return false;
    }

    private void goHyWebBack(WVCallBackContext context, String params){
        if(TextUtils.isEmpty(params)){
            context.success();
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(params);
            // optBoolean yields false when isBack is missing, so the params {} take the destroy
            // branch below.
            Boolean isBack=jsonObj.optBoolean("isBack");
            // Success is sent before any navigation or destroy, so the page gets its answer while
            // the view still exists.
            context.success();

            if(isBack){
                if(mNeedGoback && mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }else{
                mWebView.destroy();
                //销毁 Mtop 实例
                Mtop.instance(SBApplication.getInstance(), Constant.TTID).unInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            context.error();
        }

    }

    public void onBackPressed() {
        System.out.println("按下了back键   onBackPressed()");
    }
}
