/*
 * Plays a video for the web page's show call: the JSON params give a title, stored in the shared
 * SingleInstance holder, and a url passed to the micro-video player started from the application
 * context.
 */
package com.bridarex.pay.hybrid.etc;

import android.content.Context;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;

import com.bridarex.base.SBApplication;
import com.bridarex.pay.utils.SingleInstance;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;

import org.json.JSONObject;

public class  WVVideoShow extends WVApiPlugin {

    private static final String TAG = "WVVideoShow";
    private Context mContext = SBApplication.getInstance().getApplicationContext();

    public WVVideoShow() {

    }

    @Override
    public boolean execute(String action, String params,
                           WVCallBackContext callbackContext) {

        boolean bRet = false;

        if ("show".equals(action)) {
            openViedoWindow(callbackContext,params);
            bRet = true;
        }

        return bRet;
    }

    private void openViedoWindow(WVCallBackContext callback, final String param) {
        // Params are not checked first; empty or malformed params fail to parse, the catch
        // swallows the error, and nothing plays.
        try {
            JSONObject data = new JSONObject(param);
            String desStr = data.optString("title");
            SingleInstance.getInstance().setVeTptle(desStr);
            String linkUrl = data.optString("url");
            MicroVideoPlayActivity.startAct(mContext, linkUrl, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
