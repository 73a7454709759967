/*
 * Hour and minute wheels inside a root view, with an optional text view R.id.tv_time2 echoing the
 * choice as HH:mm. The constructor stores the allowed range. selectTime builds both wheels,
 * chooses the initial items and adds listeners that refresh the text on every change. The hour
 * item is the hour minus minHour. The minute item is the minute, offset by minMinute only while
 * the first hour is selected. setTime, getHour and getMinute rely on the wheels that selectTime
 * finds.
 */
package com.bridarex.widget.mypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class TimePicker {
    private View rootView;

    /**
     * When false, updateTimeText writes nothing; set it before selectTime to also suppress the
     * first write at the end of applyTime.
     */
    private boolean showTimeText = true;

    private Context context;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private int minHour;
    private int minMinute;
    private int maxHour;
    private int maxMinute;

    public int selectedOption;

    public TimePicker(Context context, View rootView, int minHour, int minMinute, int maxHour, int maxMinute) {
        this.minHour = minHour;
        this.minMinute = minMinute;
        this.maxHour = maxHour;
        this.maxMinute = maxMinute;
        this.context = context;
        this.rootView = rootView;
        setRootView(rootView);
    }

    /**
     * 设置是否显示时间文本
     */
    public void setTimeTextEnabled(boolean enabled){
        showTimeText = enabled;
    }

    public void resumeWheels() {
        if (hourWheel != null) {
            hourWheel.onResume();
        }
        if (minuteWheel != null) {
            minuteWheel.onResume();
        }
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * 设置初始时间
     */
    @SuppressLint("SimpleDateFormat")
    public void setTime(String timeString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(timeString));
            // With minHour 8, a string holding 09:30 selects hour item 1 and minute item 30; parse
            // errors are printed and the wheels keep their items.
            hourWheel.setCurrentItem(cal.get(Calendar.HOUR_OF_DAY) - minHour);
            minuteWheel.setCurrentItem(cal.get(Calendar.MINUTE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择初始时间并初始化wheel和文本显示
     */
    public void selectTime(int hour, int minute) {
        try {
            applyTime(hour, minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The start time is out of range if the hour is outside minHour..maxHour, or if it sits on a
     * boundary hour with the minute past that boundary. For the range 08:30–18:00, 08:15 is out,
     * and both wheels then select item 0.
     */
    private void applyTime(int initialHour, int initialMinute) {
        // 检查时间是否在范围内
        boolean resetToDefault = initialHour < minHour || (initialHour == minHour && initialMinute < minMinute)
                || initialHour > maxHour || (initialHour == maxHour && initialMinute > maxMinute);

        // 小时wheel
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        ArrayList<String> hours = new ArrayList<>();
        // One entry per hour, both ends included: minHour 8 and maxHour 18 give 11 items, "08 时"
        // to "18 时".
        for (int i = minHour; i <= maxHour; i++) {
            hours.add(String.format("%02d", i) + " 时");
        }
        hourWheel.setViewAdapter(new WheelArrayAdapter(context, hours));
        if (resetToDefault) {
            hourWheel.setCurrentItem(0);
        } else {
            hourWheel.setCurrentItem(initialHour - minHour);
        }
        hourWheel.setCyclic(true);

        // 分钟wheel
        minuteWheel = (WheelView) rootView.findViewById(R.id.minute);
        ArrayList<String> minutes = new ArrayList<>();
        // The minute list always holds 60 entries, 00 to 59, whatever minMinute and maxMinute are.
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i) + " 分");
        }
        minuteWheel.setViewAdapter(new WheelArrayAdapter(context, minutes));
        if (resetToDefault) {
            minuteWheel.setCurrentItem(0);
        } else {
            // In the first hour the item is the minute minus minMinute, which getMinute adds back:
            // with minMinute 30, 08:45 selects item 15, read back as 15 + 30 = 45.
            if (initialHour == minHour) {
                minuteWheel.setCurrentItem(initialMinute - minMinute);
            } else {
                minuteWheel.setCurrentItem(initialMinute);
            }

        }

        minuteWheel.setCyclic(true);

        // 小时滚动监听
        OnWheelChangedListener hourChangeListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateTimeText();
            }
        };
        hourWheel.addChangingListener(hourChangeListener);
        // 分钟滚动监听
        OnWheelChangedListener minuteChangeListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateTimeText();
            }
        };
        minuteWheel.addChangingListener(minuteChangeListener);

        // Writes the text once for the initial selection, since the listeners were attached after
        // the items were set.
        updateTimeText();
    }

    private void updateTimeText() {
        if (showTimeText) {
            TextView timeText = (TextView) rootView.findViewById(R.id.tv_time2);
            timeText.setText(String.format(Locale.CHINA, "%02d:%02d", getHour(), getMinute()));
        }
    }

    public int getHour() {
        // Wheel index plus minHour: with minHour 8, item 3 is 11.
        return hourWheel.getCurrentItem() + minHour;
    }

    public int getMinute() {
        return hourWheel.getCurrentItem() == 0 ? minuteWheel.getCurrentItem() + minMinute : minuteWheel.getCurrentItem();
    }

    public String getTimeText() {
        String text = null;
        try {
            // Returns null instead of text when the format call throws, for example before
            // selectTime has found the wheels.
            text = String.format(Locale.CHINA, "%02d:%02d", getHour(), getMinute());
        }catch (Exception e){
            e.printStackTrace();
        }
        return text;
    }
}
