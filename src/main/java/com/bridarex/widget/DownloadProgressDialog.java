package com.bridarex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.view.CircleBarView;

public class DownloadProgressDialog {

    private Dialog dialog;
    private CircleBarView progressView;
    private TextView progressText;
    private TextView messageText;

    /**
     * Dismisses the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so the next show builds a new dialog.
            dialog = null;
        }
    }

    /**
     * @return true if the dialog is showing
     */
    public boolean isShowing() {
        // With no dialog the call throws and false is returned.
        try {
            return dialog.isShowing();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Updates the progress bar.
     *
     * @param progress
     * @param total
     */
    public void updateProgress(int progress, int total) {
        try {
            if (dialog != null && progressView != null) {
                // Percentage of total: 30 of 120 gives 25. progress * 100 is long math, so
                // large byte counts fit. A total of 0 throws nothing: float division gives
                // infinity, cast to Integer.MAX_VALUE, or NaN, cast to 0.
                int curprogress = (int) ((float) (progress * 100L) / total);
                progressView.setCurPrograss(curprogress);
                if (progressText!=null) {
                    progressText.setText(curprogress + "%");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Treats progress as already a percentage.
     */
    public void updateProgress(int progress) {
        updateProgress(progress, 100);
    }

    /**
     * Shows the dialog with the default download message.
     *
     * @param ctx
     */
    public void show(Context ctx) {
        showWithKeyListener(ctx,ctx.getResources().getString(R.string.cirprogress_download_video_downing),null);
    }

    /**
     * Shows the dialog with the given message.
     *
     * @param ctx
     * @param message
     */
    public void show(Context ctx, String message) {
        showWithKeyListener(ctx,message,null);
    }

    public void showWithKeyListener(Context ctx, String message, DialogInterface.OnKeyListener listener) {
        try {
            // Only builds while no dialog exists, so later calls keep the first message and
            // listener.
            if (dialog == null) {
                View layout = LayoutInflater.from(ctx).inflate(R.layout.dlg_upload_progress2, null);
                progressView = (CircleBarView) layout.findViewById(R.id.seekCircle);
                progressText = (TextView) layout.findViewById(R.id.tv_upload);
                messageText = (TextView) layout.findViewById(R.id.tv_msg);
                progressView.setCurPrograss(0);
                dialog = new Dialog(ctx, R.style.dialog_bg_trans);
                dialog.setContentView(layout);
                dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                // Not cancelable, so the back key reaches only the given listener.
                dialog.setCancelable(false);
                dialog.setOnKeyListener(listener);
                messageText.setText(message);
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
