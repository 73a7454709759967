/*
 * Shows at most one 120x120 dp loading dialog at a time and dismisses it. The dialog field is the
 * shared state: show sets it and dismiss clears it, so the next show builds a fresh dialog.
 */
package com.elraro.customcamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

public class LoadingDialog {
    private Dialog dialog;
    Object lock = new Object();

    public void dismiss() {
        try {
            // Clearing the field here lets a later show create a new dialog.
            synchronized (lock) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        boolean bRet = false;
        try {
            // Before the first show or after dismiss the field is null; the exception is caught
            // and false is returned.
            bRet = dialog.isShowing();
        } catch (Exception e) {
            bRet = false;
            e.printStackTrace();
        }

        return bRet;
    }

    public void show(Context context) {
        show(context, false);
    }

    public void show(Context context, boolean bCancelable) {
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dlg_common_loading, null);
            // The context must be an Activity, or the cast throws.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            dialog = new Dialog(context, R.style.Theme_dialog);
            dialog.setContentView(view);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            dialog.getWindow().setLayout(dpToPx(context, 120),
                    dpToPx(context, 120));
            dialog.setCancelable(bCancelable);
            dialog.show();
        }
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.75 is 17.5, which becomes 18.
        return (int) (dp * density + 0.5f);
    }
}
