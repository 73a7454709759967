/*
 * Holds one system message plus two Operator records and a local isdefault flag, which the second
 * constructor sets. getCreatetimeFormat turns the date at the start of createtime into a today or
 * yesterday label, or else into its text after the year. Operator is an inner class whose sex
 * field Gson fills from the key sexnew.
 */
package com.bridarex.model;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述 ：系统消息列表实体
 */

public class SystemInfoLatest implements KeepClass, Serializable {
    private String rid;
    /**
     * title and readtime start empty rather than null, so their getters return a string when no
     * value was ever supplied.
     */
    private String title = "";//消息标题
    private int operatortype;//消息类型
    private String msgtext;   //消息内容
    private int hasread;      //是否已读
    private String createtime;//创建时间
    private String readtime = "";//已读时间
    private String msgpicurl; //Icon
    private Operator operatorinfo;
    private Operator targetinfo;
    /**
     * Starts false; only the boolean constructor or setIsdefault changes it.
     */
    private boolean isdefault = false;//是否要显示

    public SystemInfoLatest(){}

    public SystemInfoLatest(boolean isdefault){
        this.isdefault = isdefault;
    }

    public boolean isIsdefault() {
        return isdefault;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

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

    /**
     * 将时间有：2018-05-01 转化为更加直观的，例如：今天、昨天
     */
    @SuppressLint("SimpleDateFormat")
    public String getCreatetimeFormat() {

        SimpleDateFormat foramt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // createTimehour is now with hours, minutes and seconds zeroed, but its milliseconds
            // are left as they were, 0 to 999.
            Calendar cal = Calendar.getInstance();
            Date createTimehour = cal.getTime();
            createTimehour.setHours(0);
            createTimehour.setMinutes(0);
            createTimehour.setSeconds(0);
            Date date = foramt.parse(createtime);
            // Whole hours from the message's midnight to today's: the same day gives 0 because the
            // leftover milliseconds are under an hour, and the previous day gives 24.
            long tDiffer = (createTimehour.getTime() - date.getTime())/(60*1000*60);
            // 0 means today and 1 to 24 means yesterday; a future date gives a negative count and
            // two or more days back give 48 or more, so both fall through to the text form.
            if (tDiffer == 0){
                return SBApplication.getInstance().getResources().getString(R.string.today);

            }else if (tDiffer > 0 && tDiffer <= 24){
                return SBApplication.getInstance().getResources().getString(R.string.yesterday);
            }
        } catch (Exception e) {
            // A parse failure also falls through to the text form.
            e.printStackTrace();
        }
        // createtime must be non-null here; the text after the first hyphen is returned, so
        // yyyy-MM-dd becomes MM-dd and any time after it is kept.
        String time = createtime.substring(createtime.indexOf("-")+1,createtime.length());
        return time;
    }

    public int getOperatortype() {
        return operatortype;
    }

    public void setOperatortype(int operatortype) {
        this.operatortype = operatortype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHasread() {
        return hasread;
    }

    public void setHasread(int hasread) {
        this.hasread = hasread;
    }

    public Operator getOperatorinfo() {
        return operatorinfo;
    }

    public void setOperatorinfo(Operator operatorinfo) {
        this.operatorinfo = operatorinfo;
    }

    public Operator getTargetinfo() {
        return targetinfo;
    }

    public void setTargetinfo(Operator targetinfo) {
        this.targetinfo = targetinfo;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public String getMsgpicurl() {
        return msgpicurl;
    }

    public void setMsgpicurl(String msgpicurl) {
        this.msgpicurl = msgpicurl;
    }


    /**
     * Non-static inner class, so each instance holds a reference to a SystemInfoLatest; Java
     * serialization then writes that enclosing object along with it.
     */
    public class Operator implements Serializable{

        private String operatorid;
        /**
         * Gson reads and writes this field under the key sexnew, not sex.
         */
        @SerializedName("sexnew")
        private String sex;
        private String userpic;

        public String getOperatorid() {
            return operatorid;
        }

        public void setOperatorid(String operatorid) {
            this.operatorid = operatorid;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
