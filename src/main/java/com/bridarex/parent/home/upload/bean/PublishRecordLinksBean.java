/*
 * Holds one link's display text and URL as two plain Serializable strings, each null until set,
 * with no URL checks.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * One link of a published life record: {"text":"我的足迹","url":"http://xxx"}.
 */
public class PublishRecordLinksBean implements Serializable {

    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
