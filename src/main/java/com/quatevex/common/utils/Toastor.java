/*
 * Shows toasts through ToastUtils with the context kept at construction.
 */
package com.quatevex.common.utils;

import android.content.Context;

/**
 * Shows toasts with the context it was made with.
 */
public class Toastor {

    private final Context context;

    public Toastor(Context context) {
        // Prefers the application context so the toastor doesn't keep an Activity alive; a null
        // context throws here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void show(String message) {
        ToastUtils.showToast(context, message);
    }

    public void showToast(String message) {
        show(message);
    }
}
