/*
 * Three static helpers, each calling the same-named static method on the framework's quinox
 * BundleUpdate class through reflection, with the given context. Each returns the result as a
 * string set only when it is a Set. Any other result, including null, and any throwable, such as a
 * missing class or method, is logged and becomes null, so callers must null-check.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle;

import android.content.Context;

import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.Set;

public class BundleUpdate {
    /**
     * 获取updateTask该更新的bundles。
     *
     * @return bundleKey set
     */
    public static Set<String> getUpdateBundleKeys(Context context) {
        try {
            Object result = ReflectUtil.invokeMethod(Class.forName("com.alipay.mobile.quinox.bundle.BundleUpdate"), "getUpdateBundleKeys",
                    new Class[]{Context.class}, new Object[]{context});
            // instanceof is already false for null, so the null test is redundant. The cast is
            // unchecked, and element types are not verified.
            if (result != null && result instanceof Set) {
                return (Set<String>) result;
            } else {
                TraceLogger.w("DynamicRelease", "BundleUpdate.getUpdateBundleKeys()=" + result);
            }
        } catch (Throwable t) {
            TraceLogger.e("DynamicRelease", t);
        }
        // This line is reached on both failure paths, the warning and the caught throwable, so
        // null means the lookup failed rather than that the set is empty.
        return null;
    }

    /**
     * 获取updateTask该更新的 bundle names
     *
     * @return bundle names
     */
    public static Set<String> getUpdateBundleNames(Context context) {
        try {
            // This follows the same pattern as getUpdateBundleKeys, calling the framework's
            // getUpdateBundleNames instead.
            Object result = ReflectUtil.invokeMethod(Class.forName("com.alipay.mobile.quinox.bundle.BundleUpdate"), "getUpdateBundleNames",
                    new Class[]{Context.class}, new Object[]{context});
            if (result != null && result instanceof Set) {
                return (Set<String>) result;
            } else {
                TraceLogger.w("DynamicRelease", "BundleUpdate.getUpdateBundleNames()=" + result);
            }
        } catch (Throwable t) {
            TraceLogger.e("DynamicRelease", t);
        }
        return null;
    }

    /**
     * 获取updateTask中可复用的Bundles。
     *
     * @return reusable bundle keys
     */
    public static Set<String> getReusableBundleKeys(Context context) {
        try {
            // This follows the same pattern again, calling the framework's getReusableBundleKeys.
            Object result = ReflectUtil.invokeMethod(Class.forName("com.alipay.mobile.quinox.bundle.BundleUpdate"), "getReusableBundleKeys",
                    new Class[]{Context.class}, new Object[]{context});
            if (result != null && result instanceof Set) {
                return (Set<String>) result;
            } else {
                TraceLogger.w("DynamicRelease", "BundleUpdate.getReusableBundleKeys()=" + result);
            }
        } catch (Throwable t) {
            TraceLogger.e("DynamicRelease", t);
        }
        return null;
    }
}
