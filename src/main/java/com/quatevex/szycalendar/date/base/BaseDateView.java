/*
 * Builds a fixed grid of 42 day cells once and, on each refresh, fills it from the delegate's
 * month on show. Cells before the 1st and after the last day are blanked and disabled; the others
 * get a day number, the plain or selected look and then decorateDay. Each cell's Calendar is kept
 * in a parallel array so a tap can look its day up; the tap stores the selection in the delegate,
 * redraws, then tells the listener. Nothing shows until setup supplies the delegate.
 */
package com.quatevex.szycalendar.date.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.szycalendar.common.Delegate;
import com.quatevex.szycalendar.utils.DensityUtils2;

import java.util.Calendar;

/**
 * The month grid of the calendar: six weeks of seven days (Sunday first) for the delegate's current
 * month; days of other months stay blank, the selected day is highlighted, and a tap selects a day
 * and tells the listener. Subclasses mark days in decorateDay.
 */
public class BaseDateView extends LinearLayout {

    /** Told of the day the user tapped. */
    public interface OnDaySelectedListener {
        void onDaySelected(Calendar day);
    }

    /**
     * Six rows cover any month: a 31-day month starting on Saturday needs 6 leading blanks plus 31
     * days, 37 cells, more than five rows hold.
     */
    private static final int WEEKS = 6;
    private static final int DAYS = 7;

    private final TextView[] cells = new TextView[WEEKS * DAYS];
    /**
     * Parallel to cells by index week * 7 + day; null marks a blank cell.
     */
    private final Calendar[] cellDays = new Calendar[WEEKS * DAYS];
    private Delegate delegate;
    private OnDaySelectedListener listener;

    public BaseDateView(Context context) {
        this(context, null);
    }

    public BaseDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int height = DensityUtils2.dp2px(context, 40);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int day = 0; day < DAYS; day++) {
                // Captured by the click listener, so a cell is looked up in cellDays at tap time
                // and means whichever day the last refresh put there.
                final int index = week * DAYS + day;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCellClick(index);
                    }
                });
                cells[index] = cell;
                // Zero width with weight 1 splits each row into seven equal columns.
                row.addView(cell, new LayoutParams(0, height, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Until this runs, refresh returns early and taps are ignored, so the grid stays empty.
     */
    public void setup(Delegate delegate, OnDaySelectedListener listener) {
        this.delegate = delegate;
        this.listener = listener;
        refresh();
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /** Lays the delegate's current month out again. */
    public void refresh() {
        if (delegate == null) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(delegate.getCurrentYear(), delegate.getCurrentMonth() - 1, 1);
        // DAY_OF_WEEK counts from SUNDAY = 1, so the offset is the number of leading blanks: a
        // month starting on Wednesday (4) gives 3, and cell 3 shows the 1st.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                cellDays[i] = null;
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setEnabled(false);
                continue;
            }
            // Each cell gets its own clone; a shared Calendar would leave every cell holding the
            // last day set.
            Calendar day = (Calendar) first.clone();
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cellDays[i] = day;
            cell.setEnabled(true);
            cell.setText(String.valueOf(dayOfMonth));
            // All three fields must match, so the highlight appears only in the month that holds
            // the selection.
            boolean selected = delegate.getSelectYear() == day.get(Calendar.YEAR)
                    && delegate.getSelectMonth() == day.get(Calendar.MONTH) + 1
                    && delegate.getSelectDay() == dayOfMonth;
            // Cells are reused across months, so the plain look is reset on each one; decorateDay
            // runs last so a subclass's marks win.
            cell.setTextColor(selected ? Color.WHITE : Color.parseColor("#FF333333"));
            cell.setBackgroundColor(selected ? Color.parseColor("#FF4A90E2") : Color.TRANSPARENT);
            decorateDay(cell, day, selected);
        }
    }

    /** Marks a day of the month (called after the plain look is set). */
    protected void decorateDay(TextView cell, Calendar day, boolean selected) {
    }

    private void onCellClick(int index) {
        Calendar day = cellDays[index];
        if (day == null || delegate == null) {
            return;
        }
        // The selection is stored and redrawn before the listener runs, so the listener sees the
        // delegate already updated.
        delegate.select(day);
        refresh();
        if (listener != null) {
            listener.onDaySelected(day);
        }
    }
}
