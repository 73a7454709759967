/*
 * Answers a process-alive report with one flag telling whether the current home launcher's package
 * is a key in BADGERMAP. The bundle holds a single entry keyed by that package name: "0" when the
 * package is listed and "1" when it is not. When no launcher package name is found, the bundle is
 * empty.
 */
package com.alipay.android.phone.mobilesdk.monitor.manufacturer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.tianyan.mobilesdk.TianyanMonitorDelegator;

import java.util.HashMap;
import java.util.Map;

public class LauncherBadgeMonitor implements TianyanMonitorDelegator.ProcessAliveReportDelegate {
    public static final String TAG = "LauncherBadgeMonitor";

    /**
     * Maps launcher package names to badger class names; the report only uses whether a package
     * has a non-empty entry, and the class names themselves are not read here.
     */
    private static final Map<String, String> BADGERMAP = new HashMap<String, String>();

    static {
        BADGERMAP.put("org.adw.launcher", "com.alipay.mobile.mpass.badge.shortcut.impl.AdwHomeBadger");
        BADGERMAP.put("org.adwfreak.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.AdwHomeBadger");
        BADGERMAP.put("com.android.launcher2","com.alipay.mobile.mpass.badge.shortcut.impl.Android2HomeBadger");
        BADGERMAP.put("com.google.android.googlequicksearchbox","com.alipay.mobile.mpass.badge.shortcut.impl.Android2HomeBadger");
        BADGERMAP.put("com.android.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.AndroidHomeBadger");
        BADGERMAP.put("com.anddoes.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.ApexHomeBadger");
        BADGERMAP.put("com.lge.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.LGHomeBadger");
        BADGERMAP.put("com.lge.launcher2","com.alipay.mobile.mpass.badge.shortcut.impl.LGHomeBadger");
        BADGERMAP.put("com.sec.android.app.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.LGHomeBadger");
        BADGERMAP.put("com.sec.android.app.twlauncher","com.alipay.mobile.mpass.badge.shortcut.impl.LGHomeBadger");
        BADGERMAP.put("com.htc.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.NewHtcHomeBadger");
        BADGERMAP.put("com.teslacoilsw.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.NovaHomeBadger");
        BADGERMAP.put("com.majeur.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.SolidHomeBadger");
        BADGERMAP.put("com.sonyericsson.home","com.alipay.mobile.mpass.badge.shortcut.impl.SonyHomeBadger");
        // This key was already put earlier, and HashMap keeps this later value. The reported flag
        // is unchanged because both values are non-empty.
        BADGERMAP.put("com.anddoes.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.SonyHomeBadger");
        BADGERMAP.put("com.cyanogenmod.trebuchet","com.alipay.mobile.mpass.badge.shortcut.impl.SonyHomeBadger");
		BADGERMAP.put("com.bbk.launcher2","com.alipay.mobile.mpass.badge.shortcut.impl.VivoHomeBadger");
		BADGERMAP.put("com.huawei.android.launcher","com.alipay.mobile.mpass.badge.shortcut.impl.HuaweiHomeBadger");
        BADGERMAP.put("com.huawei.hwstartupguide","com.alipay.mobile.mpass.badge.shortcut.impl.HuaweiHomeBadger");
    }

    private Context mContext;

    public LauncherBadgeMonitor(Context context){
        mContext = context;
    }

    /**
     * Uses the context argument rather than the stored mContext to find the launcher.
     */
    @Override
    public Bundle onProcessAliveReport(String type, Context context, long runtime, boolean processUiStatus) {
        LoggerFactory.getTraceLogger().info(TAG, "onProcessAliveReport");
        String launcherPackageName = ManufacturerUtils.getLauncherPackageName(context);
        Bundle bundle = new Bundle();
        // 无角标设置的(1)不存在在 BADGERMAP
        int noBadge = TextUtils.isEmpty(BADGERMAP.get(launcherPackageName)) ? 1 : 0;
        // For example, launcher "com.htc.launcher" yields {"com.htc.launcher": "0"}, while an
        // unlisted package such as "com.unknown.home" yields "1". A null or empty name skips the
        // put because there is no key to store under.
        if(!TextUtils.isEmpty(launcherPackageName)) {
            bundle.putString(launcherPackageName, "" + noBadge);
        }
        return bundle;
    }
}
