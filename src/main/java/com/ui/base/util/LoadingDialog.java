/*
 * Shows one download popup at a time: show builds a rounded dark panel holding a CircleProgress
 * and a text line, wraps it in a Dialog and keeps both in fields. setProgress forwards to that
 * circle until dismiss drops both fields. A second show first dismisses the earlier popup, so one
 * instance never leaves two on screen.
 */
package com.ui.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.base.CircleProgress;

/**
 * The download progress popup of the old picture and video screens: a circular progress with a
 * line of text under it. setProgress(percent) moves the circle; the key listener (Back) lets the
 * screen cancel its download.
 */
public class LoadingDialog {

    private Dialog dialog;
    private CircleProgress progress;

    public void show(Context context, String text) {
        show(context, text, null);
    }

    public void show(Context context, String text, DialogInterface.OnKeyListener onKeyListener) {
        dismiss();
        // dp truncates to whole pixels: at density 2, 16 becomes 32, and the text sits half that
        // (8dp) below the circle.
        int padding = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);
        progress = new CircleProgress(context);
        int size = dp(context, 60);
        root.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(0, padding / 2, 0, 0);
        root.addView(label);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Touching outside does not close the popup; Back goes to the key listener when one is
        // given, otherwise it cancels the dialog as a plain Dialog does.
        dialog.setCanceledOnTouchOutside(false);
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // An empty GradientDrawable paints nothing, so the default dialog frame is replaced
            // and only the rounded panel shows.
            window.setBackgroundDrawable(new GradientDrawable());
        }
        dialog.show();
    }

    /** Progress in percent (0-100). */
    public void setProgress(int percent) {
        // Before show or after dismiss there is no circle, and the call is ignored.
        if (progress != null) {
            progress.setProgress(percent);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone with its activity
            }
        }
        // Cleared even when the dismiss threw, so isShowing is false and setProgress does nothing
        // afterwards.
        dialog = null;
        progress = null;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
