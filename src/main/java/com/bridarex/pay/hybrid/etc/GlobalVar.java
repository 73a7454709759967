/*
 * Keeps login, device, store and mode state in public mutable static fields that any class can
 * read or write. Constant.isTest reads mode from here to choose between test and production
 * values.
 */
package com.bridarex.pay.hybrid.etc;

import java.util.ArrayList;
import java.util.Properties;

public final class GlobalVar {

    private static final String TAG			= GlobalVar.class.getSimpleName();

    public final static int SEX_MALE		= 1;
    public final static int SEX_FEMALE		= 2;

    /**
     * Stays null until some code assigns it, so readers must handle the null case.
     */
    public static Properties config			= null;
    public static String ecode				= null;

    public static int offsetTime			= 0;

    public static boolean logged			= false;
    /**
     * Start as empty strings rather than null, so String methods can be called on them before
     * login fills them in.
     */
    public static String sid				= "";
    public static String userId				= "";
    public static String nickname			= "";
    public static String log				= "";
    public static String mode				= "";
    public static String imei				= "";
    public static String imsi				= "";
    public static String deviceId			= "";

    /**
     * A single list created when the class loads; it is public and not final, so it can be
     * replaced as well as changed.
     */
    public static ArrayList<String> cookies	= new ArrayList<String>();

    public static String phone				= "";
    public static int sex					= SEX_MALE;
    public static String qrCodeUrl			= "";

    // for qrcode
    public static long mainUserId			= 0;
    public static long storeId				= 0;
    public static String storeName			= "";
    public static String realName			= "";


    public static boolean isNewVersionAvailable = false;

    public static boolean showSteppay = false;
}
