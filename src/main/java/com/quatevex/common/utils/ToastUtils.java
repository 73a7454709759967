/*
 * Shows short toasts through one shared Toast, created on first use and then updated and re-shown,
 * so a new message replaces the visible one instead of queueing. Debug toasts are separate and
 * shown only while debugEnabled is set. Most public methods are aliases that resolve a context or
 * string resource and then reach showToastInternal.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatevex.common.Core;

public class ToastUtils {
    private static Toast toast;
    private static String lastMessage;
    private static long lastShowTime = 0;
    private static long currentShowTime = 0;
    private static boolean debugEnabled = false;

    public static void showToast(Context context, String message) {
        showToastInternal(context, message);
    }

    public static void showToastById(Context context, int resId) {
        if (context != null) {
            String message = context.getString(resId);
            showToastInternal(context, message);
        }
    }

    public static void showGlobalToast(String message) {
        showToast(Core.getContext(), message);
    }

    public static void showGlobalToastById(int resId) {
        // Resolves the resource through the app-wide context from Core.
        showToast(Core.getContext(), Core.getContext().getString(resId));
    }

    private static void showToastInternal(Context context, String message) {
        // A null context or empty message is ignored, and any exception from the toast is printed
        // and swallowed.
        if (context != null && !TextUtils.isEmpty(message)) {
            try {
                if (toast == null) {
                    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    toast.show();
                    lastShowTime = System.currentTimeMillis();
                } else {
                    currentShowTime = System.currentTimeMillis();
                    // A repeat of the last message is re-shown only if the clock has moved past
                    // lastShowTime. A different message replaces the shared toast's text before it
                    // is shown.
                    if (message.equals(lastMessage)) {
                        if (currentShowTime - lastShowTime > 0) {
                            toast.show();
                        }
                    } else {
                        lastMessage = message;
                        toast.setText(message);
                        toast.show();
                    }
                }
                lastShowTime = currentShowTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        ToastUtils.debugEnabled = debugEnabled;
    }

    public static void showDebugToast(Context context, CharSequence message) {
        if (debugEnabled) {
            try {
                // Each debug toast is a new Toast, independent of the shared one.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(String message) {
        showGlobalToast(message);
    }

    public static void showText(Context context, String message) {
        showToast(context, message);
    }

    public static void showText(String message) {
        showGlobalToast(message);
    }
}
