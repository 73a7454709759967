/*
 * Post entry with a title, content, picture link and long id, plus two getters that build page
 * links from URL templates in the user manager's system config. Both append the id as afficheId.
 * Both also swallow any failure, including a null anywhere in the config chain, and return an
 * empty string.
 */
package com.quatevex.subscription.model;

import android.net.Uri;

import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;

/**
 * 当前系统的火爆社群列表接口，请求的数据实例
 */

public class TcDetailInfo implements Serializable {
    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public void setContent(String mContent) {
        this.content = mContent;
    }

    public void setPic(String mPic) {
        this.pic = mPic;
    }

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 头像
     */
    private String pic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 帖子id
     */
    private long id;

    public String getUrl() {
        String s = "";
        try {
            Uri uri = Uri.parse(ParentSchoolUtils.getUserManager().getSystemConfig().getUrlConfig().getCityPageDetailUrl());
            // Uri.Builder encodes the value and appends it after any existing query, so id 42 adds
            // afficheId=42.
            s = uri.buildUpon().appendQueryParameter("afficheId", String.valueOf(id)).build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getShareUrl() {
        String s = "";
        try {
            Uri uri = Uri.parse(ParentSchoolUtils.getUserManager().getSystemConfig().getUrlConfig().getCityweixinshare());
            // Adds two fixed parameters after the id, in this order, so id 42 yields
            // afficheId=42&appType=parent&appcommunicationversion=1 at the end of the query.
            s = uri.buildUpon().appendQueryParameter("afficheId", String.valueOf(id))
                    .appendQueryParameter("appType", "parent")
                    .appendQueryParameter("appcommunicationversion", "1")
                    .build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
