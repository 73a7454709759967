package com.bridarex.dialog;

/**
 * What the operation dialog shows: a title, a text and a top image; cancelTouchout lets a tap
 * outside close it (off unless set).
 */
public class OperateConfig {
    private String title;
    private String content;
    private String imagUrl;
    private boolean cancelTouchout;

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

    public String getImagUrl() {
        return imagUrl;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }

    public boolean isCancelTouchout() {
        return cancelTouchout;
    }

    public void setCancelTouchout(boolean cancelTouchout) {
        this.cancelTouchout = cancelTouchout;
    }
}
