/*
 * Device identity helpers. They read IMSI, IMEI and device ID from GlobalVar and, when a value is
 * empty and the application exists, look it up and cache it back there so later calls skip the
 * lookup. exit ends the app by killing its own process.
 */
package com.bridarex.pay.hybrid.util;

import android.os.Process;
import android.telephony.TelephonyManager;

import com.bridarex.base.SBApplication;
import com.bridarex.pay.hybrid.etc.GlobalVar;

import mtopsdk.xstate.util.PhoneInfo;

public final class SystemUtil {
    /**
     * 退出程序
     */
    public static void exit(){
        int pid = Process.myPid();
        Process.killProcess(pid);
    }
    public static String getImsi() {
        String strImsi = GlobalVar.imsi;
        // An empty lookup result is cached too, so the next call repeats the lookup.
        if (!CommonUtil.isNotEmpty(strImsi) && SBApplication.getInstance() != null){
            strImsi=PhoneInfo.getImsi(SBApplication.getInstance());
            GlobalVar.imsi=strImsi;
        }
        return strImsi;
    }

    public static String getImei() {
        String strImei = GlobalVar.imei;
        if (!CommonUtil.isNotEmpty(strImei) && SBApplication.getInstance() != null){
            strImei=PhoneInfo.getImei(SBApplication.getInstance());
            GlobalVar.imei=strImei;
        }
        return strImei;
    }

    public static String getDeviceId() {
        String strDeviceId = GlobalVar.deviceId;
        if (!CommonUtil.isNotEmpty(strDeviceId) && SBApplication.getInstance() != null) {
            // phone is the Context.TELEPHONY_SERVICE name.
            TelephonyManager localTelephonyManager = (TelephonyManager)SBApplication.getInstance().getSystemService("phone");
            strDeviceId = localTelephonyManager.getDeviceId();
            GlobalVar.deviceId=strDeviceId;
        }
        return strDeviceId;
    }

    public static String getUniId(){
        // Prefers the Android ID; only when it is empty does the cached or looked-up device ID
        // stand in.
        String strUniID=PhoneInfo.getAndroidId(SBApplication.getInstance());
        if (!CommonUtil.isNotEmpty(strUniID)){
            strUniID= SystemUtil.getDeviceId();
        }
        return strUniID;
    }
}
