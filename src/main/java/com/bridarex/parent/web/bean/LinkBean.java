package com.bridarex.parent.web.bean;

import java.io.Serializable;

/**
 * The link that a web page's title-bar button opens (clickAction "link").
 */
public class LinkBean implements Serializable {

    private String url;
    private String title;

    public LinkBean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
