/*
 * Reads the Huawei app id from manifest metadata through a lazily created shared instance, and
 * decides whether Huawei push can be used on this device. The availability check needs a Huawei or
 * Honor brand, an installed com.huawei.hwid package with a high enough version code, and an EMUI
 * API level above 9; any failure along the way yields false.
 */
package com.quatevex.szypush.huawei;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.quatevex.szypush.common.PushUtils;

public class HuaweiPushConfig {

    private static HuaweiPushConfig instance;

    /**
     * Creates the shared instance on the first call; the lock makes concurrent first calls build
     * only one.
     */
    public static HuaweiPushConfig getInstance() {
        if (instance == null) {
            synchronized (HuaweiPushConfig.class) {
                if (instance == null) {
                    instance = new HuaweiPushConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns whatever PushUtils.getMetaData yields for the Huawei app id key;
     * HuaweiPushMsgRevicer uses it as the appkey of its registration bean.
     */
    public String getAppKey(Context context) {
        return PushUtils.getMetaData(context, "com.quatevex.huawei.push.appid");
    }

    public static boolean isHuaweiPushAvailable(Context context){
        //判断是否为华为机型
        try {
            // Brand matching is case-insensitive because both sides are lowercased, so HUAWEI or
            // honor also match.
            if (TextUtils.equals("Huawei".toLowerCase(), Build.BRAND.toLowerCase()) ||
                    TextUtils.equals("Honor".toLowerCase(), Build.BRAND.toLowerCase())
            ) {
                //是否安装了华为服务
                PackageInfo hmsPackageInfo = context.getPackageManager()
                        .getPackageInfo("com.huawei.hwid", 0);
                // Stays 0 if the property can't be read or parsed, so the final check fails and
                // false is returned; for example, a level of 10 with a services version code of
                // 20401300 passes.
                int emui_api_level = 0;
                try {
                    Class<?> cls = Class.forName("android.os.SystemProperties");
                    // Reads ro.build.hw_emui_api_level by reflection on SystemProperties.get; any
                    // reflection or parse error is swallowed.
                    emui_api_level = Integer.parseInt((String) cls.getDeclaredMethod("get", String.class)
                            .invoke(cls, "ro.build.hw_emui_api_level"));
                } catch (Throwable e) {
                }
                // 要求华为服务版本和EMUI API级别足够高
                return hmsPackageInfo != null && (hmsPackageInfo.versionCode >= 20401300 && emui_api_level > 9);
            }
        } catch (Throwable e) {
        }
        // Reached for other brands, and when getPackageInfo throws because the services package is
        // not installed.
        return false;
    }
}
