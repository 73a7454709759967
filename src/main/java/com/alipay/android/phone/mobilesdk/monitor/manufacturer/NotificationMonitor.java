/*
 * Answers a process-alive report with two strings. The first is the result of the app-ops checkOp
 * call, made by reflection for op 11 with this app's package and the calling uid. The second lists
 * the apps registered as enabled notification listeners in secure settings. Below API 19 the
 * helpers return -1 and null, and both are synchronized on the instance, so concurrent reports run
 * one at a time.
 */
package com.alipay.android.phone.mobilesdk.monitor.manufacturer;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.tianyan.mobilesdk.TianyanMonitorDelegator;

import java.lang.reflect.Method;

/**
 * 推送开关
 */
public class NotificationMonitor implements TianyanMonitorDelegator.ProcessAliveReportDelegate {
    public static final String TAG = "NotificationMonitor";
    private Context mContext;

    // 是否打开推送 1未打开、0打开，checkOp 使用的 op 为 11
    private static final String NOTIFICATION_STATE = "notificationState";
    private static final String NOTIFICATION_LISTENER_APPS = "notificationApps";
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private final static int NOTIFICATION_STATE_FLAG = 11;
    public NotificationMonitor(Context context){
        mContext = context;
    }

    /**
     * Builds "label|component#" for each listener whose component parses and whose package
     * resolves. An empty setting gives an empty string, and an entry that fails either step is
     * skipped after logging.
     */
    private synchronized String getNotificationListenerApp(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        StringBuilder strBuilder = new StringBuilder();
        ContentResolver resolver = context.getContentResolver();
        String flat = Settings.Secure.getString(resolver, ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            // The setting is a colon-separated list of flattened component names; for example,
            // "a.b/a.b.L:c.d/c.d.M" gives two entries.
            String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        ApplicationInfo application = pm.getApplicationInfo(cn.getPackageName(), PackageManager.GET_META_DATA);
                        String label;
                        label = pm.getApplicationLabel(application).toString();
                        strBuilder.append(label).append("|").append(names[i]).append("#");
                    } catch (Throwable e) {
                        LoggerFactory.getTraceLogger().error(TAG, e);
                    }

                }
            }
        }
        return strBuilder.toString();
    }

    private synchronized int checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= 19) {
            Object manager = context.getSystemService("appops");
            Class clazz = manager.getClass();
            try {
                Method dispatchMethod = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside an incoming binder call, getCallingUid is this process's own uid. The
                // boxed result is unboxed to the app-ops mode, where 0 means allowed and 1 means
                // ignored.
                return (Integer) dispatchMethod.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
        // -1 marks that no mode was obtained, either below API 19 or because reflection failed.
        return -1;
    }
    
    @Override
    public Bundle onProcessAliveReport(String type, Context context, long runtime, boolean processUiStatus) {
        LoggerFactory.getTraceLogger().info(TAG, "onProcessAliveReport");
        Bundle bundle = new Bundle();
        bundle.putString(NOTIFICATION_STATE, "" + checkOp(context, NOTIFICATION_STATE_FLAG));
        bundle.putString(NOTIFICATION_LISTENER_APPS, getNotificationListenerApp(context));
        return bundle;
    }
}
