/*
 * Compares the app's encoded signature from DeviceUtil, ignoring case, with the sign key joined to
 * the push key, and on a mismatch logs both and opens the authenticity screen. An empty signature
 * counts as a match. isExplicit false starts the explicit variant of the screen and true starts
 * the implicit one.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.bridarex.base.params.AppParams;
import com.bridarex.parent.copyright.LinkAuthenticActivity;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.szypush.umeng.UmengPushManager;

public class PirateChecker {

    public static boolean checkAuthenticity(Activity activity, boolean isExplicit) {
        boolean isPirate = false;

        String sKeyVer = AppParams.getSignKey();
        String sNotificationVer = UmengPushManager.getPushKey();
        String sVersion = sKeyVer + sNotificationVer;
        String nError = DeviceUtil.getEncodedAppSignature(activity);
        if (!TextUtils.isEmpty(nError) && !sVersion.equalsIgnoreCase(nError)) {
            isPirate = true;

            FLog.Err.e("isPirate", "onFailure nError=" + nError + "," + "sDetails=" + sKeyVer + sNotificationVer,"");
            if (!isExplicit) {
                LinkAuthenticActivity.startLinkAuthenticExplicit(activity);
            } else {
                LinkAuthenticActivity.startLinkAuthenticImplicit(activity);
            }
        }
        return isPirate;
    }
}
