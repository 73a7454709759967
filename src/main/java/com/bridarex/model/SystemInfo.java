/*
 * Holds one notice-board record and turns its createtime into display text: getCreatetime_day
 * gives a today or yesterday label or the date part, and getCreatetime_time gives the text from
 * the first space on.
 */
package com.bridarex.model;

import android.annotation.SuppressLint;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述:系统布告栏对象
 */
public class SystemInfo implements KeepClass, Serializable {
    private String rid;
    private String msgtext;
    private String createtime;
    private int msgid;
    private SystemInfoLatest.Operator operatorinfo;
    private SystemInfoLatest.Operator targetinfo;

    /**
     * Each instance keeps its own date-only formatter; parse reads the date at the start of
     * createtime and ignores a trailing time.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(String msgtext) {
        this.msgtext = msgtext;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public SystemInfoLatest.Operator getOperatorinfo() {
        return operatorinfo;
    }

    public void setOperatorinfo(SystemInfoLatest.Operator operatorinfo) {
        this.operatorinfo = operatorinfo;
    }

    public SystemInfoLatest.Operator getTargetinfo() {
        return targetinfo;
    }

    public void setTargetinfo(SystemInfoLatest.Operator targetinfo) {
        this.targetinfo = targetinfo;
    }


    public String getCreatetime_day() {
        // createtime must be non-null; by default the result is its text before the first space,
        // the yyyy-MM-dd part when a time follows.
        String currentTime = createtime;
        if (createtime.contains(" ")) {
            currentTime = createtime.substring(0, createtime.indexOf(" "));
        }
        try {
            // The whole createtime is parsed, which works because the date-only pattern stops
            // after the day; the time of day is dropped, so msgTime is local midnight of that day.
            Date msgDate = sdf.parse(createtime);
            long msgTime = msgDate.getTime();
            Date date = new Date(System.currentTimeMillis());

            // Subtracts the elapsed milliseconds, seconds, minutes and hours to reach local
            // midnight. At 15:30:20 this removes (20 + 1800 + 54000) * 1000 = 55,820,000 ms plus
            // the milliseconds.
            long currentDate = date.getTime() - date.getTime() % 1000 - ((date.getSeconds() + date.getMinutes() * 60) + (date.getHours() * 3600)) * 1000;
            // Both values are local midnights, so diff is normally a whole number of days, one day
            // being 86,400,000 ms.
            long diff = currentDate - msgTime;

            // For a diff in [0, 1 day) the label is today, and for [1 day, 2 days) it is
            // yesterday. A negative diff, or two days or more, keeps the date text.
            if (diff < 2 * 1000 * 60 * 60 * 24) {
                if (diff >= 1000 * 60 * 60 * 24) {
                    //昨天
                    currentTime = SBApplication.getInstance().getString(R.string.yesterday);
                } else if (diff >= 0) {
                    //今天
                    currentTime = SBApplication.getInstance().getString(R.string.today);
                }
            }
        } catch (Exception e) {
            // A parse failure leaves the date text from before the first space as the result.
            e.printStackTrace();
        }
        return currentTime;
    }

    public String getCreatetime_time() {
        // The result keeps the leading space, giving " 12:30" for a time of 12:30, and is empty
        // when createtime holds no space.
        return createtime.contains(" ") ? createtime.substring(createtime.indexOf(" ")) : "";
    }
}
