/*
 * Reads device identity and ends the process. Each identifier getter returns the cached GlobalVar
 * field unchanged if it is non-empty or the application instance is missing; otherwise it fetches
 * the value and stores it there. getUniId prefers the Android ID and falls back to getDeviceId.
 */
package szy.poppay.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import mtopsdk.xstate.util.PhoneInfo;

@SuppressWarnings("unused")
public final class SystemUtil
{
    /**
     * 退出程序.
     * 
     */
    public static void exit()
    {
        // Kills this app's own process by its pid, so nothing after this call runs.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * @return IMSI值
     */
    public static String getImsi()
    {
        if (CommonUtil.isNotEmpty(GlobalVar.imsi)
                || PayApplication.getInstance() == null)
        {
            // Example: if PayApplication has not started, this returns GlobalVar.imsi as it is,
            // initially "", without querying the device.
            return GlobalVar.imsi;
        }
        else
        {
            GlobalVar.imsi = PhoneInfo.getImsi(PayApplication.getInstance());
            return GlobalVar.imsi;
        }
    }

    /**
     * @return IMEI值
     */
    public static String getImei()
    {
        if (CommonUtil.isNotEmpty(GlobalVar.imei)
                || PayApplication.getInstance() == null)
        {
            return GlobalVar.imei;
        }
        else
        {
            GlobalVar.imei = PhoneInfo.getImei(PayApplication.getInstance());
            return GlobalVar.imei;
        }
    }

    /**
     * @return DeviceId值
     */
    public static String getDeviceId()
    {
        if (CommonUtil.isNotEmpty(GlobalVar.deviceId)
                || PayApplication.getInstance() == null)
        {
            return GlobalVar.deviceId;
        }
        else
        {
            TelephonyManager tm =
                    (TelephonyManager) PayApplication
                            .getInstance()
                            .getSystemService(Context.TELEPHONY_SERVICE);
            try
            {
                // Reading the device ID needs the phone-state permission. Without it the
                // SecurityException is caught and GlobalVar.deviceId keeps its empty value, so the
                // next call tries again.
                GlobalVar.deviceId = tm.getDeviceId();
            }
            catch (SecurityException e)
            {
                // Permission not granted; the device ID stays unset.
            }
            return GlobalVar.deviceId;
        }
    }

    /**
     * 获取设备唯一标识
     * 
     * 优先取ANDROIDID，其次取DeviceId
     * 
     * @return 返回uniid
     */
    public static String getUniId()
    {
        String uniid = PhoneInfo.getAndroidId(PayApplication.getInstance());
        // Falls back when CommonUtil.isNotEmpty rejects the Android ID; the fallback may itself
        // return a cached or empty device ID.
        if (!CommonUtil.isNotEmpty(uniid))
        {
            uniid = getDeviceId();
        }
        return uniid;
    }

}
