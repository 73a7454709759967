/*
 * Describes one ad statistics event as strings: the platform, slot, activity and ad it concerns,
 * the event kind, the placement, the login state and several timestamps. Both constructors stamp
 * event_time with the current time in whole seconds, and app_platform starts as "2". Every other
 * field is null until set. StatisticsAdsInfo pairs one of these with an id.
 */
package com.quatevex.szyad.bean;

import java.io.Serializable;

public class AdsData implements Serializable{

    /**
     * The initializer runs before either constructor body, so every new instance starts with "2"
     * until setApp_platform replaces it.
     */
    private  String app_platform ="2" ;//平台 发送的传2，接受程序传1
    private String ad_platform;
    private String space_id;
    private String activity_id;
    private String ad_id;
    private String title;//广告商标题
    private String server_ip;
    /**
     * Both constructors set this to epoch time in seconds, unlike msec and msec_time, whose
     * comments give milliseconds.
     */
    private String event_time;
    private String msec;//事件产生时间(毫秒时间戳)
    private String msec_time;//客户端上报时间（毫秒时间戳）
    private String login_state;//用户登录状态0未登陆 1登陆
    private String event_id;//01浏览 02点击
    private String obj_id;//投放位置：0闪屏/1awt/2awting/3pcsy/4pcty/5openApp/6pcgd

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getAd_platform() {
        return ad_platform;
    }

    public void setAd_platform(String ad_platform) {
        this.ad_platform = ad_platform;
    }

    public String getSpace_id() {
        return space_id;
    }

    public void setSpace_id(String space_id) {
        this.space_id = space_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getServer_ip() {
        return server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getMsec() {
        return msec;
    }

    public void setMsec(String msec) {
        this.msec = msec;
    }

    public String getMsec_time() {
        return msec_time;
    }

    public void setMsec_time(String msec_time) {
        this.msec_time = msec_time;
    }

    public String getLogin_state() {
        return login_state;
    }

    public void setLogin_state(String login_state) {
        this.login_state = login_state;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdsData() {
        // Integer division drops the milliseconds, so 12345 ms since the epoch becomes "12".
        this.event_time = String.valueOf(System.currentTimeMillis()/1000);
    }



    /**
     * Fills the five given fields and stamps event_time the same way as the no-arg constructor.
     * server_ip, the msec fields, login_state, event_id and obj_id stay null.
     */
    public AdsData(String ad_platform, String space_id, String activity_id, String ad_id,String title) {
        this.ad_platform = ad_platform;
        this.space_id = space_id;
        this.activity_id = activity_id;
        this.ad_id = ad_id;
        this.event_time = String.valueOf(System.currentTimeMillis()/1000);
        this.title = title;
    }

    public String getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }

}
