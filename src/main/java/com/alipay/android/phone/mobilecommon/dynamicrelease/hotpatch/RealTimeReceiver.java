/*
 * Listens for the config-change broadcast and copies two hot-patch settings from the app's config
 * service into the private "DynamicRelease" SharedPreferences. onReceive only queues
 * syncHotpatchConfig on a background executor. That method finds the config service by reflection,
 * prepares one editor, and passes it with the reflective getConfig method to syncIsForce and then
 * syncPattern. Each sync step writes only when the fetched value is non-empty and differs from the
 * stored one. A changed clean pattern is also pushed to AlipayAndfixManager.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.utils.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RealTimeReceiver extends BroadcastReceiver {
    public static final String ACTION_CONFIG_CHANGED = "com.alipay.mobile.client.CONFIG_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LoggerFactory.getTraceLogger().info("DynamicRelease", "hotpatch.RealTimeReceiver.onReceive() action=" + action);

        // Any other action is only logged above and otherwise ignored.
        if (ACTION_CONFIG_CHANGED.equals(action)) {
            // The sync does reflection and preference work, so it is queued on the executor
            // instead of running inside onReceive.
            AsyncTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    syncHotpatchConfig();
                }
            }, "hotpatch.RealTimeReceiver.syncDynamicReleaseConfig");
            return;
        }
    }

    public static void syncHotpatchConfig() {
        try {
            // The chain from launcher agent to micro-application context to config service is
            // resolved by reflection. A failure anywhere in it is caught by the outer catch and
            // only logged.
            Object generalAgent = ReflectUtil.invokeMethod("com.alipay.mobile.framework.LauncherApplicationAgent","getInstance");
            Object microApplicationContext = ReflectUtil.invokeMethod(generalAgent,"getMicroApplicationContext");
            Object configService = ReflectUtil.invokeMethod(microApplicationContext,"findServiceByInterface", new Class<?>[]{String.class}, new String[]{"com.alipay.mobile.base.config.ConfigService"});
            if (configService==null) {
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncDynamicReleaseConfig configService = null");
                return;
            }
            // getConfig(String) is looked up on the service's runtime class and reused for both
            // keys.
            Method getConfigMethod = configService.getClass().getMethod("getConfig", new Class[]{String.class});
            getConfigMethod.setAccessible(true);
            Context applicationContext = (Context) ReflectUtil.invokeMethod(microApplicationContext, "getApplicationContext");
            SharedPreferences defaultSharedPreferences = applicationContext.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
            // Both sync steps share one editor. Each step calls apply right after its own put, so
            // its change is written asynchronously.
            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
            try {
                // Both steps sit in the same try, so an exception in syncIsForce also skips
                // syncPattern.
                syncIsForce(configService, defaultSharedPreferences, edit, getConfigMethod);
                syncPattern(configService, defaultSharedPreferences, edit, getConfigMethod);
            } catch ( Throwable t ) {
                LoggerFactory.getTraceLogger().warn("DynamicRelease", t);
            }
        } catch ( Throwable t ) {
            LoggerFactory.getTraceLogger().warn("DynamicRelease", t);
        }
    }

    private static void syncIsForce(Object configService, SharedPreferences sharedPref, SharedPreferences.Editor editor, Method getConfig)
            throws IllegalAccessException, InvocationTargetException {
            String newIsForce =  (String) getConfig.invoke(configService, "hotpatch_isforce");
            LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncIsForce(newIsForce=" + newIsForce + ")");
            // A null or empty config value means there is nothing to sync, and the stored flag
            // stays as it is.
            if (!TextUtils.isEmpty(newIsForce)) {
                boolean oldIsForce = sharedPref.getBoolean("hotpatch_isforce", true);
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncIsForce(oldIsForce=" + oldIsForce + ")");
                // parseBoolean gives true only for "true" in any letter case. With no stored flag
                // the default is true, so a config value of "TRUE" writes nothing, while "yes" or
                // "1" stores false.
                boolean isForce = Boolean.parseBoolean(newIsForce);
                if (isForce != oldIsForce) {
                    editor.putBoolean("hotpatch_isforce", isForce).apply();
                }
            }
    }

    private static void syncPattern(Object configService, SharedPreferences sharedPref, SharedPreferences.Editor editor, Method getConfig)
            throws IllegalAccessException, InvocationTargetException {
            String newPattern =  (String) getConfig.invoke(configService, "hotpatch_clean_pattern");
            LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncPattern(newPattern=" + newPattern + ")");
            if (!TextUtils.isEmpty(newPattern)) {
                String oldPattern = sharedPref.getString("hotpatch_clean_pattern", null);
                LoggerFactory.getTraceLogger().debug("DynamicRelease", "syncPattern(oldPattern=" + oldPattern + ")");
                if (!TextUtils.equals(newPattern, oldPattern)) {
                    // The preferences and the AndFix manager get the new pattern together, and
                    // only when it changes. A missing stored value, read as null, differs from any
                    // non-empty pattern.
                    editor.putString("hotpatch_clean_pattern", newPattern).apply();
                    AlipayAndfixManager.getInstance().setCleanPatchPattern(newPattern);
                }
            }
    }
}
