/*
 * Holds the string keys used for security-related request fields as shared constants: API name,
 * app key and secret, signature, time, version, session and device or location identifiers. The
 * class has no behaviour, so callers only read these fields.
 */
package mtopsdk.security.util;

public class SecurityConstants {

    public static final String ACTION_APPKEY = "com.quatevex.mtopsdk.security.appKey";
    public static final String KEY_API = "api";
    public static final String KEY_APPKEY = "appKey";
    public static final String KEY_APPSECRET = "appSecret";
    public static final String KEY_DATA = "data";
    public static final String KEY_DEVICEID = "deviceId";
    public static final String KEY_ECODE = "ecode";
    public static final String KEY_EXTDATA = "extdata";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_SID = "sid";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_TDID = "tdid";
    /**
     * KEY_TIME and KEY_VERSION are the short keys "t" and "v", so code that builds or reads these
     * fields must use the constants rather than the spelled-out words.
     */
    public static final String KEY_TIME = "t";
    public static final String KEY_TTID = "ttid";
    public static final String KEY_VERSION = "v";
}
