/*
 * Loads hot patches for the host app and its bundles entirely through reflection, so none of the
 * patch classes are referenced at compile time. The constructor asks the dynamic-release class to
 * create its instance. setupHotPatch then creates and initialises the AndFix manager, applies its
 * patches and caches a two-argument loadPatch method, which startHookHost and onBundleLoad reuse
 * for each bundle. setupHotPatch must run first: until it succeeds, those calls and cleanPatches
 * do nothing beyond logging. Failures from setup or host hooking are kept in mAndfixThrow and
 * handed over by monitorSuccess, and in the main process setup also clears or restores saved
 * hot-patch state.
 */
package com.quatevex.hotpatch;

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

    /**
     * 插件名（Quinox）
     */
    public static final String QUINOX_BUNDLE_NAME = "android-phone-mobilesdk-quinox";

    /**
     * 日志标签
     */
    private static final String TAG = "DynamicRelease";

    /**
     * AndFix 管理类
     */
    private static final String ANDFIX_MANAGER = "com.alipay.euler.andfix.AlipayAndfixManager";

    /**
     * HotPatch管理类
     */
    private static final String CLASS_NAME_HOTPATCH_PROCESSOR = "com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch.HotpatchProcessor";

    /**
     * 动态发布管理类
     */
    private static final String DYNAMIC_RELEASE = "com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicRelease";

    /**
     * 创建管理类实例的方法
     */
    private static final String CREATE_INSTANCE = "createInstance";

    /**
     * AndFix 初始化方法
     */
    private static final String INIT = "init";

    /**
     * AndFix 加载组件补丁方法
     */
    private static final String LOAD_PATCH = "loadPatch";

    /**
     * 清除补丁方法
     */
    private static final String CLEAN_PATCHES = "cleanPatches";

    /**
     * 统计 AndFix 加载结果方法
     */
    private static final String MONITOR_ANDFIX_SUCCESS = "monitorAndfixSuccess";

    /**
     * 恢复热修复状态
     */
    private static final String RESTORE_HOT_PATCH_STATE = "restoreHotpatchState";

    /**
     * 清除热修复状态
     */
    private static final String CLEAR_HOT_PATCH_STATE = "clearHotpatchState";

    /**
     * 热修复数据缓存
     */
    private static final String HOTPACH_CACHE = "hotpach.cache";

    /**
     * 主应用 Application 对象
     */
    private final Application mApplication;

    /**
     * 是否 debug 包
     */
    private final boolean mIsDebugable;

    /**
     * 记录 AlipayAndfixManager 的实例对象
     */
    private Object mPatchManager;

    /**
     * 记录 AlipayAndfixManager 的 loadPatch 方法
     */
    private Method mLoadBundlePatchMethod;

    /**
     * 记录监控到的 AndFix 加载问题
     */
    private Throwable mAndfixThrow;

    /**
     * 构造函数
     *
     * @param application Application 对象
     * @param isDebugable 是否 debug 包
     */
    public HotPatch(Application application, boolean isDebugable) {
        mApplication = application;
        mIsDebugable = isDebugable;

        try {
            // The dynamic-release instance is created by a static call on the class named by
            // DYNAMIC_RELEASE, with the Application as Context; any throwable is only logged and
            // the object can still set up AndFix.
            ReflectUtil.invokeMethod(DYNAMIC_RELEASE, CREATE_INSTANCE, new Class[]{Context.class}, new Object[]{mApplication});
        } catch (Throwable e) {
            TraceLogger.w(TAG, "setupHotPatch (AndFix) error.", e);
        }
    }

    /**
     * 执行热修复加载
     *
     * @param isMainProcess 是否为主进程
     */
    public void setupHotPatch(boolean isMainProcess) {
        // AndFix
        ClassLoader classLoader = mApplication.getClass().getClassLoader();
        // Cleared first so that monitorSuccess reports only a failure from this run or from a
        // later startHookHost, not one left from an earlier call.
        mAndfixThrow = null;
        try {
            Class<?> clazzAlipayAndfixManager = classLoader.loadClass(ANDFIX_MANAGER);
            // createInstance is invoked as a static method (null target) with the Application as
            // Context; its result serves only as the target of init.
            Object androfixManager = ReflectUtil.invokeMethod(clazzAlipayAndfixManager, null, CREATE_INSTANCE, new Class[]{Context.class}, new Object[]{mApplication});
            String packageName = mApplication.getPackageName();
            String version = mApplication.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // init receives the app's versionName and the debug flag; its return value, not the
            // createInstance result, is the manager kept for every later call. A getPackageInfo
            // failure is caught below like any other step.
            mPatchManager = ReflectUtil.invokeMethod(clazzAlipayAndfixManager, androfixManager, INIT, new Class[]{String.class, boolean.class}, new Object[]{version, mIsDebugable});
            Class<?> clazz = mPatchManager.getClass();
            // getDeclaredMethod sees only methods declared on the manager's runtime class itself,
            // and setAccessible allows a non-public one; the no-argument loadPatch is called once
            // here.
            Method loadPatchMethod = clazz.getDeclaredMethod(LOAD_PATCH);
            loadPatchMethod.setAccessible(true);
            loadPatchMethod.invoke(mPatchManager);
            // The loadPatch(String, ClassLoader) overload is cached so each bundle patch is a
            // plain invoke. If a step above throws, this field keeps whatever it held before,
            // while mPatchManager may already hold the new manager.
            mLoadBundlePatchMethod = clazz.getDeclaredMethod(LOAD_PATCH, String.class, ClassLoader.class);
            mLoadBundlePatchMethod.setAccessible(true);

            TraceLogger.d(TAG, "setupHotPatch (AndFix) success.");
        } catch (Throwable e) {
            TraceLogger.w(TAG, "setupHotPatch (AndFix) error.", e);

            // Kept for monitorSuccess; the state handling below still runs after an AndFix
            // failure.
            mAndfixThrow = e;
        }

        if (isMainProcess) {
            UpgradeHelper.UpgradeEnum upgradeEnum = UpgradeHelper.getInstance(mApplication).getUpgrade();
            // A version change in either direction drops saved state: the SharedPreferences file
            // named by TAG is emptied (apply writes it asynchronously) and clearHotpatchState is
            // called.
            if (UpgradeHelper.UpgradeEnum.UPGRADE == upgradeEnum || UpgradeHelper.UpgradeEnum.DOWNGRADE == upgradeEnum) {
                SharedPreferences sp = mApplication.getSharedPreferences(TAG, Context.MODE_PRIVATE);
                sp.edit().clear().apply();

                try {
                    ReflectUtil.invokeMethod(CLASS_NAME_HOTPATCH_PROCESSOR, CLEAR_HOT_PATCH_STATE, new Class[]{Context.class}, new Object[]{mApplication});
                } catch (Throwable e) {
                    TraceLogger.w(TAG, e);
                }
            } else {
                // Any other upgrade result restores saved state, but only when the cache file
                // exists.
                restoreHotPatchState();
            }
        }
    }

    /**
     * 统计 AndFix 加载成功
     */
    public void monitorSuccess() {
        try {
            // Passes mAndfixThrow, which is null when neither setup nor startHookHost recorded a
            // failure; only Exception is caught, so an Error from the call propagates.
            ReflectUtil.invokeMethod(CLASS_NAME_HOTPATCH_PROCESSOR, MONITOR_ANDFIX_SUCCESS, new Class[]{Context.class, Throwable.class}, new Object[]{mApplication, mAndfixThrow});
        } catch (Exception ex) {
            TraceLogger.w(TAG, ex);
        }
    }

    /**
     * 恢复热修复状态
     */
    private void restoreHotPatchState() {
        File root = mApplication.getFilesDir();
        // The cache file sits in the app's internal files directory, and its presence is the only
        // check made before restoring.
        File store = new File(root, HOTPACH_CACHE);
        if (store.exists()) {
            try {
                ReflectUtil.invokeMethod(CLASS_NAME_HOTPATCH_PROCESSOR, RESTORE_HOT_PATCH_STATE, new Class[]{Context.class}, new Object[]{mApplication});
            } catch (Throwable e) {
                TraceLogger.w(TAG, e);
            }
        }
    }

    /**
     * 开始 hook 宿主
     */
    public void startHookHost(String[] hostBundles) {
        // This is the Context's class loader, not the loader of the Application class that
        // setupHotPatch uses.
        ClassLoader classLoader = mApplication.getClassLoader();
        try {
            // With no manager or no cached method nothing is patched, yet success is still logged.
            if (mPatchManager != null && mLoadBundlePatchMethod != null) {
                if (hostBundles != null && hostBundles.length > 0) {
                    for (String hostBundle : hostBundles) {
                        // Empty names and the quinox bundle itself are skipped; every other host
                        // bundle is patched against the same loader.
                        if (!TextUtils.isEmpty(hostBundle) && !QUINOX_BUNDLE_NAME.equals(hostBundle)) {
                            mLoadBundlePatchMethod.invoke(mPatchManager, hostBundle, classLoader);
                        }
                    }
                }
            }
            TraceLogger.d(TAG, "startHookHost (AndFix) success.");
        } catch (Throwable e) {
            // A failure stops the loop, leaving later bundles unpatched, and replaces any setup
            // failure as the value monitorSuccess reports.
            mAndfixThrow = e;
            TraceLogger.d(TAG, "startHookHost (AndFix) error.", e);
        }
    }

    /**
     * 组件加载完成回调
     *
     * @param bundleName  组件名
     * @param classLoader 组件的 ClassLoader
     */
    public void onBundleLoad(String bundleName, ClassLoader classLoader) {
        try {
            if (mPatchManager != null && mLoadBundlePatchMethod != null) {
                // Each bundle is patched with its own class loader; a failure here is only logged
                // and is not recorded in mAndfixThrow.
                mLoadBundlePatchMethod.invoke(mPatchManager, bundleName, classLoader);
                TraceLogger.d(TAG, "onBundleLoad (AndFix) success: " + bundleName);
            }
        } catch (Throwable e) {
            TraceLogger.w(TAG, "onBundleLoad (AndFix) error: " + bundleName, e);
        }
    }

    /**
     * 清空补丁列表
     */
    public void cleanPatches() {
        if (mPatchManager != null) {
            try {
                // Calls the manager's cleanPatches(boolean), found by name through ReflectUtil,
                // with false.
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
