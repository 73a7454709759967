/*
 * Date-only picker shown as a full-width bottom sheet for choosing a date within a given range.
 * setupPicker creates the YearMonthDayPicker over the content view, and until it runs submit does
 * nothing. On submit, the picker's isBeforeThisYearDate result decides whether the formatted date
 * goes to onPickDataTime or lessOneYear is called instead. The dialog stays open in both cases.
 */
package com.bridarex.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.quatevex.common.utils.DisplayUtils;

import java.util.Calendar;

public class PickDateBrithdayTimeDialog extends BaseDialog2 {
    public PickDateBrithdayTimeDialog(Context context) {
        super(context);
    }

    private YearMonthDayPicker picker;
    private Calendar calendar;
    private OnPickListener listener;
    private TextView cancelView, submitView;

    @Override
    protected int getLayoutId() {
        return R.layout.timepicker_baby;
    }

    @Override
    protected void initViews() {
        cancelView = (TextView)findViewById(R.id.cancel);
        submitView = (TextView)findViewById(R.id.submit);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a listener and a picker are required, so taps before setupPicker or without
                // a listener are ignored.
                if (listener != null && picker!=null) {
                    if (picker.isBeforeThisYearDate()) {
                        listener.onPickDataTime(picker.getFormattedDate());
                    } else {
                        listener.lessOneYear();
                    }
                }
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DisplayUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    /**
     * Calendar months start at 0, so one is added; a start calendar in March gives month 3.
     */
    public void setupPicker(Calendar startCalendar, Calendar endCalendar,String currentdate) {
        picker = new YearMonthDayPicker(context, getContentView(), startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH),
                endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar = Calendar.getInstance();
        // Today is selected first, then a non-empty currentdate overrides it; an empty or null
        // string keeps today.
        picker.selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        if (!TextUtils.isEmpty(currentdate)) {
            picker.setDate(currentdate);
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public interface OnPickListener {
        public void onPickDataTime(String time);

        public void lessOneYear();
    }
}
