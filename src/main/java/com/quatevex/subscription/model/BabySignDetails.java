/*
 * Describes one attendance or pick-up record: child and parent names, attendance type, lateness,
 * photos, teacher details and pick-up phone, message and time. Beyond plain accessors it derives
 * three views from its text fields: getImgList splits the comma-joined photo string, getDateKey
 * takes the day part of createtime, and getFormartTime normalizes createtime and trims it to
 * minutes. Each of these catches its own exceptions and falls back to the raw value or an empty
 * list instead of throwing.
 */
package com.quatevex.subscription.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BabySignDetails implements Serializable {
    private String name = "";        //宝宝名字
    private String nickname = "";    //家长昵称
    /**
     * Defaults to -1, so an unset record stays distinguishable from any non-negative status set
     * later.
     */
    private int type = -1;           //考勤状态
    private int tardiness = 0;
    private String content;
    private String img = "";         //照片，多张以逗号分隔
    private String createtime = "";  //发布时间
    private String parentpic = "";
    private int flag = 0;            //接送状态
    private String teacherpic;      //老师头像地址
    private String teachername;     //老师名字
    private String phone;       //接人手机
    private String pickupmsg;   //接人留言
    private String pickuptime;  //接人时间
    private String teacherimg;
    private String pickupid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTardiness() {
        return tardiness;
    }

    public void setTardiness(int tardiness) {
        this.tardiness = tardiness;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeacherpic() {
        return teacherpic;
    }

    public void setTeacherpic(String teacherpic) {
        this.teacherpic = teacherpic;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPickupmsg() {
        return pickupmsg;
    }

    public void setPickupmsg(String pickupmsg) {
        this.pickupmsg = pickupmsg;
    }

    public String getPickuptime() {
        return pickuptime;
    }

    public void setPickuptime(String pickuptime) {
        this.pickuptime = pickuptime;
    }

    public String getTeacherimg() {
        return teacherimg;
    }

    public void setTeacherimg(String teacherimg) {
        this.teacherimg = teacherimg;
    }

    public String getPickupid() {
        return pickupid;
    }

    public void setPickupid(String pickupid) {
        this.pickupid = pickupid;
    }

    public ArrayList<String> getImgList(){
        // A new list is built on every call, so changing it does not affect img.
        ArrayList<String> imgList = new ArrayList<>();
        try {
            // The trim check makes a whitespace-only string return an empty list instead of one
            // blank entry.
            if(!TextUtils.isEmpty(img) && !TextUtils.isEmpty(img.trim())){
                for(String imgStr : this.img.split(",")){
                    // Skips empty pieces left by repeated or trailing commas, so "a,,b," yields
                    // [a, b]; pieces are not trimmed, so "a, b" yields "a" and " b".
                    if(!TextUtils.isEmpty(imgStr)){
                        imgList.add(imgStr);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return imgList;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDateKey(){
        String key;
        try {
            // Takes the first 10 characters, the day part of a "yyyy-MM-dd ..." timestamp, as a
            // per-day key.
            key = createtime.substring(0, 10);
        }catch (Exception e){
            e.printStackTrace();
            // A createtime shorter than 10 characters throws StringIndexOutOfBoundsException and
            // is returned whole; a null createtime throws NullPointerException, so null is
            // returned.
            key = createtime;
        }
        return key;
    }

    public String getCreatetime() {
        return createtime;
    }
    /**
     * Suppresses the lint warning for creating SimpleDateFormat without an explicit Locale.
     */
    @SuppressLint("SimpleDateFormat")
    public String getFormartTime(){
        String formartTime;
        try {
            // New formatters are created on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
            // next unit instead of failing; only text that does not match the pattern reaches the
            // catch.
            Date date = formatSource.parse(createtime);
            // Formatting with the same pattern rewrites every field zero-padded, so the cut at 16
            // always ends after the minutes and drops ":ss".
            SimpleDateFormat formatTarget = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formartTime = formatTarget.format(date);
            formartTime = formartTime.substring(0,16);
        }catch (Exception e){
            e.printStackTrace();
            // On failure the raw createtime is returned untrimmed, with seconds included.
            formartTime = createtime;
        }
        return formartTime;
    }

    public String getParentpic() {
        return parentpic;
    }

    public void setParentpic(String parentpic) {
        this.parentpic = parentpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
