package com.elraro.entity;

import android.net.Uri;

import com.elraro.util.PreferenceHelper;

import java.io.Serializable;

/**
 * A system notice shown in the notice list and its detail page; the page is the notice page URL
 * with the notice id and the user id appended.
 */
public class SystemNotice implements Serializable {

    private String id;
    private String title;
    private String msg;
    private String cover;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The notice page: baseUrl with id and userid appended; "" when the URL can't be built.
     */
    public String getUrl(String baseUrl) {
        try {
            return Uri.parse(baseUrl).buildUpon().appendQueryParameter("id", id)
                    .appendQueryParameter("userid", new PreferenceHelper(null).getString("Key_Userid"))
                    .build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The shared page: the same parameters plus apptype=parent.
     */
    public String getShareUrl(String baseUrl) {
        try {
            return Uri.parse(baseUrl).buildUpon().appendQueryParameter("id", id)
                    .appendQueryParameter("userid", new PreferenceHelper(null).getString("Key_Userid"))
                    .appendQueryParameter("apptype", "parent")
                    .build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
