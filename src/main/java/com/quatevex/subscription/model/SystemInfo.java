/*
 * Model of one historical system message: ids, text, a create-time string and two
 * SystemInfoLatest.Operator records. Two derived getters split createtime at its first space. One
 * turns the date part into a localized today or yesterday label relative to local midnight, and
 * the other returns the time part.
 */
package com.quatevex.subscription.model;

import android.annotation.SuppressLint;

import com.quatevex.subscription.R;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统历史消息时返回的模型
 *
 */
@SuppressWarnings("serial")
public class SystemInfo implements Serializable {
    
    /**
     * 申请关系的id
     */
    private String rid;
    /**
     * 申请\通知类型
     */
    private String msgtext;
    /**
     * 创建时间
     */
    private String createtime;
    /**
     * 消息类型
     */
    private int msgid;
    /**
     * 申请人的个人信息
     */
    private SystemInfoLatest.Operator operatorinfo;
    /**
     * 使用对象
     */
    private SystemInfoLatest.Operator targetinfo;
    /**
     * Lint is silenced for the locale-less formatter. Each instance owns its own SimpleDateFormat,
     * and because the field is not transient it is serialized with the object.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public SystemInfo() {

    }

    public String getRid() {
        return rid;
    }

    public void setRid(String mRid) {
        this.rid = mRid;
    }

    public String getMsgtext() {
        return msgtext;
    }

    public void setMsgtext(String mMsgtext) {
        this.msgtext = mMsgtext;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String mCreatetime) {
        this.createtime = mCreatetime;
    }

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int mMsgid) {
        this.msgid = mMsgid;
    }

    public SystemInfoLatest.Operator getOperatorinfo() {
        return operatorinfo;
    }

    public void setOperatorinfo(SystemInfoLatest.Operator mOperatorinfo) {
        this.operatorinfo = mOperatorinfo;
    }

    public SystemInfoLatest.Operator getTargetinfo() {
        return targetinfo;
    }

    public void setTargetinfo(SystemInfoLatest.Operator mTargetinfo) {
        this.targetinfo = mTargetinfo;
    }
    
    public String getCreatetime_day() {
        // createtime must be non-null, because contains runs before the try block. resu falls back
        // to the text before the first space.
        String resu = createtime;
        if (createtime.contains(" "))
            resu = createtime.substring(0,createtime.indexOf(" "));
        try {
            // Parses the full string. SimpleDateFormat.parse stops after the pattern, so a
            // trailing ' HH:mm' is ignored and the result is midnight of that day. On a parse
            // failure resu stays as the date part.
            Date date = sdf.parse(createtime);
            long longMSec = date.getTime();
            
            // 今天零点的时间戳
            Date curDate = new Date(System.currentTimeMillis());
            // Milliseconds, seconds, minutes and hours are subtracted, so longNow is local midnight.
            long longNow = curDate.getTime() - curDate.getTime() % 1000 - ((curDate.getSeconds() 
                    + curDate.getMinutes() * 60 
                    + curDate.getHours() * 3600) * 1000);
            longMSec = longNow - longMSec;
            // 2 * 24 * 3600 * 1000 = 172,800,000 fits in an int. Today gives 0, counted as today.
            // Yesterday gives 86,400,000, counted as yesterday. Later dates go negative and keep
            // the date part.
            if (longMSec >= 0 && longMSec < 2 * 24 * 3600 * 1000) {
                if (longMSec >= 24 * 3600 * 1000)
                    resu = ParentSchoolUtils.getContext().getString(R.string.yesterday);
                else
                    resu = ParentSchoolUtils.getContext().getString(R.string.today);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resu;
    }
    public String getCreatetime_time() {
        // Keeps the leading space, so 'yyyy-MM-dd HH:mm' gives ' HH:mm'. Without a space it
        // returns an empty string, and a null createtime throws.
        return createtime.contains(" ")?createtime.substring(createtime.indexOf(" ")):"";
    }
    
}
