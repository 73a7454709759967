/*
 * Shows a bottom-anchored dialog with a wheel of reviewer names and reports the chosen index. Each
 * call to show inflates a fresh layout, builds a new ReviewerWheelPicker over the reviewer list,
 * selects selPos, and wires the cancel and submit buttons to one listener. The index passed to
 * onSelected is the wheel position, which matches the position in the reviewers list because the
 * picker adds names in list order.
 */
package com.bridarex.dayoff_mvp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffReviewerBean;
import com.bridarex.widget.mypicker.PickerConfig;

import java.util.ArrayList;

/**
 * 请假审核人选择弹框
 */
public class DayOffReviewerDialog {
    private Dialog dialog;
    private Activity activity;
    private ReviewerWheelPicker picker;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private SelectListener selectListener;

    public interface SelectListener{
        public void onSelected(int pos);
    }

    public DayOffReviewerDialog(Activity a) {
        this.activity = a;
    }

    /**
     * Any exception while building or showing is printed and swallowed, so on failure no dialog
     * appears and the caller is not told.
     */
    public void show(ArrayList<DayOffReviewerBean> reviewers, int selPos) {
        try {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.timepicker_gc, null);
            TextView tipView = (TextView)contentView.findViewById(R.id.gc);
            tipView.setText(R.string.dayoff_apply_sel_reviewer);
            PickerConfig config = new PickerConfig(activity);
            picker = new ReviewerWheelPicker(activity, contentView, selPos, reviewers);
            picker.initialPosition = config.getInitialPosition();
            // Binding has to come before setCurrentPosition, which uses the wheel found during
            // binding.
            picker.initWheelSafely();
            picker.setCurrentPosition(selPos);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both buttons close the dialog; only submit reports the position, and
                        // only when a listener is set.
                        if (v.getId() == R.id.submit) {
                            // 确定
                            if (selectListener != null) {
                                int pos = picker.getCurrentPosition();
                                selectListener.onSelected(pos);
                            }
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            contentView.findViewById(R.id.cancel).setOnClickListener(clickListener);
            contentView.findViewById(R.id.submit).setOnClickListener(clickListener);

            dialog = new Dialog(activity, R.style.Theme_dialog);
            dialog.setContentView(contentView);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // The width comes from PickerConfig, and bottom gravity plus the up-down animation
            // make the dialog slide in as a bottom sheet.
            layoutParams.width = config.getWidth();
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
