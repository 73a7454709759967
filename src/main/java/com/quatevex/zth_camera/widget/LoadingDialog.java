/*
 * Holds at most one plain Dialog with a ProgressBar as its content; show replaces any earlier one,
 * and dismiss may be called at any time.
 */
package com.quatevex.zth_camera.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The "please wait" dialog shown while the recorded segments are joined.
 */
public class LoadingDialog {

    private Dialog dialog;

    public void show(Context context, boolean cancelable) {
        // For an Activity that is finishing, nothing is shown and the current dialog is left as it
        // is.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Dropping the old dialog first means repeated show calls never stack windows.
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared even if dismiss threw, so the next show starts fresh.
        dialog = null;
    }
}
