package com.bridarex.parent.web.bean;

import java.io.Serializable;

/**
 * What a web page asks to share (title, text, page url and picture url).
 */
public class ShareBean implements Serializable {

    private String title;
    private String content;
    private String url;
    private String pic;

    public ShareBean(String title, String content, String url, String pic) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
