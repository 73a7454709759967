// Stand-in for the vivo push SDK: a notification message.
package com.vivo.push.model;

/**
 * Plain holder of title, content and skipContent, each null until set.
 */
public class UPSNotificationMessage {
    private String title;
    private String content;
    private String skipContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }
}
