/*
 * Serializable camera entry with id, name, state, preview picture, expiry and playability flags,
 * opening time windows and payment-related fields. Most getters return the stored value. getSsid
 * instead reads the current user's ssid from UserManager on each call, and getOpentimes fills in
 * an empty list when the field is missing.
 */
package com.bridarex.model;

import com.bridarex.parent.usersystem.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Camera implements Serializable
{
    private static final long serialVersionUID = -6832168613820655040L;
    private String videopic;
    private String cameraid;
    private String cameraname;
    private String state;
    private String isexpire;
    private String playable;
    private String recordid;
    private List<OpenTime> opentimes;
    private String enable;//新设备时 0开启  1关闭

    /**
     * The ssid is not stored in the camera, so the value follows whichever user UserManager holds
     * at call time. It depends on UserManager having user info.
     */
    public String getSsid() {
        return UserManager.getInstance().getUserInfo().getSsid();
    }
    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    public String getCameraid()
    {
        return cameraid;
    }

    public void setCameraid(String cameraid)
    {
        this.cameraid = cameraid;
    }

    public String getCameraname()
    {
        return cameraname;
    }

    public void setCameraname(String cameraname)
    {
        this.cameraname = cameraname;
    }

    public String getIsexpire() {
        return isexpire;
    }

    public void setIsexpire(String isexpire) {
        this.isexpire = isexpire;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPlayable(String playable) {
        this.playable = playable;
    }

    public String getPlayable() {
        return playable;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public List<OpenTime> getOpentimes() {
        // The empty list is stored, not just returned, so items a caller adds to it stay on this
        // camera.
        if(opentimes==null){
            opentimes = new ArrayList<>(); // 无此字段时返回空列表
        }
        return opentimes;
    }

    public void setOpentimes(List<OpenTime> opentimes) {
        this.opentimes = opentimes;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    /**
     * 监控页面是否处于配置模式的辅助判断字段
     */
    private boolean isConfig=false;

    /**
     * Defaults to false; only setConfig changes it.
     */
    public boolean isConfig() {
        return isConfig;
    }

    public void setConfig(boolean config) {
        isConfig = config;
    }

    /**
     * 监控 多期 标志位
     */
    private  String payorderflag="";

    /**
     * 监控 多期 警告语
     */
    private  String paywarnmsg="";

    /**
     * 监控 多期 任务code
     */
    private  String taskcode="";


    /**
     * payorderflag, paywarnmsg and taskcode start as empty strings, so their getters return
     * non-null text unless a null is set.
     */
    public String getPayorderflag() {
        return payorderflag;
    }

    public void setPayorderflag(String payorderflag) {
        this.payorderflag = payorderflag;
    }

    public String getPaywarnmsg() {
        return paywarnmsg;
    }

    public void setPaywarnmsg(String paywarnmsg) {
        this.paywarnmsg = paywarnmsg;
    }

    public String getTaskcode() {
        return taskcode;
    }

    public void setTaskcode(String taskcode) {
        this.taskcode = taskcode;
    }
}
