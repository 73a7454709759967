/*
 * Represents one education announcement: id, publish time, image, summary, education name and
 * title. Besides accessors, it builds page links. getUrl and getShareUrl append the announcement
 * id, the current user id and the education name as query parameters to a base URL supplied by the
 * caller. The share variant also adds apptype=parent.
 */
package com.bridarex.model;

import android.net.Uri;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * Gson and fastjson (the app's answer parser) map each annotated JSON key to its field, so Java
 * fields can be renamed but the annotation strings must stay as the server sends them.
 */
public class EducationNews implements KeepClass,Serializable {

    @SerializedName("announceid")
    @JSONField(name = "announceid")
    private int      id;

    @SerializedName("publishtime")
    @JSONField(name = "publishtime")
    private long   date;

    @SerializedName("announceimg")
    @JSONField(name = "announceimg")
    private String imageurl;

    @SerializedName("summary")
    @JSONField(name = "summary")
    private String summary;

    @SerializedName("educationname")
    @JSONField(name = "educationname")
    private String educationName;

    @SerializedName("announcetitle")
    @JSONField(name = "announcetitle")
    private String title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    /**
     * Reads the user id from the UserManager singleton at call time, so the link reflects whoever
     * is logged in at that moment. Example: id 42 adds announceid=42. Any exception raised while
     * building is printed and "" is returned, for example a NullPointerException when no user info
     * is available. Callers must treat an empty result as no link.
     */
    public String getUrl(String baseUrl) {
        try {
           return Uri.parse(baseUrl).buildUpon().appendQueryParameter("announceid", String.valueOf(id)).
                   appendQueryParameter("userid", UserManager.getInstance().getUserInfo().getUserid()).
                   appendQueryParameter("educationname", educationName).
                   build().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same parameters and the same fallback to "" as getUrl, with apptype=parent appended
     * last. Keep the parameter names in step between the two methods.
     */
    public String getShareUrl(String baseUrl){
        try {
            return Uri.parse(baseUrl).buildUpon().appendQueryParameter("announceid", String.valueOf(id)).
                    appendQueryParameter("userid", UserManager.getInstance().getUserInfo().getUserid()).
                    appendQueryParameter("educationname", educationName).
                    appendQueryParameter("apptype","parent").
                    build().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
