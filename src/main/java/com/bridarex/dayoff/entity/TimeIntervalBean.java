/*
 * Holds a leave interval whose start and end strings carry a date followed by 上午 or 下午. It can
 * swap that half-day word for a clock time, and it builds and caches a display label of month,
 * day, weekday and half-day on first read.
 */
package com.bridarex.dayoff.entity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeIntervalBean {
    private int id;
    private String startTime;
    private String endTime;
    private String wrappedEndTime;
    private String wrappedStartTime;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday maps to 0.
     */
    String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    //把上午/下午替换为具体时刻
    public String getStartTimeStr(){
        if (TextUtils.isEmpty(startTime)){
            return startTime;
        }
        // When both ends hold the same string the interval is a single half-day: 上午 starts at
        // 08:00 and 下午 at 13:00; otherwise 下午 becomes 18:00.
        if(startTime.equals(endTime)){
            return startTime.replace("上午","08:00").replace("下午","13:00");
        }else {
            return startTime.replace("上午","08:00").replace("下午","18:00");
        }
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    //把上午/下午替换为具体时刻
    public String getEndTimeStr(){
        if (TextUtils.isEmpty(endTime)){
            return endTime;
        }
        // For a single half-day the end is 11:30 for 上午 and 18:00 for 下午; otherwise 上午 ends at
        // 08:00.
        if (endTime.equals(startTime)){
            return endTime.replace("上午","11:30").replace("下午","18:00");
        }else {
            return endTime.replace("上午","08:00").replace("下午","18:00");
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setWrappedEndTime(String wrappedEndTime) {
        this.wrappedEndTime = wrappedEndTime;
    }

    public String getWrappedEndTime() {
        // Computed on first read and cached; a null or empty value, including one set through the
        // setter, is recomputed from endTime.
        if (TextUtils.isEmpty(wrappedEndTime)) {
            wrappedEndTime = getWrapTime(endTime);
        }
        return wrappedEndTime;
    }

    public void setWrappedStartTime(String wrappedStartTime) {
        this.wrappedStartTime = wrappedStartTime;
    }

    public String getWrappedStartTime() {
        if (TextUtils.isEmpty(wrappedStartTime)) {
            wrappedStartTime = getWrapTime(startTime);
        }
        return wrappedStartTime;
    }

    /**
     * Takes the text before 上午, or before 下午 when 上午 is absent, and parses it as yyyy-MM-dd. It
     * returns month 月, day 日, the weekday name, a space and the half-day word. A string containing
     * neither word is labelled 下午, and a parse failure returns null.
     */
    private String getWrapTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String strDate = null;
        String noon = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (time.contains("上午")) {
            strDate = time.split("上午")[0];
            noon = "上午";
        } else {
            strDate = time.split("下午")[0];
            noon = "下午";
        }
        try {
            Date date = dateFormat.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH) + 1;
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return month + "月" + dayOfMonth + "日" + weeks[weekIndex] + " " + noon;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
