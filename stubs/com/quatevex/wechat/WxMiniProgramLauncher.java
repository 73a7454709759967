package com.quatevex.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for the maker's WeChat helper library (com.quatevex.wechat): opens a WeChat mini program
 * (its original id and page path) through the WeChat open SDK, with the app id the app registered.
 */
public final class WxMiniProgramLauncher {

    private WxMiniProgramLauncher() {
    }

    /** Returns whether WeChat took the request. */
    public static boolean launchMiniProgram(Context context, String miniProgramId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.sendReq(req);
    }
}
