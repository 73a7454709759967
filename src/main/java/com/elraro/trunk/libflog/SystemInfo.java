/*
 * Collects device and app details once, at construction, and exposes them through getters; `FLog`
 * builds it lazily and submits it at startup. The device id comes from the config's UUID when set.
 * Otherwise it is an MD5 of hardware identifiers, and as a last resort a random UUID stored in
 * LogRemember and reused on later calls.
 */
package com.elraro.trunk.libflog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elraro.trunk.libflog.utils.LogRemember;
import com.elraro.trunk.libflog.utils.PackageUtil;

import java.security.MessageDigest;
import java.util.UUID;

public class SystemInfo {
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备ID(UUID)
     */
    private String deviceId;
    /**
     * 操作系统版本
     */
    private String osVersion;
    /**
     * SDK版本
     */
    private String sdkVersion;
    /**
     * app名称
     */
    private String appName;
    /**
     * app 包名
     */
    private String appPackageName;
    /**
     * app版本号
     */
    private String appVersion;

    /**
     * Package-private, so only code in this package such as `FLog.getSystemInfo` creates it; no
     * value changes after construction.
     */
    SystemInfo(Context context, FLogConfig config) {
        collect(context, config);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    private void collect(Context context, FLogConfig logConfig) {
        deviceName = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK;
        appVersion = PackageUtil.getVerName(context);
        appName = PackageUtil.getApplicationName(context);
        appPackageName = PackageUtil.getAppPackageName(context);
        // A null or empty configured UUID counts as unset.
        if (!TextUtils.isEmpty(logConfig.getDeviceUUID())) {
            deviceId = logConfig.getDeviceUUID();
        } else {
            deviceId = generateDevId(context);
        }
    }

    private String generateDevId(Context context) {
        // `StringBuilder.append` writes a null part as the text "null", so the joined string is
        // empty only when all three parts are empty strings.
        StringBuilder sb = new StringBuilder();
        sb.append(PackageUtil.getDeviceId(context));
        sb.append(PackageUtil.getDeviceWifiMac(context));
        sb.append(PackageUtil.getDeviceSN(context));
        if (!TextUtils.isEmpty(sb.toString())) {
            String devIdStr = md5(sb.toString());
            if (!TextUtils.isEmpty(devIdStr)) {
                return devIdStr;
            }
        }

        // Reached when the joined identifiers are empty or hashing returned "". The saved "uuid"
        // is reused, and a random one is generated and stored only when none is saved yet.
        String uuid = LogRemember.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            LogRemember.putString("uuid", uuid);
        }

        return uuid;
    }

    private String md5(String value) {
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bytes = messageDigest.digest(value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // 16 digest bytes give 32 hex characters. Masking with 0xff turns a negative byte such as
        // -1 into 255, printed "ff", and values below 0x10 get a leading zero, so 10 becomes "0a".
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            if (((int) aByte & 0xff) < 0x10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(0xFF & aByte));
        }
        return stringBuilder.toString();
    }
}
