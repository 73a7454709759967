/*
 * Reads device facts through platform services and shared app state: display metrics for sizing,
 * the active network and SIM for request details, ids from the settings provider and a
 * DeviceIdUtils record, and location values cached in Core's params. Methods without a Context
 * parameter use Core.getContext() or Core.getInstance(), so Core must be set up first. The device
 * key moves between the params cache and DeviceIdUtils: getDeviceKey fills the cache from the
 * record, and saveDeviceConfig writes both. Many reads catch exceptions and return "", 0 or false.
 */
package com.quatevex.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quatevex.common.Core;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Device facts: screen metrics, network state, ids and the last known location.
 */
public class DeviceUtil {

    /** 网络类型: none, wifi, mobile */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * Params-cache key for the device key, read by getDeviceKey and written there and by
     * saveDeviceConfig.
     */
    private static final String KEY_DEVICE_ID = "deviceid";

    // ---------- screen ----------

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 24dp at density 2.75 is 66.0,
        // which gives 66.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so text sizes grow with that setting while
        // dp sizes do not.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The shorter side of the screen in pixels. */
    public static int getScreenShortSide(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking the minimum makes the result the same in portrait and landscape: 1080x2340 and
        // 2340x1080 both give 1080.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The float result is truncated, not rounded: 1080 pixels at density 2.75 is 392.7, which
        // gives 392.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own dimen by name. When it is not defined the id is 0, and the
        // method returns 0 instead of calling getDimensionPixelSize with an invalid id.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // The value comes from resources, so by itself it does not show whether a navigation bar
        // is on screen.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isTablet(Context context) {
        // The size values are ordered, so >= LARGE counts both large and xlarge layouts as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A notch is assumed when the status bar is taller than 24dp. */
    public static boolean isNotchScreen(Context context) {
        // At density 3 the threshold is 72 pixels, so a status bar of 90 pixels counts as a notch
        // and one of 72 does not.
        return getStatusBarHeight(context) > dp2px(context, 24);
    }

    // ---------- keyboard ----------

    public static void hideKeyboard(Context context, View view) {
        // A null context or view makes this a no-op rather than a crash.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The keyboard is taken as shown when it covers more than a quarter of the window. */
    public static boolean isKeyboardShowing(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        // The visible frame ends above the keyboard, so the gap between its bottom and the root's
        // height is the covered area.
        root.getWindowVisibleDisplayFrame(rect);
        int height = root.getHeight();
        // The height > 0 check returns false before the first layout. For example, with height
        // 2340 and rect.bottom 1400, the gap is 940 and the quarter is 585, so the result is true.
        return height > 0 && (height - rect.bottom) > height / 4;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unlocked.
        return km != null && km.isKeyguardLocked();
    }

    // ---------- network ----------

    private static NetworkInfo activeNetwork(Context context) {
        // The null check and the catch both give null, which every caller treats as no network.
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo can throw without the network-state permission; the catch below
            // turns that into "offline".
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isActiveNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is present but still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns the same result as isActiveNetworkConnected, as does isNetworkAvailable.
        return isActiveNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isActiveNetworkConnected(context);
    }

    public static boolean isActiveNetworkWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The type is checked only after isConnected, so a wifi network that is still connecting
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isActiveNetworkWifi(context);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** {@link #NETWORK_NONE}, {@link #NETWORK_WIFI} or {@link #NETWORK_MOBILE}. */
    public static int getActiveNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than wifi, such as ethernet, is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** "wifi", "2g", "3g", "4g", "mobile" or "none". */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // The subtype picks a generation only for cellular links. Subtypes not listed here,
        // including NR and unknown ones, fall through to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces are listed,
            // so with wifi and cellular both up the choice depends on that order.
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when the device has no interfaces, so null ends
            // the loop.
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nis.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "" means no IPv4 address was found or the lookup failed.
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getWifiMacAddress() {
        try {
            // The application context from Core is used, so if Core has no context the exception
            // is caught and "" is returned.
            WifiManager wm = (WifiManager) Core.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    // ---------- sim ----------

    /** The operator code of the SIM (MCC+MNC), or "". */
    public static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // "" when the service is absent, the operator is null or the read throws. Callers such
            // as getSimOperatorType rely on the result never being null.
            return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 otherwise. */
    public static int getSimOperatorType(Context context) {
        // An empty or unrecognised code matches no branch and gives 0.
        String op = getSimOperator(context);
        if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")) {
            return 1;
        } else if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return 2;
        } else if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return 3;
        }
        return 0;
    }

    /** Opens the SMS app with the text; false when no app takes it. */
    public static boolean sendSmsToNumber(Context context, String number, String content) {
        // A null number becomes "smsto:" with no recipient, and the user picks one in the SMS app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", content);
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    public static void sendSmsToList(Context context, String content, List<String> numbers) {
        // Numbers are joined with ';' as one recipient string: ["123", "456"] gives "123;456". A
        // null or empty list opens the SMS app with no recipient.
        StringBuilder sb = new StringBuilder();
        if (numbers != null) {
            for (String number : numbers) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(number);
            }
        }
        sendSmsToNumber(context, sb.toString(), content);
    }

    // ---------- ids ----------

    /**
     * The app's device key: the cached one, else the one kept for the device (made on first use).
     */
    public static String getDeviceKey(Context context) {
        // The cache is read first, so DeviceIdUtils is consulted only while the cached key is
        // empty.
        String key = Core.getInstance().getParamsCacheManager().getSpParam(KEY_DEVICE_ID, String.class, "");
        if (TextUtils.isEmpty(key) && context != null) {
            // Only index 1 of the returned array is used as the key.
            String[] ids = DeviceIdUtils.loadOrCreateDeviceId(context.getContentResolver(), context.getPackageName());
            key = ids[1];
            if (!TextUtils.isEmpty(key)) {
                // Only a non-empty key is stored, so an empty result leaves the cache empty and
                // the next call asks DeviceIdUtils again.
                Core.getInstance().getParamsCacheManager().saveSp(KEY_DEVICE_ID, key);
            }
        }
        // With a null context and an empty cache the result is "".
        return key == null ? "" : key;
    }

    public static String getDeviceId() {
        return getDeviceKey(Core.getContext());
    }

    /** The device key as an MD5 hex fingerprint. */
    public static String getDeviceFingerprint() {
        // The digest of the device key is returned as 32 lowercase hex characters.
        return md5(getDeviceKey(Core.getContext()));
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        try {
            // ANDROID_ID can be null, so null is turned into "", as is any exception such as a
            // missing Core context.
            String id = Settings.Secure.getString(Core.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** No IMEI is read (a privileged permission); the Android id stands for it. */
    public static String getImei(Context context) {
        return getAndroidId();
    }

    public static String getImei() {
        return getAndroidId();
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** "android" */
    public static String getDeviceType() {
        return "android";
    }

    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; a missing package or a null
            // context lands in the catch and gives "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // String.valueOf also turns non-string meta-data into text: an integer value 100
                // gives "100".
                return value == null ? "" : String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The MD5 hex of the app's first signing certificate, or "". */
    @SuppressWarnings("deprecation")
    @SuppressLint("PackageManagerGetSignatures")
    public static String getAppSignature(Context context) {
        try {
            // Only the first certificate is hashed, so with several signers the result reflects
            // signatures[0] alone.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                return toHex(md.digest(signatures[0].toByteArray()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // ---------- location: as the location module last cached it in the common params ----------

    private static String cachedLocation(String key) {
        Core core = Core.getInstance();
        if (core == null) {
            return "";
        }
        // Trimming lets padded values parse: " 310000 " becomes "310000". A null core or value
        // gives "".
        String value = core.getParamsCacheManager().getParam(key, String.class, "");
        return value == null ? "" : value.trim();
    }

    /** The city code of the last location, or 0. */
    public static int getLocationAdcode() {
        try {
            // An empty or non-numeric value throws NumberFormatException and gives 0, the same as
            // a missing location.
            return Integer.parseInt(cachedLocation("location_adcode"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The city code sent as zipcode (the same as the adcode), or 0. */
    public static int getZipcode() {
        return getLocationAdcode();
    }

    public static double getLatitude() {
        try {
            // An empty or unparsable value gives 0.0, which cannot be told apart from a real
            // coordinate of zero.
            return Double.parseDouble(cachedLocation("latituee"));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double getLongitude() {
        try {
            return Double.parseDouble(cachedLocation("longitue"));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    private static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes; a null text or any failure gives "".
            return toHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns the signed byte into 0..255, so each byte prints as exactly two
            // digits: byte -1 becomes "ff". Locale.US keeps the digits ASCII.
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Takes a web view out of its parent and, for a platform WebView, stops and destroys it, so a
     * closed screen does not keep it alive.
     */
    public static void releaseWebView(Context context, View webView) {
        if (webView == null) {
            return;
        }
        // The view is detached from its parent before destroy, so the closed screen's hierarchy no
        // longer holds it.
        if (webView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) webView.getParent()).removeView(webView);
        }
        if (webView instanceof android.webkit.WebView) {
            android.webkit.WebView view = (android.webkit.WebView) webView;
            // Loading is stopped and child views removed before destroy, because the WebView must
            // not be used after destroy. A view that is not a WebView is only detached.
            view.stopLoading();
            view.removeAllViews();
            view.destroy();
        }
    }

    /** Opens the dialer with the number filled in (nothing is called without the user). */
    public static void callPhone(Context context, String number) {
        // ACTION_DIAL only fills in the dialer and needs no call permission; a null number opens
        // it empty.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // With no dialer the exception is logged and nothing else happens.
            e.printStackTrace();
        }
    }

    public static void openBrowser(Context context, String url) {
        // A null or empty URL is ignored; any other string is parsed without checking, and a URL
        // no app can open lands in the catch.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the id as this device's key: in the device record (see {@link DeviceIdUtils}) and in
     * the common params.
     */
    public static void saveDeviceConfig(String deviceId) {
        Context context = Core.getContext();
        // Nothing is written without Core's context or with an empty id, so an existing key is
        // never replaced by an empty one.
        if (context == null || TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Writing the device record first and then the cache makes later getDeviceKey calls return
        // this id from the cache. When Core has no instance, only the record is updated.
        DeviceIdUtils.saveDeviceId(context.getContentResolver(), context.getPackageName(), deviceId);
        if (Core.getInstance() != null) {
            Core.getInstance().getParamsCacheManager().saveSp(KEY_DEVICE_ID, deviceId);
        }
    }

    /** The app's signature as the authenticity check compares it: the MD5 hex of the certificate. */
    public static String getEncodedAppSignature(Context context) {
        // Returns the same value as getAppSignature: 32 hex characters, or "".
        return getAppSignature(context);
    }
}
