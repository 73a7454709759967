/*
 * Keeps one reusable Dialog that shows a fixed 120×120 dp progress or loading layout over an
 * Activity, and dismissDialog releases it. showDialog skips when the context is null, its activity
 * is finishing, or the dialog is already showing, and otherwise reuses any existing dialog.
 * showLoadingDialog builds and shows a dialog only when none exists. Both cast the context to
 * Activity, so callers must pass an Activity.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.bridarex.R;
import com.calvorix.util.LocalDisplay;

/**
 * 通用弹框(有加载图的)
 *
 */
public class PopupWindowUtil {
    /**
     * Shared by both show methods. Whichever layout was inflated first stays in use by showDialog
     * until dismissDialog clears this field.
     */
    private Dialog mDialog;

    /**
     * Dialog关闭锁
     */
    Object object = new Object();

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        try {
            // Dismissal and clearing happen together under the lock, so the next show builds a new
            // dialog.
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


    /**
     * @return Dialog是否正在显示
     */
    public boolean isShowing() {
        // Returns false when no dialog exists, when it is hidden, or if the check throws.
        boolean isShow = false;

        try {

            if (mDialog != null && mDialog.isShowing()) {
                isShow = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isShow;
    }


    /**
     * 显示Dialog
     */
    public void showDialog(Context context) {
        // Passes false, so the dialog can be closed neither by back nor by an outside touch.
        showDialog(context,false);
    }

    /**
     * 显示Dialog
     */
    public void showDialog(Context context, boolean isDiss) {

        try {
            // Returning here avoids showing over a finishing activity and stacking a second show
            // on a visible dialog. A non-Activity context throws on the cast and is silently
            // absorbed by the catch below.
            if(context==null || ((Activity) context).isFinishing()||(mDialog!=null&&mDialog.isShowing())){
                return;
            }else {
                if (mDialog == null) {
                    //加载弹框
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    View menuView = layoutInflater.inflate(R.layout.dlg_common_progress, null);
                    DisplayMetrics metric = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
                    mDialog = new Dialog(context, R.style.Theme_dialog);
                    mDialog.setContentView(menuView);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

                    // 120 dp is converted to pixels for both width and height, which gives a fixed
                    // square regardless of content.
                    mDialog.getWindow().setLayout(LocalDisplay.dp2px(120), LocalDisplay.dp2px(120));
                    // isDiss controls both back-key cancel and outside-touch cancel. These
                    // settings are fixed when the dialog is created.
                    mDialog.setCancelable(isDiss);
                    mDialog.setCanceledOnTouchOutside(isDiss);
                    if(! ((Activity) context).isFinishing()) {
                        mDialog.show();
                    }
                }else {
                    // A hidden but existing dialog is shown again with its original cancel
                    // settings. The isDiss value of this call is ignored.
                    if(! ((Activity) context).isFinishing()) {
                        mDialog.show();
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Unlike showDialog, this does nothing when any dialog already exists, even a hidden one, and
     * it does not check whether the activity is finishing.
     */
    public void showLoadingDialog(Context context, boolean isDiss) {
        //加载弹框
        if (mDialog == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View menuView = layoutInflater.inflate(R.layout.dlg_common_loading, null);
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
            mDialog = new Dialog(context, R.style.Theme_dialog);
            mDialog.setContentView(menuView);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            mDialog.getWindow().setLayout(LocalDisplay.dp2px(120), LocalDisplay.dp2px(120));
            // Only back-key cancel is set from isDiss; outside-touch behaviour is left to the
            // dialog theme.
            mDialog.setCancelable(isDiss);
            mDialog.show();
        }
    }
}
