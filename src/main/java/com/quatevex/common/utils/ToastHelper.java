/*
 * Instance wrapper that holds a context and forwards each call to ToastUtils. When given a null
 * context, it falls back to the app-wide one from Core.
 */
package com.quatevex.common.utils;

import android.content.Context;

import com.quatevex.common.Core;

@Deprecated
public class ToastHelper {
    private final Context context;

    public ToastHelper(Context context) {
        if (context == null) {
            this.context = Core.getContext();
        } else {
            this.context = context;
        }
    }

    public void showToastById(int resId) {
        ToastUtils.showToastById(context, resId);
    }

    public void showToast(String message) {
        ToastUtils.showToast(context, message);
    }

    public static void showGlobalToast(String message) {
        ToastUtils.showGlobalToast(message);
    }
}
