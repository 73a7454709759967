/*
 * Bottom-sheet picker for a date and a time of day, with two tabs that switch between a date pane
 * and a time pane. initViews styles the tabs with the date tab active, wires cancel and submit,
 * and positions the window. setupPickers then builds both pickers over the same content view and
 * must be called before submit can report anything. Submit closes the dialog and passes the
 * formatted date, a space and the time text as one string.
 */
package com.bridarex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.mypicker.TimePicker;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.quatevex.common.utils.DisplayUtils;

import java.util.Calendar;

public class PickDateTimeDialog2 extends BaseDialog2 {
    public PickDateTimeDialog2(Context context) {
        super(context);
    }

    private YearMonthDayPicker datePicker;
    private TimePicker timePicker;
    private OnPickListener listener;
    private TextView cancelView, submitView;
    private TextView dateTab;
    private TextView timeTab;
    private View ymdView;
    private View hmView;

    @Override
    protected int getLayoutId() {
        return R.layout.timepicker_dynamic_act2;
    }

    @Override
    protected void initViews() {
        cancelView = (TextView)findViewById(R.id.cancel);
        submitView = (TextView)findViewById(R.id.submit);
        ymdView = findViewById(R.id.view_ymd);
        hmView = findViewById(R.id.view_hm);
        dateTab = (TextView)findViewById(R.id.tv_time);
        // The date pane starts as the active tab, so the date tab gets the pressed background and
        // selected text color while the time tab gets the plain style.
        dateTab.setBackgroundResource(R.drawable.segment_radio_left_press);
        dateTab.setTextColor(Color.parseColor("#FFFFFFFF"));
        dateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already active tab does nothing; otherwise the two tabs swap their
                // pressed and plain styles, this pane is shown and the other is hidden.
                if (ymdView.getVisibility() != View.VISIBLE) {
                    dateTab.setTextColor(Color.parseColor("#FFFFFFFF"));
                    dateTab.setBackgroundResource(R.drawable.segment_radio_left_press);
                    timeTab.setTextColor(Color.parseColor("#ff0780c1"));
                    timeTab.setBackgroundResource(R.drawable.segment_radio_right);
                    hmView.setVisibility(View.GONE);
                    ymdView.setVisibility(View.VISIBLE);
                }
            }
        });

        timeTab = (TextView)findViewById(R.id.tv_time2);
        timeTab.setBackgroundResource(R.drawable.segment_radio_right);
        timeTab.setTextColor(Color.parseColor("#ff0780c1"));
        timeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hmView.getVisibility() != View.VISIBLE) {
                    dateTab.setTextColor(Color.parseColor("#ff0780c1"));
                    dateTab.setBackgroundResource(R.drawable.segment_radio_left);
                    timeTab.setTextColor(Color.parseColor("#FFFFFFFF"));
                    timeTab.setBackgroundResource(R.drawable.segment_radio_right_press);
                    ymdView.setVisibility(View.GONE);
                    hmView.setVisibility(View.VISIBLE);
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so anything the listener opens
                // appears after this dialog has closed.
                dismiss();
                // Only datePicker is checked; setupPickers creates it and timePicker together, so
                // both are null or both are set.
                if (listener != null && datePicker != null) {
                    listener.onPickDataTime(datePicker.getFormattedDate() + " " + timePicker.getTimeText());
                }
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DisplayUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    public void setupPickers(Calendar startCalendar, Calendar endCalendar, String currentdate) {
        // Months are 0-based in Calendar, so one is added; a start in January is passed as month
        // 1.
        datePicker = new YearMonthDayPicker(context, getContentView(), startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH),
                endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar = Calendar.getInstance();
        // The date picker starts on today, and a non-empty currentdate replaces that.
        datePicker.selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        if (!TextUtils.isEmpty(currentdate)) {
            datePicker.setDate(currentdate);
        }

        // The time wheel spans 0:00 to 23:59 and starts on the current hour and minute; a
        // non-empty currentdate is also handed to setTime, so the same string sets both date and
        // time.
        timePicker = new TimePicker(context, getContentView(), 0, 0, 23, 59);
        timePicker.selectTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        if (!TextUtils.isEmpty(currentdate)) {
            timePicker.setTime(currentdate);
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public interface OnPickListener {
        public void onPickDataTime(String ymd);
    }
}
