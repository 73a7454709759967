package com.bridarex.school.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.school.listeners.CalendarCellListener;
import com.bridarex.school.model.CalendarDay;

/**
 * One day of the attendance calendar: the day number over a small mark. The date styles (today,
 * chosen, normal) set the number; the time styles set the mark (signed dot in the day's colour,
 * leave, a red "!" for a day that needed attendance and has none, or no mark for days ahead and
 * days of other months). A tap hands the cell and its CalendarDay to the date click listener.
 */
public class DefaultCellView extends LinearLayout {

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_TODAY = 0xFF67B1E8;
    private static final int COLOR_LEAVE = 0xFFFF951D;
    private static final int COLOR_ABSENT = 0xFFFF7E56;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;

    private final TextView dateText;
    private final TextView markView;
    private CalendarDay day;
    private CalendarCellListener dateClickListener;

    public DefaultCellView(Context context) {
        this(context, null);
    }

    public DefaultCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(0, pad, 0, pad);
        dateText = new TextView(context);
        dateText.setGravity(Gravity.CENTER);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int size = dp(32);
        addView(dateText, new LayoutParams(size, size));
        markView = new TextView(context);
        markView.setGravity(Gravity.CENTER);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        markView.setTextColor(Color.WHITE);
        int mark = dp(10);
        LayoutParams markParams = new LayoutParams(mark, mark);
        markParams.topMargin = dp(2);
        addView(markView, markParams);
        markView.setVisibility(INVISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateClickListener != null && day != null) {
                    dateClickListener.onCellClick(DefaultCellView.this, day);
                }
            }
        });
    }

    public void setOnDateClickListener(CalendarCellListener listener) {
        this.dateClickListener = listener;
    }

    public void setDate(CalendarDay day) {
        this.day = day;
    }

    public CalendarDay getDate() {
        return day;
    }

    public void setTextAndColor(String text, int color) {
        dateText.setText(text);
        dateText.setTextColor(color);
    }

    /** 本日: the number in the today colour, bold, no circle. */
    public void setDateToday() {
        dateText.setBackground(null);
        dateText.setTypeface(Typeface.DEFAULT_BOLD);
        dateText.setTextColor(COLOR_TODAY);
    }

    /** The chosen day: a filled circle in the day's colour behind a white number. */
    public void setDateChoose(int color) {
        dateText.setBackground(circle(color));
        dateText.setTextColor(Color.WHITE);
    }

    /** A signed day: plain number, a dot in the day's colour. */
    public void setDateNormal(int color, CalendarDay day) {
        plainNumber(COLOR_TEXT);
        showMark(color, "");
    }

    /** A day with no attendance needed: plain number in the day's colour, no mark. */
    public void setDateNormalNoSign(int color, CalendarDay day) {
        plainNumber(color);
        markView.setVisibility(INVISIBLE);
    }

    /** 请假 */
    public void setTimeLeave() {
        plainNumber(COLOR_TEXT);
        showMark(COLOR_LEAVE, "");
    }

    /** 请假, on a day that keeps its date style (today / chosen). */
    public void setTimeLeaveKeepDateStyle() {
        showMark(COLOR_LEAVE, "");
    }

    /** Attendance needed and none recorded: a red "!". */
    public void setTimeEmpty() {
        plainNumber(COLOR_TEXT);
        showMark(COLOR_ABSENT, "!");
    }

    /** A day still ahead: greyed number, no mark. */
    public void setTimeNo() {
        plainNumber(COLOR_DISABLED);
        markView.setVisibility(INVISIBLE);
    }

    /** A day of another month: greyed number, no mark. */
    public void setTimeNoTwo() {
        plainNumber(COLOR_DISABLED);
        markView.setVisibility(INVISIBLE);
    }

    public void hideTimeNo() {
        markView.setVisibility(INVISIBLE);
    }

    private void plainNumber(int color) {
        dateText.setBackground(null);
        dateText.setTypeface(Typeface.DEFAULT);
        dateText.setTextColor(color);
    }

    private void showMark(int color, String text) {
        markView.setText(text);
        markView.setBackground(circle(color));
        markView.setVisibility(VISIBLE);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
