/*
 * Holds ids for a group, a class and a school, plus a current and a previous group id, each paired
 * with a provider code and a switch time. parse fills every field from a JSON object; the rest are
 * plain accessors.
 */
package com.bridarex.chat.bean;

import com.quatevex.common.utils.KeepClass;

import org.json.JSONObject;

public class IMGroupBean implements KeepClass {

    private String phygroupid;
    private String classid;
    private String schoolid;
    private String currentgroupid;
    private int currentimprovider;
    private long currentswitchtime;
    /**
     * The before fields have the same shape as the current ones. When a key is absent from the
     * parsed JSON, the id is "" and the number fields are 0.
     */
    private String beforegroupid;
    private int beforeimprovider;
    private long beforeswitchtime;

    /**
     * Reads each key with the opt getters, so a missing key never throws: strings become "" and
     * ints and longs become 0. A null jo throws NullPointerException, which is not caught.
     */
    public static IMGroupBean parse(JSONObject jo){
        IMGroupBean bean = new IMGroupBean();
        bean.setPhygroupid(jo.optString("phygroupid"));
        bean.setClassid(jo.optString("classid"));
        bean.setSchoolid(jo.optString("schoolid"));
        bean.setCurrentgroupid(jo.optString("currentgroupid"));
        bean.setCurrentimprovider(jo.optInt("currentimprovider"));
        bean.setCurrentswitchtime(jo.optLong("currentswitchtime"));
        bean.setBeforegroupid(jo.optString("beforegroupid"));
        bean.setBeforeimprovider(jo.optInt("beforeimprovider"));
        bean.setBeforeswitchtime(jo.optLong("beforeswitchtime"));
        return bean;
    }

    public String getPhygroupid() {
        return phygroupid;
    }

    public void setPhygroupid(String phygroupid) {
        this.phygroupid = phygroupid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getCurrentgroupid() {
        return currentgroupid;
    }

    public void setCurrentgroupid(String currentgroupid) {
        this.currentgroupid = currentgroupid;
    }

    public int getCurrentimprovider() {
        return currentimprovider;
    }

    public void setCurrentimprovider(int currentimprovider) {
        this.currentimprovider = currentimprovider;
    }

    public long getCurrentswitchtime() {
        return currentswitchtime;
    }

    public void setCurrentswitchtime(long currentswitchtime) {
        this.currentswitchtime = currentswitchtime;
    }

    public String getBeforegroupid() {
        return beforegroupid;
    }

    public void setBeforegroupid(String beforegroupid) {
        this.beforegroupid = beforegroupid;
    }

    public int getBeforeimprovider() {
        return beforeimprovider;
    }

    public void setBeforeimprovider(int beforeimprovider) {
        this.beforeimprovider = beforeimprovider;
    }

    public long getBeforeswitchtime() {
        return beforeswitchtime;
    }

    public void setBeforeswitchtime(long beforeswitchtime) {
        this.beforeswitchtime = beforeswitchtime;
    }
}
