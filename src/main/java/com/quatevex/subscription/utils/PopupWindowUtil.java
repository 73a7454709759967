/*
 * Shows and hides one reusable, fixed-size progress dialog per instance. showDialog inflates it on
 * first use and later calls show the same Dialog again, while dismissDialog drops it so the next
 * show builds a fresh one. The context passed in must be an Activity, and nothing is shown while
 * that Activity is finishing.
 */
package com.quatevex.subscription.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.calvorix.util.LocalDisplay;
import com.quatevex.subscription.R;

public class PopupWindowUtil {
    private Dialog mDialog;
    Object object = new Object();

    public void dismissDialog() {
        try {
            synchronized (object) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showDialog(Context activity) {
        showDialog(activity, false);
    }

    public void showDialog(Context activity, boolean isDiss) {
        try {
            // Any exception, including ClassCastException for a non-Activity context, is
            // swallowed, so a failed show stays silent.
            if (activity != null && !((Activity) activity).isFinishing() && (mDialog == null || !mDialog.isShowing())) {
                if (mDialog == null) {
                    View menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_subscription_progress, null);
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    mDialog = new Dialog(activity, R.style.Theme_dialog);
                    mDialog.setContentView(menuView);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                    // Fixed 120 dp square whatever the content, converted to pixels by
                    // LocalDisplay.dp2px.
                    mDialog.getWindow().setLayout(LocalDisplay.dp2px(120F), LocalDisplay.dp2px(120f));
                    // isDiss takes effect only when the dialog is first built; a later call with a
                    // different value keeps the old setting until dismissDialog clears the dialog.
                    mDialog.setCancelable(isDiss);
                    mDialog.setCanceledOnTouchOutside(isDiss);
                    if (!((Activity) activity).isFinishing()) {
                        mDialog.show();
                    }

                } else if (!((Activity) activity).isFinishing()) {
                    mDialog.show();
                }
            }
        } catch (Exception e) {
        }

    }
}
