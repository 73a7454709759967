/*
 * Holds a teacher's chat-profile fields and converts them to and from a JSONObject with the keys
 * UserId, ImAccount, PicUrl, Name, Sex and TeacherType. fromJsonObject reads what toJsonObject
 * writes, filling missing strings with "" and a missing Sex with 0. isLeader derives the leader
 * role from teachertype.
 */
package com.elraro.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class HxUserTeacher implements Serializable {

    private String userid;
    private String imaccount;
    private String pictureurl;
    private String name;
    private int sex;
    private String teachertype;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getImaccount() {
        return imaccount;
    }

    public void setImaccount(String imaccount) {
        this.imaccount = imaccount;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTeachertype() {
        return teachertype;
    }

    public void setTeachertype(String teachertype) {
        this.teachertype = teachertype;
    }

    /**
     * True only for the exact text "leader". Other casing, null or any other type gives false, and
     * calling equals on the literal avoids a NullPointerException when teachertype is null.
     */
    public boolean isLeader(){return "leader".equals(teachertype);}

    /**
     * Sex is a primitive int, so it is always written. String fields that are null are dropped by
     * put rather than stored. On an exception the trace is printed and null returned.
     */
    public JSONObject toJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserId", getUserid());
            jsonObject.put("ImAccount", getImaccount());
            jsonObject.put("PicUrl", getPictureurl());
            jsonObject.put("Name", getName());
            jsonObject.put("Sex", getSex());
            jsonObject.put("TeacherType", getTeachertype());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites every field of this instance and returns it. Sex falls back to 0 when the key is
     * absent, and a null jsonObject throws NullPointerException.
     */
    public HxUserTeacher fromJsonObject(JSONObject jsonObject) {
        setUserid(jsonObject.optString("UserId", ""));
        setImaccount(jsonObject.optString("ImAccount", ""));
        setPictureurl(jsonObject.optString("PicUrl", ""));
        setName(jsonObject.optString("Name", ""));
        setSex(jsonObject.optInt("Sex", 0));
        setTeachertype(jsonObject.optString("TeacherType", ""));
        return this;
    }
}
