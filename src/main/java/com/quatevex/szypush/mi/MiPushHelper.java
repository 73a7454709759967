/*
 * Provides a lazily created shared helper that reads the Xiaomi push app key from manifest
 * meta-data. It also has a static check that the device brand is Xiaomi and that the system push
 * service package is installed at or above a minimum version code.
 */
package com.quatevex.szypush.mi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.quatevex.szypush.common.PushUtils;

/**
 * 封装MI工具类<br/>
 *
 */
public class MiPushHelper {
    private static MiPushHelper instance;

    private MiPushHelper() {}

    /**
     * The instance is created on the first call; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static MiPushHelper getInstance() {
        if (null == instance) {
            synchronized (MiPushHelper.class) {
                if (null == instance) {
                    instance = new MiPushHelper();
                }
            }
        }
        return instance;
    }

    public String getAppKey(Context context) {
        return PushUtils.getMetaData(context, "com.quatevex.mi.push.appkey");
    }

    /**
     * 小米推送服务是否可用 <br/>
     * 返回true表示小米推送可用，否则不可用 <br/>
     */
    public static boolean isMiPushAvailable(Context context) {
        boolean miEnable;
        try {
            String brand = Build.BRAND;
            // The brand comparison ignores case because both sides are lowercased, so "XIAOMI" and
            // "xiaomi" both match.
            boolean isXiaoMi = TextUtils.equals(brand.toLowerCase(), "Xiaomi".toLowerCase());
            if (isXiaoMi) {
                // getPackageInfo throws when the package is not installed; the catch below turns
                // that, and any other failure, into false.
                PackageInfo pack = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
                if (null != pack && pack.versionCode >= 105) {
                    miEnable = true;
                } else {
                    miEnable = false;
                }
            } else {
                miEnable = false;
            }
        } catch (Throwable e) {
            miEnable = false;
        }
        return miEnable;
    }


}
