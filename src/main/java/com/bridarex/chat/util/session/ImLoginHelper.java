/*
 * Static wrappers that log in to and out of TIMManager, building the TIMUser from TxImManager's
 * account type and app id.
 */
package com.bridarex.chat.util.session;

import com.bridarex.chat.util.ImLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

public class ImLoginHelper {

    /**
     * 登录信道
     */
    public static void login(String username, String sign, TIMCallBack callBack) {

        // With a null username or sign nothing happens, and callBack is never called.
        if (username == null || sign == null) {
            return;
        }

        try {
            // identifier为用户 ID，userSig 为用户登录凭证

            TIMUser timUser = new TIMUser();
            timUser.setAccountType(TxImManager.getInstance().getAccountType());
            timUser.setAppIdAt3rd(TxImManager.getInstance().getAppId());
            timUser.setIdentifier(username);

            // The app id must parse as an int. A NumberFormatException is caught below, login is
            // then never reached, and callBack gets no result.
            int appIdAt3rd = Integer.parseInt(TxImManager.getInstance().getAppId());
            ImLog.logDebug("", "");

            TIMManager.getInstance().login(appIdAt3rd, timUser, sign, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
        }

    }

    /**
     * 登出
     */
    public static void logout(TIMCallBack callBack) {
        try {
            TIMManager.getInstance().logout(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
