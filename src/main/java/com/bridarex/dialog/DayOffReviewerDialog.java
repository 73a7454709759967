/*
 * Shows a dialog anchored to the bottom of the screen, holding a wheel picker of reviewers, and
 * reports the choice to a registered SelectListener. showReviewerPicker inflates the layout and
 * builds the wheel at selIndex. It sends the cancel and submit buttons to one shared click
 * handler, then creates and shows the dialog. The dialog and picker fields are replaced on every
 * call.
 */
package com.bridarex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff.entity.DayOffReviewerBean;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.WheelMainDayOffAuditteacher;

import java.util.ArrayList;

/**
 * 审核人Picker
 */

public class DayOffReviewerDialog {
    private Activity activity;
    private Dialog dialog;
    private WheelMainDayOffAuditteacher reviewerPicker;
    private SelectListener selectListener;

    public DayOffReviewerDialog(Activity activity){
        this.activity = activity;
    }

    public void setSelectListener(SelectListener selectListener){
        this.selectListener = selectListener;
    }

    /**
     * 显示审核人Picker
     */
    public void showReviewerPicker(ArrayList<DayOffReviewerBean> contactBeans, int selIndex){
        // Any exception during setup is caught and printed. In that case no dialog is shown and no
        // callback is made.
        try {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.timepicker_gc, null);
            TextView textView = (TextView) contentView.findViewById(R.id.gc);
            textView.setText(R.string.dayoff_apply_sel_reviewer);
            final PickerConfig config = new PickerConfig(activity);
            reviewerPicker = new WheelMainDayOffAuditteacher(activity,contentView,selIndex,contactBeans);
            // The height from PickerConfig is assigned before init() is called on the picker.
            reviewerPicker.screenheight = config.getHeight();
            reviewerPicker.init();
            reviewerPicker.setCurrentItem(selIndex);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both buttons reach this handler. Only submit, and only with a listener
                        // set, reports the picker's selection; cancel just closes the dialog. The
                        // handler reads the dialog field, so it closes the most recently shown
                        // dialog.
                        if(v.getId() == R.id.submit && selectListener != null){
                            selectListener.onSelected(reviewerPicker.getSelectedAuditName());
                        }
                        dialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            contentView.findViewById(R.id.cancel).setOnClickListener(onClickListener);
            contentView.findViewById(R.id.submit).setOnClickListener(onClickListener);
            dialog = new Dialog(activity, R.style.Theme_dialog);
            dialog.setContentView(contentView);
            WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
            // Anchors the window to the bottom at PickerConfig's width and applies the
            // anim_dlg_updown window animation.
            localLayoutParams.gravity = Gravity.BOTTOM;
            localLayoutParams.width = config.getWidth();
            dialog.getWindow().setAttributes(localLayoutParams);
            dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 审核人选择监听
     */
    public interface SelectListener{
        /**
         * Receives the value from the picker's getSelectedAuditName() when submit is pressed.
         */
        void onSelected(int position);
    }

}
