/*
 * Drives AndFix hot patching through reflection, naming classes and methods as strings. The
 * constructor creates the DynamicRelease instance. setupHotPatch creates and initialises the
 * AndFix manager, loads its patches, and keeps the manager and its per-bundle loadPatch(String,
 * ClassLoader) method in fields. startHookHost, onBundleLoad and cleanPatches all use those
 * fields, so they do nothing or only log until setupHotPatch has got that far. Failures recorded
 * in mAndfixThrow are later handed over by monitorSuccess.
 */
package com.bridarex.hotpatch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.mobile.quinox.startup.UpgradeHelper;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.File;
import java.lang.reflect.Method;

public class HotPatch {
    private static final String TAG = "DynamicRelease";

    private static final String DYNAMIC_RELEASE = "com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicRelease";
    private static final String ANDFIX_MANAGER = "com.alipay.euler.andfix.AlipayAndfixManager";
    private static final String CREATE_INSTANCE = "createInstance";
    private static final String INIT = "init";
    private static final String LOAD_PATCH = "loadPatch";
    private static final String CLEAN_PATCHES = "cleanPatches";

    private static final String CLEAR_HOT_PATCH_STATE = "clearHotpatchState";
    private static final String RESTORE_HOT_PATCH_STATE = "restoreHotpatchState";
    private static final String CLASS_NAME_HOTPATCH_PROCESSOR = "com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.HotpatchProcessor";
    private static final String MONITOR_ANDFIX_SUCCESS = "monitorAndfixSuccess";
    public static final String QUINOX_BUNDLE_NAME = "android-phone-mobilesdk-quinox";

    /**
     * 热补丁状态缓存文件，存在时才恢复热补丁状态
     */
    private static final String HOTPACH_CACHE = "hotpach.cache";

    private final Application mApplication;

    /**
     * Holds the last failure from setupHotPatch or startHookHost, or null; failures in
     * onBundleLoad are not stored here.
     */
    private Throwable mAndfixThrow;
    /**
     * Holds the result of the manager's init call; it stays null until setupHotPatch reaches that
     * step.
     */
    private Object mPatchManager;
    /**
     * Found with getDeclaredMethod, so it may be non-public, which is why setAccessible is called
     * on it.
     */
    private Method mLoadBundlePatchMethod;
    private final boolean mIsDebugable;

    public HotPatch(Application application, boolean isDebugable) {
        mApplication = application;
        mIsDebugable = isDebugable;

        try {
            // An error here is only logged, so construction itself never fails.
            ReflectUtil.invokeMethod(DYNAMIC_RELEASE, CREATE_INSTANCE, new Class[]{Context.class}, new Object[]{mApplication});
        } catch (Throwable e) {
            TraceLogger.w(TAG, "setupHotPatch (AndFix) error.", e);
        }
    }

    /**
     * 通过反射初始化AndFix并加载补丁；主进程在升级或降级后清除热补丁状态，否则恢复热补丁状态。
     *
     * @param isMainProcess
     */
    public void setupHotPatch(boolean isMainProcess) {
        ClassLoader classLoader = mApplication.getClass().getClassLoader();
        // Reset so that an error from an earlier setup is not reported after a later successful
        // one.
        mAndfixThrow = null;
        try {
            Class<?> clazzAlipayAndfixManager = classLoader.loadClass(ANDFIX_MANAGER);
            Object andfixManager = ReflectUtil.invokeMethod(clazzAlipayAndfixManager, null, CREATE_INSTANCE,
                    new Class[]{Context.class},
                    new Object[]{mApplication});

            String hostAppId = mApplication.getPackageName();
            // The installed package's version name and the debug flag are the two arguments to the
            // manager's init.
            String versionName = mApplication.getPackageManager().getPackageInfo(hostAppId, 0).versionName;
            mPatchManager = ReflectUtil.invokeMethod(clazzAlipayAndfixManager, andfixManager,
                    INIT,
                    new Class[]{String.class, boolean.class},
                    new Object[]{versionName, mIsDebugable});


            // getDeclaredMethod only searches the manager's own runtime class, not its
            // superclasses, for both loadPatch lookups.
            Class<?> clazz = mPatchManager.getClass();
            //存储对象  加载bundle的patch 成员变量
            Method loadPatchMethod = clazz.getDeclaredMethod(LOAD_PATCH);
            loadPatchMethod.setAccessible(true);
            // Loads the manager's own patches before the bundle method is looked up; if this
            // throws, mLoadBundlePatchMethod stays unset.
            loadPatchMethod.invoke(mPatchManager);
            mLoadBundlePatchMethod = clazz.getDeclaredMethod(LOAD_PATCH, String.class, ClassLoader.class);
            mLoadBundlePatchMethod.setAccessible(true);

            TraceLogger.d(TAG, "setupHotPatch (AndFix) success.");
        } catch (Throwable e) {
            TraceLogger.w(TAG, "setupHotPatch (AndFix) error.", e);
            mAndfixThrow = e;
        }


        // The upgrade check runs whether or not the AndFix setup above succeeded.
        if (isMainProcess) {
            UpgradeHelper.UpgradeEnum upgradeEnum = UpgradeHelper.getInstance(mApplication).getUpgrade();
            if (UpgradeHelper.UpgradeEnum.UPGRADE == upgradeEnum || UpgradeHelper.UpgradeEnum.DOWNGRADE == upgradeEnum) {
                // The preferences file is named by TAG, "DynamicRelease", and clear().apply()
                // empties it asynchronously.
                SharedPreferences sp = mApplication.getSharedPreferences(TAG, Context.MODE_PRIVATE);
                sp.edit().clear().apply();
                try {
                    ReflectUtil.invokeMethod(CLASS_NAME_HOTPATCH_PROCESSOR, CLEAR_HOT_PATCH_STATE, new Class[]{Context.class}, new Object[]{mApplication});
                } catch (Throwable e) {
                    TraceLogger.w(TAG, e);
                }
            } else {
                restoreHotPatchState();
            }
        }
    }


    public void monitorSuccess() {
        try {
            // Passes mAndfixThrow as it stands, which is null when no failure was recorded; only
            // Exception is caught here.
            ReflectUtil.invokeMethod(CLASS_NAME_HOTPATCH_PROCESSOR, MONITOR_ANDFIX_SUCCESS, new Class[]{Context.class, Throwable.class}, new Object[]{mApplication, mAndfixThrow});
        } catch (Exception e) {
            TraceLogger.w(TAG, e);
        }
    }


    private void restoreHotPatchState() {
        // The cache file is looked up as hotpach.cache directly under the app's files directory.
        File root = mApplication.getFilesDir();
        File hotpahcache = new File(root, HOTPACH_CACHE);
        if (hotpahcache.exists()) {
            try {
                ReflectUtil.invokeMethod(CLASS_NAME_HOTPATCH_PROCESSOR, RESTORE_HOT_PATCH_STATE, new Class[]{Context.class}, new Object[]{mApplication});
            } catch (Throwable e) {
                TraceLogger.w(TAG, e);
            }

        }

    }


    public void startHookHost(String[] hookbundles) {
        // This uses the application's class loader, while setupHotPatch loads the manager through
        // the application class's loader.
        ClassLoader classLoader = mApplication.getClassLoader();

        try {
            // With no manager, no method, or a null or empty array, nothing is patched, yet
            // success is still logged.
            if (mPatchManager != null && mLoadBundlePatchMethod != null && hookbundles != null && hookbundles.length > 0) {
                for (String bundle : hookbundles) {
                    // Empty names and the quinox bundle itself are skipped.
                    if (!TextUtils.isEmpty(bundle) && !QUINOX_BUNDLE_NAME.equals(bundle)) {
                        mLoadBundlePatchMethod.invoke(mPatchManager, bundle, classLoader);
                    }
                }
            }
            TraceLogger.d(TAG, "startHookHost (AndFix) success.");
        } catch (Throwable e) {
            // A failure stops the remaining bundles and is kept for monitorSuccess.
            mAndfixThrow = e;
            TraceLogger.d(TAG, "startHookHost (AndFix) error.", e);
        }
    }

    /**
     * 每个bundle都会走到这里。
     *
     * @param bundle      当前regit的bundle 包名
     * @param classLoader
     */
    public void onBundleLoad(String bundle, ClassLoader classLoader) {
        if ((mPatchManager != null) && (mLoadBundlePatchMethod != null)) {
            try {
                // Errors here are only logged; they are not stored in mAndfixThrow.
                mLoadBundlePatchMethod.invoke(mPatchManager, bundle, classLoader);
                TraceLogger.d(TAG, "onBundleLoad (AndFix) success: " + bundle);
            } catch (Throwable e) {
                TraceLogger.w(TAG, "onBundleLoad (AndFix) error: " + bundle, e);
            }
        }
    }


    public void cleanPatches() {
        if (mPatchManager != null) {
            try {
                // Calls the manager's cleanPatches with false.
                ReflectUtil.invokeMethod(mPatchManager, CLEAN_PATCHES, new Class[]{boolean.class}, new Object[]{false});
                TraceLogger.i(TAG, "Call PatchManager.cleanPatches(false). by " + mPatchManager);
            } catch (Throwable e) {
                TraceLogger.e(TAG, e);
            }
        } else {
            TraceLogger.w(TAG, "mPatchManager==null. Hasn't called setupHotPatch() yet ?");
        }
    }


}
