/*
 * Model of one system message, either received or built locally with isdefault set. Besides plain
 * accessors it derives a display date: getCreatetimeFormat compares createtime with today's
 * midnight and returns a today or yesterday label, otherwise the text after the first hyphen.
 * Nested Operator records hold the sender and target details.
 */
package com.quatevex.subscription.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;
import com.quatevex.subscription.R;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 系统消息时返回的模型
 *
 */
@SuppressWarnings("serial")
public class SystemInfoLatest implements Serializable {
    
    /**
     * Field initializers run before the constructor body, so the passed flag overrides the false
     * default.
     */
    public SystemInfoLatest(boolean mIsdefault) {
        this.isdefault = mIsdefault;
    }
    
    /**
     * Leaves isdefault false and title and readtime as empty strings. A parser that uses this
     * constructor keeps these defaults when the keys are absent.
     */
    public SystemInfoLatest() {
    }
    
    /**
     * 是否是默认信息（自己添加的,非服务器下发的）
     */
    private boolean isdefault = false;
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
     * 标题
     */
    private String title = "";
    /**
     * 是否读取 (服务器返回 1未读 0已读)(本地用时为 0未读 1已读)
     */
    private int hasread;
    /**
     * 读取时间 本地用 (yyyy-MM-dd)
     */
    private String readtime = "";
    /**
     * 消息类型
     */
    private int operatortype;
    /**
     * 申请人的个人信息
     */
    private Operator operatorinfo;
    /**
     * 使用对象
     */
    private Operator targetinfo;
    /**
     * 消息图片地址
     */
    private String msgpicurl;

    public boolean isIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean mIsdefault) {
        this.isdefault = mIsdefault;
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
    
    @SuppressLint("SimpleDateFormat")
    public String getCreatetimeFormat() {
        try {
            Date curDate = Calendar.getInstance().getTime();
            // Only hours, minutes and seconds are cleared. The leftover milliseconds vanish in the
            // integer hour division below.
            curDate.setHours(0);
            curDate.setMinutes(0);
            curDate.setSeconds(0);
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date createDate = myFormatter.parse(createtime);
            // Whole hours from the created day's midnight to today's. The same day gives 0 and the
            // previous day gives 24. Older days give more than 24 and a later date gives a
            // negative value, and both fall through to the fallback.
            long dis = (curDate.getTime() - createDate.getTime()) / (1000 * 60 * 60);
            if (dis == 0) {
                return ParentSchoolUtils.getContext().getResources().getString(R.string.today);
            } else if (dis > 0 && dis <= 24) {
                return ParentSchoolUtils.getContext().getResources().getString(R.string.yesterday);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // createtime must be non-null here, since this runs outside the try. For 'yyyy-MM-dd
        // HH:mm' it returns 'MM-dd HH:mm', and with no hyphen indexOf gives -1, so the whole
        // string comes back.
        return createtime.substring(createtime.indexOf("-") + 1, createtime.length());
    }

    public int getOperatortype() {
        return operatortype;
    }

    public void setOperatortype(int mOperatortype) {
        this.operatortype = mOperatortype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public int getHasread() {
        return hasread;
    }

    public void setHasread(int mHasread) {
        this.hasread = mHasread;
    }

    public Operator getOperatorinfo() {
        return operatorinfo;
    }

    public void setOperatorinfo(Operator mOperatorinfo) {
        this.operatorinfo = mOperatorinfo;
    }

    public Operator getTargetinfo() {
        return targetinfo;
    }

    public void setTargetinfo(Operator mTargetinfo) {
        this.targetinfo = mTargetinfo;
    }

	public String getReadtime() {
		return readtime;
	}

	public void setReadtime(String mReadtime) {
		this.readtime = mReadtime;
	}

    public String getMsgpicurl() {
        return msgpicurl;
    }

    public void setMsgpicurl(String msgpicurl) {
        this.msgpicurl = msgpicurl;
    }

    /**
     * Inner (non-static) class, so each Operator holds a hidden reference to an enclosing
     * SystemInfoLatest. Java serialization writes that enclosing object along with it.
     */
    public class Operator implements Serializable {
        public String getOperatorid() {
            return operatorid;
        }

        public void setOperatorid(String mOperatorid) {
            this.operatorid = mOperatorid;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String mUserpic) {
            this.userpic = mUserpic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * 申请人id
         */
        private String operatorid;
        /**
         * 申请人头像地址
         */
        private String userpic;
        /**
         * 申请人性别
         */
        @SerializedName("sexnew")
        private String sex;
    }
}
