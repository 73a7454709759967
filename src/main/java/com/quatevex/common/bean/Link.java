/*
 * A plain Serializable holder for a jump target and its share data; every getter and setter only
 * reads or writes its field with no checks, so any value may be null.
 */
package com.quatevex.common.bean;

import java.io.Serializable;

/**
 * A jump target sent by the server: the page type and its arguments.
 */
public class Link implements Serializable {

    /**
     * Fixed at 1, so serialized copies stay readable while it is unchanged; a different value
     * makes older stored forms fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String type;
    private String page;
    private String url;
    private String title;
    private String adPlatform;
    /**
     * Serializing a Link whose args is not null also writes this object, so ArgsBean has to be
     * Serializable as well, or writeObject throws NotSerializableException.
     */
    private ArgsBean args;
    /** Share fields of a web page's showShareBtn / share call: source, picture and text. */
    private String src;
    private String pic;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public ArgsBean getArgs() {
        return args;
    }

    public void setArgs(ArgsBean args) {
        this.args = args;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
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
}
