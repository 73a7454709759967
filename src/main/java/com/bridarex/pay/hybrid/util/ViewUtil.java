/*
 * Shows toasts and a blocking progress dialog from anywhere. Both showToast variants reuse one
 * static Toast, swapping its view and gravity on each call, while showNewToast builds a fresh
 * Toast per call. All toasts use the same styled text view, and empty text or a missing
 * application instance shows nothing. Only one progress dialog is kept, and showing a new one
 * dismisses the old one.
 */
package com.bridarex.pay.hybrid.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.base.SBApplication;

public final class ViewUtil {

    private static Toast toast;
    private static ProgressDialog progressDialog;

    public static synchronized void showToast(String text) {
        if (SBApplication.getInstance() == null||!CommonUtil.isNotEmpty(text))
           return;

        if (toast == null) {
            toast = new Toast(SBApplication.getInstance());
            toast.setView(ViewUtil.getTextView(text));
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Duration is set only when the shared toast is created, so it sticks: if this variant
            // runs first, later positioned toasts also last LENGTH_SHORT, and if the positioned
            // variant runs first, all toasts last LENGTH_LONG.
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setView(ViewUtil.getTextView(text));
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static synchronized void showToast(String text, int gravity, int xOffset, int yOffset) {
        if (SBApplication.getInstance() == null||!CommonUtil.isNotEmpty(text))
            return;

        if (toast == null) {
            toast = new Toast(SBApplication.getInstance());
            toast.setView(ViewUtil.getTextView(text));
            toast.setGravity(gravity, xOffset, yOffset);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setView(ViewUtil.getTextView(text));
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    public static void showNewToast(String text){
        if (SBApplication.getInstance() == null||!CommonUtil.isNotEmpty(text))
            return;

        Toast newToast = new Toast(SBApplication.getInstance());
        newToast.setView(ViewUtil.getTextView(text));
        newToast.setGravity(Gravity.CENTER, 0, 0);
        newToast.setDuration(Toast.LENGTH_LONG);
        newToast.show();

    }

    private static TextView getTextView(String message) {
        TextView tvToast = new TextView(SBApplication.getInstance());
        tvToast.setTextSize(19f);
        tvToast.setText(message);
        tvToast.setTextColor(Color.WHITE);
        // ARGB 0x64000000 is black at alpha 100 of 255, about 39% opaque.
        tvToast.setBackgroundColor(0x64000000);
        // Padding is in pixels: 100 on the left and right, 40 on the top and bottom.
        tvToast.setPadding(100, 40, 100, 40);
        return tvToast;
    }

    public static void closeToast() {
        if (toast != null)
            toast.cancel();
    }

    public static void showProgressDialog(Context context,String text) {
       if(progressDialog != null){progressDialog.dismiss();progressDialog = null;}
       // Empty title, an indeterminate spinner and not cancelable, so only closeProgressDialog or
       // a later show dismisses it.
       progressDialog = ProgressDialog.show(context, "",text, true,false);
    }

    public static void closeProgressDialog() {
        if (progressDialog != null){progressDialog.dismiss();progressDialog = null;}
    }

}
