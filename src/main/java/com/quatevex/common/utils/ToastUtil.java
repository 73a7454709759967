/*
 * Forwards toast calls to ToastUtils: with a context to showToast, and without one to
 * showGlobalToast.
 */
package com.quatevex.common.utils;

public class ToastUtil {

    public static void showGlobalToast(String message) {
        ToastUtils.showGlobalToast(message);
    }

    public static void show(android.content.Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    public static void show(String message) {
        ToastUtils.showGlobalToast(message);
    }
}
