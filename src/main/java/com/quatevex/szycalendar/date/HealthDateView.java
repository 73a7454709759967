package com.quatevex.szycalendar.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quatevex.szycalendar.bean.CalendarDay;
import com.quatevex.szycalendar.date.base.BaseDateView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The month grid of the health checks: the days that have a check are marked by their status
 * (0, 1, or 2 for any other) in a colour each.
 */
public class HealthDateView extends BaseDateView {

    private static final int[] STATUS_COLORS = {
            Color.parseColor("#FF4CAF50"), Color.parseColor("#FFFF9800"), Color.parseColor("#FF9E9E9E")};

    private final Map<String, Integer> statusByDate = new HashMap<>();

    public HealthDateView(Context context) {
        super(context);
    }

    public HealthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The checks of the month asked for (strDate): each day's status, by its "yyyy-MM-dd" date. */
    public void pushData(String strDate, List<CalendarDay> days) {
        if (days != null) {
            for (CalendarDay day : days) {
                if (day != null && day.getDate() != null) {
                    statusByDate.put(day.getDate(), day.getStatus());
                }
            }
        }
        refresh();
    }

    public void clearHealthData() {
        statusByDate.clear();
        refresh();
    }

    @Override
    protected void decorateDay(TextView cell, Calendar day, boolean selected) {
        String key = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        Integer status = statusByDate.get(key);
        if (status != null && !selected) {
            int index = status >= 0 && status < STATUS_COLORS.length ? status : STATUS_COLORS.length - 1;
            cell.setTextColor(STATUS_COLORS[index]);
        }
    }
}
