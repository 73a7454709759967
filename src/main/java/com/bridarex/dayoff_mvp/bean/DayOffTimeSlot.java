/*
 * Turns a leave slot's start and end strings, each a date followed by 上午 or 下午, into clock-time
 * forms and short display labels. The normalized getters compare the start string with the end
 * string. The date-text getters cache a label from formatDateLabel on first use.
 */
package com.bridarex.dayoff_mvp.bean;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayOffTimeSlot {
    private String date;
    private String startTime;
    private String endTime;
    private String endDateText;
    private String startDateText;

    String[] weekDayNames = new String[]{"周日","周一","周二","周三","周四","周五","周六"};

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * 上午 always becomes 08:00. 下午 becomes 13:00 when start equals end, and 18:00 otherwise. For
     * example, start and end both "X下午" give a start of "X13:00".
     */
    public String getNormalizedStartTime() {
        if(TextUtils.isEmpty(startTime)){
            return startTime;
        }
        return startTime.equals(endTime) ?
                startTime.replace("上午","08:00").replace("下午","13:00") :
                startTime.replace("上午","08:00").replace("下午","18:00");
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * 下午 always becomes 18:00. 上午 becomes 11:30 when end equals start, and 08:00 otherwise, so
     * both "X上午" give an end of "X11:30".
     */
    public String getNormalizedEndTime() {
        if(TextUtils.isEmpty(endTime)){
            return endTime;
        }
        return endTime.equals(startTime)?
                endTime.replace("上午","11:30").replace("下午","18:00") :
                endTime.replace("上午","08:00").replace("下午","18:00");
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndDateText(String endDateText) {
        this.endDateText = endDateText;
    }

    /**
     * The label is built from endTime once and then kept, so a later setEndTime does not change
     * it. A null label is rebuilt on the next call.
     */
    public String getEndDateText(){
        if(TextUtils.isEmpty(endDateText)){
            endDateText = formatDateLabel(endTime);
        }
        return endDateText;
    }

    public void setStartDateText(String startDateText) {
        this.startDateText = startDateText;
    }

    public String getStartDateText(){
        if(TextUtils.isEmpty(startDateText)){
            startDateText = formatDateLabel(startTime);
        }
        return startDateText;
    }

    /**
     * Parses the text before 上午 or 下午 as yyyy-MM-dd and returns month, day, weekday name and the
     * half-day mark. Any string without 上午 is labelled 下午. Empty input or a parse failure returns
     * null.
     */
    private String formatDateLabel(String dateStr){
        if(!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateFormatStr = "";
            String timeMark = "";
            if(dateStr.contains("上午")){
                dateFormatStr = dateStr.split("上午")[0];
                timeMark = "上午";
            } else {
                dateFormatStr = dateStr.split("下午")[0];
                timeMark = "下午";
            }
            try {
                Date startDate = sdf.parse(dateFormatStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                int month = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH is zero-based
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // weekDayNames from 周日 at 0.
                int weekDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1; // Sunday starts from 0;
                return month + "月" + day + "日" + weekDayNames[weekDayIndex] + " " + timeMark;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
