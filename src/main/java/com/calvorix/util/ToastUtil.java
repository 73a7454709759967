/*
 * Shows short toasts, either from a given context or, in the overloads without one, from Core's
 * context. The resource overloads resolve the text first. Every path ends in the CharSequence
 * overload, which drops a null context or empty text.
 */
package com.calvorix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvorix.app.Core;

/**
 * Short toasts; without a context, through Core's application context. Empty text shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used, so the toast keeps no reference to an activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getText(resId));
        }
    }

    public static void show(CharSequence msg) {
        Core core = Core.getInstance();
        // Before Core has an instance, the null context makes the call show nothing.
        show(core == null ? null : core.getContext(), msg);
    }

    public static void show(int resId) {
        Core core = Core.getInstance();
        show(core == null ? null : core.getContext(), resId);
    }
}
