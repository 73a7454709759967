/*
 * Shows a fixed-size progress dialog over an Activity and dismisses it, keeping at most one Dialog
 * per helper. The first showDialogCancelable call builds the dialog and later calls reuse it.
 * Showing does nothing when the context is null, the activity is finishing, or the dialog is
 * already visible. dismiss drops the dialog, so the next show builds a new one against whatever
 * context is passed then.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.quatevex.ui.uicommon.R;

public class ProgressDialogHelper {


    private Dialog dialog;
    /**
     * Only dismiss takes this lock. showDialogCancelable and isDialogShowing read and write the
     * dialog without it.
     */
    Object lock = new Object();

    public void dismiss() {
        try {
            synchronized (lock) {
                if (dialog != null) {
                    dialog.dismiss();
                    // Clearing the field makes the next show inflate a fresh dialog rather than
                    // reuse one tied to an earlier activity.
                    dialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDialogShowing() {
        boolean isShow = false;
        try {
            if (dialog != null && dialog.isShowing()) {
                isShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }

    public void showDialog(Context ctx) {
        showDialogCancelable(ctx, false);
    }

    public void showDialogCancelable(Context ctx, boolean cancel) {
        try {
            // The context must be an Activity. Any other Context fails the cast, and the empty
            // catch at the end swallows that, so nothing is shown.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            // The cancel flag is applied only while building. A reused dialog keeps the cancelable
            // setting from when it was first built.
            if (dialog == null) {
                View contentView = null;
                contentView = LayoutInflater.from(ctx).inflate(R.layout.dlg_common_progress, null);
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);

                dialog = new Dialog(ctx, R.style.Theme_dialog);

                dialog.setContentView(contentView);
                dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                // Width and height are both 120dp converted to pixels, so the dialog is a fixed
                // square whatever the screen size.
                dialog.getWindow().setLayout(com.quatevex.ui.uibase.utils.DisplayUtils.dpToPx(120.0F), com.quatevex.ui.uibase.utils.DisplayUtils.dpToPx(120.0F));

                dialog.setCancelable(cancel);
                dialog.setCanceledOnTouchOutside(cancel);

                // The finishing state is checked again just before show, because the activity can
                // start finishing while the dialog is being built.
                if (!((Activity) ctx).isFinishing()) {
                    dialog.show();
                }
            } else {
                if (!((Activity) ctx).isFinishing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
        }
    }
}
