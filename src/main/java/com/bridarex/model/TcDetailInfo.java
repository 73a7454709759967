/*
 * Holds one activity detail's title, content, picture and id, and builds its detail and share URLs
 * by appending the id to base URLs read from UserManager's system configuration.
 */
package com.bridarex.model;

import android.net.Uri;

import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 描述:社区活动，活动详情对象
 */
public class TcDetailInfo implements KeepClass, Serializable {
    private String title;
    private String content;
    private String pic;
    /**
     * Primitive, so a detail never given an id reads 0 and both URLs then carry afficheId=0.
     */
    private long id;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        String url = "";
        try {
            Uri uri = Uri.parse(UserManager.getInstance().getSystemConfig().getUrlConfig().getCityPageDetailUrl());
            Uri.Builder builder = uri.buildUpon();
            // appendQueryParameter encodes the pair and adds it after any existing query, so a
            // base ending in ?a=1 with id 42 becomes ?a=1&afficheId=42.
            builder.appendQueryParameter("afficheId", String.valueOf(id));

            url = builder.build().toString();
        } catch (Exception ex) {
            // Any failure, including a missing configuration along the chain, returns an empty url
            // rather than throwing.
            ex.printStackTrace();
        }
        return url;
    }

    public String getShareUrl() {
        String url = "";
        try {
            Uri uri = Uri.parse(UserManager.getInstance().getSystemConfig().getUrlConfig().getCityweixinshare());
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("afficheId", String.valueOf(id));
            // The share URL adds appType=parent and appcommunicationversion=1 after afficheId, in
            // that order.
            builder.appendQueryParameter("appType", "parent");
            builder.appendQueryParameter("appcommunicationversion", "1");
            url = builder.build().toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return url;
    }
}
