/*
 * Detects which VM the device runs when the class loads and stores it as an AndroidVmType, which
 * callers read through getAndroidVmType and isSupport. The static block first classifies the VM by
 * SDK level and java.vm.version. Only if that succeeds does it check for YunOS, where the type is
 * replaced by AOC or Lemur. Any other outcome resets the type to ALL. System properties are read
 * by reflection on android.os.SystemProperties, and a failed read counts as the property being
 * absent.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor;

import android.os.Build;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.AndroidVmType;

import java.lang.reflect.Method;

/**
 * 兼容性类
 */
public class Compat {
    private static final String TAG = "Compat";
    /**
     * Starts as ALL and is assigned only by the static block and the methods it calls, so its
     * value is fixed once the class is initialized.
     */
    private static AndroidVmType sAndroidVmType = AndroidVmType.ALL;

    public static AndroidVmType getAndroidVmType() {
        return sAndroidVmType;
    }

    public static boolean isSupport() {
        // Compares enum values, so the result depends on how AndroidVmType numbers its constants.
        return (sAndroidVmType.getValue() > AndroidVmType.ALL.getValue());
    }

    private static boolean checkRuntimeSupport(){
        if (isYunOS()) {
            if (isAOC()) {
                sAndroidVmType = AndroidVmType.AOC;
            } else {
                sAndroidVmType = AndroidVmType.Lemur;
            }
        }

        return true;
    }

    static {
        // && short-circuits, so YunOS detection runs only on SDK levels that
        // checkSupportSDKVersion accepts.
        if (checkSupportSDKVersion() && checkRuntimeSupport()) {
            Log.i(TAG, "AndFix.Compat: checkSupportSDKVersion() && checkRuntimeSupport()=true");
        } else {
            sAndroidVmType = AndroidVmType.ALL;
        }
        Log.i(TAG, "AndFix.Compat: sAndroidVmType=" + sAndroidVmType);
    }


    private static boolean checkSupportSDKVersion() {
        boolean support = false;

        int sdkVersion = Build.VERSION.SDK_INT;
        // Example: SDK 19 with java.vm.version "1.6.0" gives Dalvik. SDK 19 with a version
        // starting with "2" gives false. SDK 21 to 25 gives ART. SDK 26 or higher gives false, and
        // the type falls back to ALL.
        if (sdkVersion >= Build.VERSION_CODES.FROYO) {
            if (sdkVersion >= Build.VERSION_CODES.FROYO
                    && sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
                String vmVersion = System.getProperty("java.vm.version");
                if (!vmVersion.startsWith("2")) {
                    sAndroidVmType = AndroidVmType.Dalvik;
                    support = true;
                }
            } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP
                    && sdkVersion <= Build.VERSION_CODES.N_MR1) {
                sAndroidVmType = AndroidVmType.ART;
                support = true;
            }
        }

        return support;
    }

    public static boolean isYunOS() {
        String version = null;
        String vmName = null;
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get", new Class<?>[] {
                    String.class
            });
            version = (String) (getMethod.invoke(classType, new Object[] {
                    "ro.yunos.version"
            }));
            vmName = (String) getMethod
                    .invoke(classType, new Object[]{
                            "java.vm.name"
                    });
        } catch (Exception e) {
        }
        // A VM name containing "lemur" in any letter case, or a non-blank ro.yunos.version, marks
        // the device as YunOS. If reflection failed, both values are null and the result is false.
        if (vmName != null && vmName.toLowerCase().contains("lemur")) {
            return true;
        } else if (version != null && version.trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    // 在YunOS上调用，判断是否是基于AOC的系统
    public static boolean isAOC() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method mth = clazz.getMethod("get", String.class);
            String runtimeLib = (String) mth.invoke(clazz, "persist.sys.dalvik.vm.lib");
            Log.d(TAG, "runtimeLib is " + runtimeLib);
            // The primary runtime-library property is checked first, then the secondary one. Only
            // the exact value "libart.so" counts.
            if (runtimeLib != null && "libart.so".equals(runtimeLib)) {
                return true;
            }
            runtimeLib = (String) mth.invoke(clazz, "persist.sys.dalvik.vm.lib.2");
            Log.d(TAG, "runtimeLib2 is " + runtimeLib);
            if (runtimeLib != null && "libart.so".equals(runtimeLib)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
