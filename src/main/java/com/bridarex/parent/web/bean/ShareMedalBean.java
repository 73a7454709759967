/*
 * Carries a medal's id, icon, title and description as a serializable value; only the constructor
 * sets the fields, and the getters just read them.
 */
package com.bridarex.parent.web.bean;

import java.io.Serializable;

/**
 * The medal that a web page's title-bar button shares (clickAction "shareMedal").
 */
public class ShareMedalBean implements Serializable {

    private String id;
    private String icon;
    private String title;
    private String desc;

    /**
     * Stores its arguments unchanged, nulls included.
     */
    public ShareMedalBean(String id, String icon, String title, String desc) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
