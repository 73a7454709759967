/*
 * Gates verbose logging on GlobalVar.log: only when it equals "enable", ignoring case, do the
 * overloads that take a tag call Log.v. They pass the message, or "" when CommonUtil.isNotEmpty
 * rejects it. The flag is read on every call, so it follows whatever PayApplication loaded.
 */
package szy.poppay.utils;

import android.util.Log;

public class LogUtil
{

    public static void logV(String tag, String msg)
    {
        if (Constant.V_ENABLE.equalsIgnoreCase(GlobalVar.log))
        {
            Log.v(tag, CommonUtil.isNotEmpty(msg) ? msg : "");
        }
    }

    public static void logV(String msg)
    {
        if (Constant.V_ENABLE.equalsIgnoreCase(GlobalVar.log))
        {
        }
    }

    public static void logV(String tag, int msg)
    {
        if (Constant.V_ENABLE.equalsIgnoreCase(GlobalVar.log))
        {
            Log.v(tag, CommonUtil.isNotEmpty(String.valueOf(msg)) ? String.valueOf(msg) : "");
        }
    }

    public static void logV(int msg)
    {
        if (Constant.V_ENABLE.equalsIgnoreCase(GlobalVar.log))
        {
        }
    }

}
