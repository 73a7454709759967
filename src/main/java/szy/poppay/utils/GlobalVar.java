/*
 * Holds process-wide mutable state as public static fields: session and user details, device
 * identifiers, cookies and run settings. PayApplication sets config, log and mode at startup, and
 * SystemUtil caches imei, imsi and deviceId here, treating a non-empty value as already fetched.
 */
package szy.poppay.utils;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 全局变量
 * 
 */
@SuppressWarnings("unused")
public final class GlobalVar
{
    private static final String TAG = GlobalVar.class.getSimpleName();

    public static boolean logged = false;

    public static String sid = "";

    public static String userId = "";

    public static String nickname = "";

    public static String log = "";

    /**
     * Stays "" until PayApplication reads the config, and until then isTest() is false.
     */
    public static String mode = "";

    public static String imei = "";

    public static String imsi = "";

    public static String deviceId = "";

    public static ArrayList<String> cookies = new ArrayList<String>();

    public static int offsetTime;

    public static final int SEX_MALE = 1;

    public static final int SEX_FEMALE = 2;

    public static String phone = "";

    public static int sex = SEX_MALE;

    public static String qrCodeUrl = "";

    public static Properties config;

    public static String ecode;

    public static long mainUserId = 0L;

    public static long storeId = 0L;

    public static String storeName = "";

    public static String realName = "";

    public static boolean isNewVersionAvailable = false;

    // 是否时 从 货款 来 走 合同提交
    public static boolean showSteppay = false;
}
