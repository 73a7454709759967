/*
 * Opens a bottom-anchored dialog with a wheel of class names and reports the chosen index to a
 * listener. show inflates the shared picker layout, sets the title, builds a ClassWheelPicker on
 * that view and preselects the index it is given, then wires cancel and submit and sizes the
 * window from PickerConfig. The listener, if any, is read only at submit time, so it can be set
 * before or after show.
 */
package com.bridarex.school.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.model.ClassListBean;
import com.bridarex.school.ui.views.ClassWheelPicker;
import com.bridarex.widget.mypicker.PickerConfig;

import java.util.List;

public class ClassListDialog {

    private Dialog dialog;
    private SelectListener listener;
    private Activity activity;

    private ClassWheelPicker classPicker;

    public ClassListDialog(Activity activity) {
        this.activity = activity;
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * selClassIndex is a position in classList, and the same list order defines the wheel
     * positions.
     */
    public void show(List<ClassListBean> classList,int selClassIndex) {
        try {
            // The layout is inflated without a parent, and the dialog then takes ownership of it
            // through setContentView.
            View view = LayoutInflater.from(activity).inflate(R.layout.timepicker_grade, null);
            ((TextView) view.findViewById(R.id.gc)).setText(R.string.select_class);

            final PickerConfig pickerConfig = new PickerConfig(activity);

            classPicker = new ClassWheelPicker(activity, view, selClassIndex,classList);
            classPicker.pickerHeight = pickerConfig.getPickerHeight();
            // safeInit must run before setSelectedIndex, because the wheel view is looked up and
            // given its adapter only inside init.
            classPicker.safeInit();
            classPicker.setSelectedIndex(selClassIndex);


            // Both buttons share one listener: submit passes the current wheel index to the
            // listener and then dismisses, while cancel only dismisses.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v.getId() == R.id.submit) { //Submit the selected index
                            if (listener != null) {
                                listener.onSelected(classPicker.getSelectedIndex());
                            }
                        }
                        // dialog is assigned further down in show, before the dialog is shown, so
                        // it is set by the time any button can be clicked.
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            view.findViewById(R.id.cancel).setOnClickListener(clickListener);
            view.findViewById(R.id.submit).setOnClickListener(clickListener);

            dialog = new Dialog(activity, R.style.Theme_dialog);
            dialog.setContentView(view);

            // The window is pinned to the bottom edge with the width from PickerConfig, and slides
            // using the anim_dlg_updown animation.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = pickerConfig.getPickerWidth();
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface SelectListener {
        void onSelected(int sel);
    }
}
