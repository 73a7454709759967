/*
 * Shows a small horizontal bubble next to an anchor view with a copy button and a second button
 * that either deletes or reports, built on EasyDialog. Callers set visibility, mode, offset and
 * listener beforehand; show reads these on every call and builds a fresh dialog. A button tap
 * closes the bubble first and then calls the matching listener method. The dismissal callback
 * forwards onDismiss.
 */
package com.bridarex.parent.media.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.widget.EasyDialog;
import com.quatevex.common.Core;

public class CopyDeleReportPopup {
    private OnCopyDeletReportContentListener listener;

    private Activity activity;
    private EasyDialog dialog;

    private View anchorView;
    /**
     * Applies to both the second button and its divider; setOperateVisible(false) turns it into
     * GONE.
     */
    private int visibility = View.VISIBLE;
    private boolean report = false;
    /**
     * Passed to EasyDialog.setGravity when the bubble is built.
     */
    private int yOffset = 0;

    public static final int ACTION_COPY = 0;
    public static final int ACTION_DELETE = 1; // delete
    public static final int ACTION_REPORT = 2;// report
    public static final int ACTION_NONE = 3;

    /**
     * Set to true in show and to false when either button closes the dialog; dismiss() acts only
     * while it is true.
     */
    private boolean dialogShown = false;

    public CopyDeleReportPopup(Activity activity, View anchorView) {
        this.activity = activity;
        // This first instance only serves the isShowing check in the first call to show; each show
        // replaces it with a newly configured dialog.
        dialog = new EasyDialog(activity);
        this.anchorView = anchorView;
    }

    public void setOperateVisible(boolean isShow) {
        if (isShow) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
    }

    public void setReport(boolean isReport) {
        report = isReport;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void show() {
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialogShown = false;
                    dialog.dismiss();
                }
                if (CopyDeleReportPopup.this.listener != null) {
                    CopyDeleReportPopup.this.listener.onCopyContent();
                }
            }
        };
        // Returns if the current bubble is still on screen, so repeated calls do not stack
        // bubbles.
        if (dialog != null && dialog.getDialog().isShowing())
            return;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_subscription_tip_content_horizontal, null);
        View viewDivi = contentView.findViewById(R.id.view_divi);
        TextView tvCopy = (TextView) contentView.findViewById(R.id.tv_copy);
        TextView tvDelete = (TextView) contentView.findViewById(R.id.tv_del);
        // The report flag chooses both the label here and which listener method the button calls.
        if (report) {
            tvDelete.setText("举报");
        } else {
            tvDelete.setText("删除");
        }
        tvCopy.setOnClickListener(listener);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialogShown = false;
                    dialog.dismiss();
                }
                if (CopyDeleReportPopup.this.listener != null) {
                    if (report) {
                        CopyDeleReportPopup.this.listener.onReportContent();
                    } else {
                        CopyDeleReportPopup.this.listener.onDeletContent();
                    }
                }
            }
        });
        tvDelete.setVisibility(visibility);
        viewDivi.setVisibility(visibility);
        // Nothing is shown for a missing or finishing activity; the inflated views and listeners
        // are then discarded.
        if (activity == null || activity.isFinishing()) return;
        dialog = new EasyDialog(activity)
                .setLayout(contentView)
                .setBackgroundColor(Core.getContext().getResources().getColor(R.color.black_deep))
                .setLocationByAttachedView(anchorView)
                .setGravity(yOffset)
                .setAnimationAlphaShow(500, 0.3f, 1f)
                .setAnimationAlphaDismiss(500, 1f, 0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(Core.getContext().getResources().getColor(R.color.transparent));
        dialogShown = true;
        dialog.show();
        // The dismissal listener is attached to the new dialog, so onDismiss follows every close
        // of it, including closes triggered by the buttons.
        dialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
            @Override
            public void onDismissed() {
                if (CopyDeleReportPopup.this.listener != null) {
                    CopyDeleReportPopup.this.listener.onDismiss();
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialogShown) {
            dialog.dismiss();
        }
    }

    public void setListener(OnCopyDeletReportContentListener listener) {
        this.listener = listener;
    }

    /**
     * onCopyContent, onDeletContent or onReportContent follow a button tap after the bubble
     * closes; onDismiss comes from the dialog's dismissal callback.
     */
    public interface OnCopyDeletReportContentListener {
        void onDeletContent();

        void onReportContent();

        void onCopyContent();

        void onDismiss();
    }
}
