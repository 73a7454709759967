/*
 * Builds a calendar panel in code: a title bar with left and right arrows, a week bar, and a
 * HealthDateView month grid, all sharing one Delegate that holds the current month. An arrow tap
 * moves the delegate's month, refreshes the title and grid, and then reports the new current date
 * to the listener. Day taps and title taps are forwarded to the listener unchanged. The panel
 * starts GONE, and visibleCanlendar(true) refreshes the title and grid before showing it.
 */
package com.quatevex.szycalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.szycalendar.common.Delegate;
import com.quatevex.szycalendar.date.HealthDateView;
import com.quatevex.szycalendar.date.base.BaseDateView;
import com.quatevex.szycalendar.inner.CalendarClickListener;
import com.quatevex.szycalendar.utils.DensityUtils2;
import com.quatevex.szycalendar.week.BaseWeekBar;

import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar that drops down from the screen's tool bar (hidden until visibleCanlendar(true)):
 * a title bar with the month and arrows to the months before and after, the week bar, and the
 * month grid (the health checks' grid). It keeps its state in the Delegate and tells the listener
 * of arrow, title and day taps.
 */
public class CalendarView extends LinearLayout {

    /**
     * Shared by the week bar and the grid; getDelegate exposes it, so callers can change the month
     * before the panel is shown.
     */
    private final Delegate delegate = new Delegate();
    private final TextView titleView;
    private final BaseDateView dateView;
    private CalendarClickListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 44 dp in pixels, used for the arrows' squares and the title's height; at density 2.0 it
        // is 88 px.
        int barHeight = DensityUtils2.dp2px(context, 44);

        LinearLayout monthBar = new LinearLayout(context);
        monthBar.setOrientation(HORIZONTAL);
        monthBar.setGravity(Gravity.CENTER_VERTICAL);
        // A single-angle quotation mark serves as the left arrow.
        TextView left = arrow(context, "\u2039");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setTextSize(16);
        TextView right = arrow(context, "\u203a");
        monthBar.addView(left, new LayoutParams(barHeight, barHeight));
        // Zero width with weight 1 lets the title fill the space between the two square arrows.
        monthBar.addView(titleView, new LayoutParams(0, barHeight, 1f));
        monthBar.addView(right, new LayoutParams(barHeight, barHeight));
        addView(monthBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        BaseWeekBar weekBar = new BaseWeekBar(context);
        // The week bar reads the same delegate as the grid.
        weekBar.setup(delegate);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        dateView = new HealthDateView(context);
        addView(dateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Passes the tapped day to the listener as a Date; if no listener is set, the tap is
        // dropped.
        dateView.setup(delegate, new BaseDateView.OnDaySelectedListener() {
            @Override
            public void onDaySelected(Calendar day) {
                if (listener != null) {
                    listener.onDayClick(day.getTime());
                }
            }
        });

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month moves before the listener runs, so the listener gets the new month's
                // current date.
                moveMonth(-1);
                if (listener != null) {
                    listener.onLeftRowClick(dateView, delegate.getCurrentDate());
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
                if (listener != null) {
                    listener.onRightRowClick(dateView, delegate.getCurrentDate());
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick();
                }
            }
        });
        // Sets the title once while building, so it is correct even before the panel is first
        // shown.
        updateTitle();
        setVisibility(GONE);
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public BaseDateView getDateView() {
        return dateView;
    }

    public void setOnCalendarClickListener(CalendarClickListener listener) {
        this.listener = listener;
    }

    public boolean isVisibleMenu() {
        return getVisibility() == VISIBLE;
    }

    /** Opens (showing the delegate's current month) or closes the calendar. */
    public void visibleCanlendar(boolean visible) {
        if (visible) {
            updateTitle();
            // Refreshing on open picks up any delegate change made while hidden, such as one made
            // through getDelegate.
            dateView.refresh();
        }
        setVisibility(visible ? VISIBLE : GONE);
    }

    private void moveMonth(int offset) {
        // Arrow taps pass -1 or +1.
        delegate.moveCurrentMonth(offset);
        updateTitle();
        dateView.refresh();
    }

    private void updateTitle() {
        // The month is zero-padded to two digits, so a month value of 3 prints as 03.
        titleView.setText(String.format(Locale.getDefault(), "%d-%02d",
                delegate.getCurrentYear(), delegate.getCurrentMonth()));
    }

    /**
     * Shared style for both arrow labels.
     */
    private static TextView arrow(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(22);
        view.setTextColor(Color.parseColor("#FF666666"));
        return view;
    }
}
