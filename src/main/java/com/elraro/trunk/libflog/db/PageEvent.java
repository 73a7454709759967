package com.elraro.trunk.libflog.db;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page shown: its id, name and event id, the video it plays, extra parameters and the start
 * time. The user fields (child, phone, user, school) come from the stored base info JSON.
 */
public class PageEvent {

    private String pageId;
    private long startTime;
    private String pageName;
    private String eventId;
    private String wavVideoId;
    private String wavVideoName;
    private String ext;

    private String childid = "";
    private String phone = "";
    private String userid = "";
    private String schoolid = "";

    public PageEvent() {
    }

    public PageEvent(String pageId, long startTime, String pageName, String eventId, String wavVideoId,
                     String wavVideoName, String ext) {
        this.pageId = pageId;
        this.startTime = startTime;
        this.pageName = pageName;
        this.eventId = eventId;
        this.wavVideoId = wavVideoId;
        this.wavVideoName = wavVideoName;
        this.ext = ext;
    }

    /** The user fields read from base info JSON; null when the text is empty or not JSON. */
    public static PageEvent getBaseinfoFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            PageEvent e = new PageEvent();
            e.childid = object.optString("childId");
            e.phone = object.optString("phone");
            e.userid = object.optString("userId");
            e.schoolid = object.optString("schoolId");
            return e;
        } catch (JSONException ex) {
            return null;
        }
    }

    /** The user fields as base info JSON; "" for a null event. */
    public static String baseinfo2Json(PageEvent e) {
        if (e == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("childId", e.childid);
            object.put("phone", e.phone);
            object.put("userId", e.userid);
            object.put("schoolId", e.schoolid);
        } catch (JSONException ex) {
            return "";
        }
        return object.toString();
    }

    /** Copies the user fields of another event (the stored base info) into this one. */
    public void setBaseinfo(PageEvent baseinfo) {
        if (baseinfo != null) {
            childid = baseinfo.childid;
            phone = baseinfo.phone;
            userid = baseinfo.userid;
            schoolid = baseinfo.schoolid;
        }
    }

    public String getPageId() {
        return pageId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPageName() {
        return pageName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getWavVideoId() {
        return wavVideoId;
    }

    public String getWavVideoName() {
        return wavVideoName;
    }

    public String getExt() {
        return ext;
    }

    public String getChildid() {
        return childid;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserid() {
        return userid;
    }

    public String getSchoolid() {
        return schoolid;
    }
}
