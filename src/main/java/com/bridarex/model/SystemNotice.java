package com.bridarex.model;

import android.net.Uri;

import com.bridarex.parent.usersystem.UserManager;

import java.io.Serializable;

/**
 * A system notice (公告): loaded by id from the notice request or built from a link's args, and
 * shown in WebApiActivity at the notice page URL with the notice id and the user id appended.
 */
public class SystemNotice implements Serializable {
    private String id;
    private String title;
    private String pic;
    private String content;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The notice page: baseUrl with id and userid appended; "" when the URL can't be built.
     */
    public String getUrl(String baseUrl) {
        try {
            return Uri.parse(baseUrl).buildUpon().appendQueryParameter("id", id)
                    .appendQueryParameter("userid", UserManager.getInstance().getUserInfo().getUserid())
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
                    .appendQueryParameter("userid", UserManager.getInstance().getUserInfo().getUserid())
                    .appendQueryParameter("apptype", "parent")
                    .build().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
