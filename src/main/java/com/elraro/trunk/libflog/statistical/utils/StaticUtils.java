/*
 * Gathers device and app facts for statistics as static helpers. These cover network reachability,
 * connection kind, the local IPv4 address, a channel id read from the installed APK and last known
 * coordinates. There is also a lookup from logstore names to field names, and a HashMap-to-JSON
 * helper. Connection kind, IP and channel are kept in static fields after the first successful
 * read, and these methods do not refresh them. A later network change therefore goes unseen by
 * them while the fields hold a value. Several methods catch exceptions and return 0, false, null
 * or empty strings instead of throwing.
 */
package com.elraro.trunk.libflog.statistical.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * <p> 工具类 </p>
 */
public class StaticUtils {

    //提取渠道信息
    private static final String FILE_NAME = "META-INF/channel_";
    /**
     * Cached channel id. It stays null when no entry matched or reading failed, so getChannelStr
     * scans the APK again on its next call.
     */
    private static String result = null;

    //缓存的联网方式和ip
    public static int net = 0;
    /**
     * Set only by getIp on success. While it is null or empty, getIp looks the address up again.
     */
    public static String ip;

    //额外的logstore字段
    private static HashMap<String, String> groupName;
    /**
     * This listener does nothing. It exists only so requestSingleUpdate has a receiver, so
     * coordinates come only from last known locations.
     */
    static LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * 获取logstore字段
     */
    public static String getGroupName(String groupName) {
        // The map is built on first use and then kept for the life of the class.
        if (StaticUtils.groupName == null) {
            StaticUtils.groupName = new HashMap<>();
            StaticUtils.groupName.put("sdo_bfn_startup", "sdoBfnStartup");
            StaticUtils.groupName.put("sdo_bfn_pv", "sdoBfnPv");
            StaticUtils.groupName.put("sdo_bfn_vv", "sdoBfnVv");
            StaticUtils.groupName.put("sdo_bfn_event", "sdoBfnEvent");
            StaticUtils.groupName.put("sdo_bfn_pay", "sdoBfnPay");
            StaticUtils.groupName.put("sdo_bfn_push", "sdoBfnPush");
            StaticUtils.groupName.put("sdo_bfn_adv", "sdoBfnAdv");
        }
        // Empty input and unknown names both give the empty string; for example, sdo_bfn_pv gives
        // sdoBfnPv.
        return TextUtils.isEmpty(groupName) ? "" : (StaticUtils.groupName.containsKey(groupName) ? StaticUtils.groupName.get(groupName) : "");

    }

    /**
     * 是否有网络
     *
     * @return false 无网 true 有网
     */
    public static boolean isNetworkAvailable(Context context) {

        // A null context or a missing connectivity service counts as no network.
        if (context == null) {
            return false;
        }
        //上下文获取链接管理类
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable raised while querying is printed and reported as a network being
            // available.
            return true;
        }
        return false;
    }

    /**
     * 获取联网方式
     * 0 无法获取
     * 1 wifi
     * 2 运营商
     */
    public static int getNet(Context context) {

        // Only a known kind (1 or 2) is cached. Since 0 means unknown, each call retries until a
        // WiFi or mobile connection is seen. After that the first answer is returned even if the
        // connection later changes.
        if (net != 0) {
            return net;
        }

        ConnectivityManager activeNetworkInfo = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (activeNetworkInfo == null) {
            net = 0;
            return net;
        }

        try {
            NetworkInfo info = activeNetworkInfo.getActiveNetworkInfo();
            if (info == null) {
                net = 0;
            } else if (!info.isAvailable()) {
                net = 0;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                net = 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                net = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return net;
    }

    /**
     * Returns the IPv4 address of the active WiFi or mobile connection, or the empty string when
     * there is none or the lookup fails. Only a non-empty result is cached.
     */
    public static String getIp(Context context) {
        //缓存
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        ConnectivityManager activeNetworkInfo = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (activeNetworkInfo == null) {
            return "";
        }

        try {
            NetworkInfo info = activeNetworkInfo.getActiveNetworkInfo();
            if (info == null) {
                return "";
            } else if (!info.isAvailable()) {
                return "";
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WiFi reports the address as an int, which intIP2StringIP turns into dotted form.
                ip = intIP2StringIP(wifiInfo.getIpAddress());
                return ip;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For mobile, the first non-loopback IPv4 address found on any interface is taken,
                // in enumeration order. IPv6 and loopback addresses are skipped.
                Enumeration<NetworkInterface> enumerationNi = NetworkInterface
                        .getNetworkInterfaces();
                while (enumerationNi.hasMoreElements()) {
                    NetworkInterface networkInterface = enumerationNi.nextElement();
                    Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                            ip = inetAddress.getHostAddress();
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Other connection types, no matching address and exceptions all end here, with the empty
        // string and nothing cached.
        return "";
    }

    /**
     * True only when the active network's type equals 9. A null manager, no active network or any
     * exception gives false.
     */
    public static boolean isEnthernet(Context context) {
        ConnectivityManager activeNetworkInfo = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (activeNetworkInfo == null) {
            return false;
        }

        try {
            NetworkInfo info = activeNetworkInfo.getActiveNetworkInfo();
            if (info != null) {
                return info.getType() == 9;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * True only when the active network is mobile. A null manager, no active network or any
     * exception gives false.
     */
    public static boolean isMobile(Context context) {
        ConnectivityManager activeNetworkInfo = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (activeNetworkInfo == null) {
            return false;
        }

        try {
            NetworkInfo info = activeNetworkInfo.getActiveNetworkInfo();
            if (info != null) {
                return info.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * HashMap序列化成JsonString
     */

    public static String hashMapToJson(HashMap<String, String> maps) {
        // An empty map gives the empty string. maps must not be null, since
        // Collections.synchronizedMap throws NullPointerException on null.
        String jsonString = "";
        Map<String, String> synchronizedMap = Collections.synchronizedMap(maps);
        if (synchronizedMap != null && synchronizedMap.size() > 0) {
            // JSONObject renders the entries with keys and values as JSON strings.
            JSONObject jsonObject = new JSONObject(synchronizedMap);
            jsonString = jsonObject.toString();

            //JSONObject结果为空时手动拼接
            if (TextUtils.isEmpty(jsonString)) {
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                int i = 0;
                // The fallback writes each entry as "key":"value" and joins them with commas. i
                // counts entries so no comma follows the last one, e.g. {"a":"1","b":"2"}.
                for (Map.Entry<String, String> entry : maps.entrySet()) {
                    builder.append("\"").append(entry.getKey()).append("\":");
                    builder.append("\"").append(entry.getValue()).append("\"");
                    if (i < maps.size() - 1) {
                        builder.append(",");
                    }
                    i++;
                }
                builder.append("}");
                jsonString = builder.toString();
            }
        }
        return jsonString;
    }

    /**
     * 获取渠道号
     */
    public static String getChannelStr(Context context) {
        //当为空时再获取.
        if (result != null) {
            return result;
        }
        // sourceDir is the path of the installed APK, which is opened as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // A null entry or entry name ends the scan rather than being skipped.
                if (entry == null || entry.getName() == null) {
                    break;
                }
                String entryName = entry.getName();
                // The channel is the text after the last underscore of the first entry name that
                // starts with the prefix; for example, META-INF/channel_abc gives abc. Because the
                // last underscore is used, META-INF/channel_a_b gives only b.
                if (entryName.startsWith(FILE_NAME)) {
                    result = entryName.substring(
                            entryName.lastIndexOf("_") + 1, entryName.length());
                    break;
                }
            }
        } catch (IOException e) {
            result = null;
            e.printStackTrace();
        } finally {
            // The archive is closed on every path, including after an early break on a match or an
            // IOException.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * int型ip转换为可读字符串ip
     */
    public static String intIP2StringIP(int ip) {
        StringBuilder builder = new StringBuilder();
        // Bytes are read from lowest to highest, the lowest becoming the first octet; for example,
        // 0x0100A8C0 gives 192.168.0.1.
        builder.append((ip & 0xFF)).append(".");
        builder.append((ip >> 8 & 0xFF)).append(".");
        builder.append((ip >> 16 & 0xFF)).append(".");
        // >> is an arithmetic shift, so the top byte may carry sign bits, and the & 0xFF mask
        // keeps each octet within 0 to 255.
        builder.append((ip >> 24 & 0xFF));


        return builder.toString();
    }

    /**
     * 获取经纬度
     */
    @SuppressLint("MissingPermission")
    public static String getLngAndLat(Context context) {
        // Returns longitude, an underscore, then latitude, so latitude 30.5 and longitude 114.3
        // give 114.3_30.5. A coordinate that could not be read stays 0.0.
        double latitude = 0.0;
        double longitude = 0.0;
        StringBuilder builder = new StringBuilder();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine or coarse location permission, no provider is queried and the result is
            // 0.0_0.0.
            return builder.append(0.0).append("_").append(0.0).toString();
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 获取Location
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // A GPS fix falls through to the final return. Without one, the network provider's
            // last location is used instead.
            if (location != null) {
                //解析location
                latitude = location.getLatitude(); // 纬度
                longitude = location.getLongitude(); // 经度
            } else {
                // Asks for a single network update with the no-op listener on every call; the
                // request ends after one fix.
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
                Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // If the network provider has no last location either, both coordinates stay 0.0.
                if (networkLocation != null) {
                    latitude = networkLocation.getLatitude();
                    longitude = networkLocation.getLongitude();
                }

                return builder.append(longitude).append("_").append(latitude).toString();
            }

        } else {
            // 监视地理位置变化
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
            // Taken when fine permission is missing or GPS is disabled; this is the same
            // network-provider read as the GPS fallback above.
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (networkLocation != null) {
                latitude = networkLocation.getLatitude();
                longitude = networkLocation.getLongitude();
            }
        }
        //拼接格式。
        return builder.append(longitude).append("_").append(latitude).toString();
    }
}
