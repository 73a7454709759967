/*
 * Static helpers that wrap TIMManager login and logout. Any Exception they raise is caught and
 * printed, in which case the given callback may never be called.
 */
package com.bridarex.chat.util.tx;

import com.bridarex.chat.util.ImLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

/**
 * 登录业务类
 *
 */
public class LoginBusiness {


    /**
     * 登录IM
     *
     * @param identify
     * @param userSig
     * @param callback
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callback) {
        // If either argument is null, nothing happens and the callback is never invoked.
        if (identify != null && userSig != null) {
            try {
                TIMUser user = new TIMUser();
                user.setAccountType(TxFactory.getInstance().getAccountType());
                user.setAppIdAt3rd(TxFactory.getInstance().getAppId());
                user.setIdentifier(identify);
                // The app id string must parse as an int. A NumberFormatException is caught below,
                // so login is then skipped without calling the callback.
                int appId = Integer.parseInt(TxFactory.getInstance().getAppId());
                ImLog.logDebug("TxSDKHelper","云通信 login");
                TIMManager.getInstance().login(appId, user, userSig, callback);//登录IM
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登出im
     *
     * @param callback
     */
    public static void logout(TIMCallBack callback) {
        try {
            // An exception from the SDK is only printed, so the callback may not be called.
            TIMManager.getInstance().logout(callback);//登出IM
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
